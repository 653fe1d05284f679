// Stand-in for UpdateAppUtils (model.UpdateConfig): how the update is offered and downloaded.
package model;

/**
 * UpdateAppUtils's own UpdateConfig carries further settings, such as the folder and name the apk
 * is saved under; this stub keeps only the fields below.
 */
public class UpdateConfig {

    private boolean checkWifi;
    private boolean needCheckMd5;
    private boolean force;
    private boolean alwaysShowDownLoadDialog;
    private boolean showDownloadingToast = true;
    private boolean showNotification = true;
    private int notifyImgRes;

    /** 只经 Wi-Fi 下载 */
    public void setCheckWifi(boolean checkWifi) {
        this.checkWifi = checkWifi;
    }

    public boolean isCheckWifi() {
        return checkWifi;
    }

    /** 下载完先比对安装包与本应用签名的 MD5，不同则不安装 */
    public void setNeedCheckMd5(boolean needCheckMd5) {
        this.needCheckMd5 = needCheckMd5;
    }

    public boolean isNeedCheckMd5() {
        return needCheckMd5;
    }

    /** 强制更新：对话框不能取消 */
    public void setForce(boolean force) {
        this.force = force;
    }

    public boolean isForce() {
        return force;
    }

    /** 下载时对话框留着并显示进度 */
    public void setAlwaysShowDownLoadDialog(boolean alwaysShowDownLoadDialog) {
        this.alwaysShowDownLoadDialog = alwaysShowDownLoadDialog;
    }

    public boolean isAlwaysShowDownLoadDialog() {
        return alwaysShowDownLoadDialog;
    }

    public void setShowDownloadingToast(boolean showDownloadingToast) {
        this.showDownloadingToast = showDownloadingToast;
    }

    public boolean isShowDownloadingToast() {
        return showDownloadingToast;
    }

    public void setShowNotification(boolean showNotification) {
        this.showNotification = showNotification;
    }

    public boolean isShowNotification() {
        return showNotification;
    }

    /** 系统下载管理器用自己的通知图标，此值只保存 */
    public void setNotifyImgRes(int notifyImgRes) {
        this.notifyImgRes = notifyImgRes;
    }
}

// Stand-in for UpdateAppUtils (update.UpdateAppUtils): shows the update dialog with the app's title and content over
// the top activity and calls the app's listeners; the apk is downloaded by Android's DownloadManager, checked and
// handed to the package installer.
package update;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DownloadManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.Toast;

import com.blankj.utilcode.util.ActivityUtils;

import java.security.MessageDigest;
import java.util.Arrays;

import listener.Md5CheckResultListener;
import listener.OnBtnClickListener;
import listener.UpdateDownloadListener;
import model.UpdateConfig;

/**
 * UpdateAppUtils itself shows the dialog in an activity of its own; this stub builds an
 * AlertDialog over whatever activity is on top, and does nothing when there is none.
 */
public class UpdateAppUtils {

    private static UpdateAppUtils instance;

    private String apkUrl;
    private String title;
    private String content;
    private UpdateConfig config = new UpdateConfig();
    private OnBtnClickListener btnClickListener;
    private Md5CheckResultListener md5CheckResultListener;
    private UpdateDownloadListener downloadListener;

    private Activity activity;
    private AlertDialog dialog;
    private DownloadManager downloadManager;
    private long downloadId = -1;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public static UpdateAppUtils getInstance() {
        if (instance == null) {
            instance = new UpdateAppUtils();
        }
        return instance;
    }

    public UpdateAppUtils apkUrl(String apkUrl) {
        this.apkUrl = apkUrl;
        return this;
    }

    public UpdateAppUtils updateTitle(String title) {
        this.title = title;
        return this;
    }

    public UpdateAppUtils updateContent(String content) {
        this.content = content;
        return this;
    }

    /**
     * UpdateAppUtils also offers uiConfig for the dialog's look; this stub has no such setter, so
     * a UiConfig changes nothing here.
     */
    public UpdateAppUtils updateConfig(UpdateConfig config) {
        this.config = config;
        return this;
    }

    public UpdateAppUtils setUpdateBtnClickListener(OnBtnClickListener listener) {
        this.btnClickListener = listener;
        return this;
    }

    public UpdateAppUtils setMd5CheckResultListener(Md5CheckResultListener listener) {
        this.md5CheckResultListener = listener;
        return this;
    }

    public UpdateAppUtils setUpdateDownloadListener(UpdateDownloadListener listener) {
        this.downloadListener = listener;
        return this;
    }

    /** 在最上层的页面上弹出更新对话框；这次的设置交给它，下次 getInstance 从头开始 */
    public void update() {
        instance = null;
        activity = ActivityUtils.getTopActivity();
        if (activity == null || activity.isFinishing()) {
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(activity)
                .setTitle(title)
                .setMessage(content)
                .setCancelable(!config.isForce())
                .setPositiveButton("立即更新", null);
        if (!config.isForce()) {
            builder.setNegativeButton("暂不更新", null);
        }
        dialog = builder.show();
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (btnClickListener != null && btnClickListener.onClick()) {
                    return;
                }
                if (downloadId == -1) {
                    download();
                }
                if (!config.isAlwaysShowDownLoadDialog() && !config.isForce()) {
                    dialog.dismiss();
                }
            }
        });
    }

    private void download() {
        try {
            downloadManager = (DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE);
            DownloadManager.Request request = new DownloadManager.Request(Uri.parse(apkUrl));
            request.setTitle(title);
            // The saved name is always update.apk here, whereas UpdateAppUtils takes it from the
            // apkSaveName setting.
            request.setDestinationInExternalFilesDir(activity, Environment.DIRECTORY_DOWNLOADS, "update.apk");
            if (config.isCheckWifi()) {
                request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI);
            }
            if (config.isShowNotification()) {
                request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
            }
            downloadId = downloadManager.enqueue(request);
        } catch (RuntimeException e) {
            if (downloadListener != null) {
                downloadListener.onError(e);
            }
            return;
        }
        if (downloadListener != null) {
            downloadListener.onStart();
        }
        if (config.isShowDownloadingToast()) {
            Toast.makeText(activity, "正在下载新版本…", Toast.LENGTH_SHORT).show();
        }
        handler.post(poll);
    }

    /** 每半秒向 DownloadManager 问一次进度，直到成功或失败 */
    private final Runnable poll = new Runnable() {
        @Override
        public void run() {
            Cursor cursor = downloadManager.query(new DownloadManager.Query().setFilterById(downloadId));
            if (cursor == null) {
                return;
            }
            try {
                if (!cursor.moveToFirst()) {
                    failed("download removed");
                    return;
                }
                int status = cursor.getInt(cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_STATUS));
                long soFar = cursor.getLong(cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR));
                long total = cursor.getLong(cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_TOTAL_SIZE_BYTES));
                if (status == DownloadManager.STATUS_SUCCESSFUL) {
                    finished(cursor.getString(cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_LOCAL_URI)));
                } else if (status == DownloadManager.STATUS_FAILED) {
                    failed("download failed, reason " + cursor.getInt(cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_REASON)));
                } else {
                    if (total > 0) {
                        int progress = (int) (soFar * 100 / total);
                        if (downloadListener != null) {
                            downloadListener.onDownload(progress);
                        }
                        if (dialog.isShowing()) {
                            dialog.setMessage("已下载 " + progress + "%");
                        }
                    }
                    handler.postDelayed(this, 500);
                }
            } finally {
                cursor.close();
            }
        }
    };

    private void failed(String reason) {
        downloadId = -1;
        if (downloadListener != null) {
            downloadListener.onError(new IllegalStateException(reason));
        }
    }

    private void finished(String localUri) {
        if (downloadListener != null) {
            downloadListener.onFinish();
        }
        if (config.isNeedCheckMd5()) {
            boolean same = localUri != null && sameSignature(Uri.parse(localUri).getPath());
            if (md5CheckResultListener != null) {
                md5CheckResultListener.onResult(same);
            }
            if (!same) {
                downloadId = -1;
                return;
            }
        }
        if (!config.isForce()) {
            dialog.dismiss();
        }
        Intent install = new Intent(Intent.ACTION_VIEW)
                .setDataAndType(downloadManager.getUriForDownloadedFile(downloadId), "application/vnd.android.package-archive")
                .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_ACTIVITY_NEW_TASK);
        downloadId = -1;
        try {
            activity.startActivity(install);
        } catch (ActivityNotFoundException e) {
            if (downloadListener != null) {
                downloadListener.onError(e);
            }
        }
    }

    /** 安装包与本应用的签名 MD5 是否相同 */
    @SuppressWarnings("deprecation")
    private boolean sameSignature(String apkPath) {
        try {
            PackageManager pm = activity.getPackageManager();
            PackageInfo apk = pm.getPackageArchiveInfo(apkPath, PackageManager.GET_SIGNATURES);
            PackageInfo self = pm.getPackageInfo(activity.getPackageName(), PackageManager.GET_SIGNATURES);
            return apk != null && apk.signatures != null && self.signatures != null
                    && Arrays.equals(md5(apk.signatures), md5(self.signatures));
        } catch (Exception e) {
            return false;
        }
    }

    private static byte[] md5(Signature[] signatures) throws Exception {
        MessageDigest digest = MessageDigest.getInstance("MD5");
        for (Signature signature : signatures) {
            digest.update(signature.toByteArray());
        }
        return digest.digest();
    }
}

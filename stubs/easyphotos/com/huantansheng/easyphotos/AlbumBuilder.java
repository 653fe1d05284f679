// Stand-in for EasyPhotos' AlbumBuilder (com.huantansheng.easyphotos), which is not served.
package com.huantansheng.easyphotos;

import android.app.Activity;
import android.content.Intent;

import com.huantansheng.easyphotos.ui.EasyPhotosActivity;

public class AlbumBuilder {
    private final Activity activity;
    private final boolean camera;
    private String fileProviderAuthority;

    AlbumBuilder(Activity activity, boolean camera) {
        this.activity = activity;
        this.camera = camera;
    }

    /** 拍照文件经这个 FileProvider 交给系统相机。 */
    public AlbumBuilder setFileProviderAuthority(String fileProviderAuthority) {
        this.fileProviderAuthority = fileProviderAuthority;
        return this;
    }

    /** 拼图菜单属于 EasyPhotos 自己的相册界面，系统选择器没有它。 */
    public AlbumBuilder setPuzzleMenu(boolean showPuzzleMenu) {
        // The argument is dropped here, whereas EasyPhotos stores it as a setting that its own
        // album screen reads.
        return this;
    }

    /** 清空菜单属于 EasyPhotos 自己的相册界面，系统选择器没有它。 */
    public AlbumBuilder setCleanMenu(boolean showCleanMenu) {
        return this;
    }

    public void start(int requestCode) {
        Intent intent = new Intent(activity, EasyPhotosActivity.class);
        intent.putExtra(EasyPhotosActivity.EXTRA_CAMERA, camera);
        intent.putExtra(EasyPhotosActivity.EXTRA_AUTHORITY, fileProviderAuthority);
        activity.startActivityForResult(intent, requestCode);
    }
}

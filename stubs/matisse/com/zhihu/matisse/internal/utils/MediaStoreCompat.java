// Stand-in for Matisse's MediaStoreCompat (com.zhihu.matisse.internal.utils), which is not served.
package com.zhihu.matisse.internal.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import androidx.core.content.FileProvider;

import com.zhihu.matisse.internal.entity.CaptureStrategy;

import java.io.File;
import java.lang.ref.WeakReference;

/**
 * 调起系统相机拍照：照片写进按 CaptureStrategy 选的目录里的新文件，经 FileProvider 交给相机。
 */
public class MediaStoreCompat {
    private final WeakReference<Activity> activityRef;
    private CaptureStrategy captureStrategy;

    public MediaStoreCompat(Activity activity) {
        activityRef = new WeakReference<>(activity);
    }

    public void setCaptureStrategy(CaptureStrategy strategy) {
        captureStrategy = strategy;
    }

    public void dispatchCaptureIntent(Context context, int requestCode) {
        Activity activity = activityRef.get();
        if (activity == null) {
            return;
        }
        File dir = captureStrategy.isPublic
                ? Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)
                : context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (dir == null) {
            dir = context.getCacheDir();
        }
        dir.mkdirs();
        // The path of this file is not kept, so it cannot be read back later, unlike Matisse's
        // getCurrentPhotoPath.
        File photoFile = new File(dir, "IMG_" + System.currentTimeMillis() + ".jpg");
        Uri uri = FileProvider.getUriForFile(context, captureStrategy.authority, photoFile);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        // No resolveActivity check comes first, so this throws when there is no camera app,
        // whereas Matisse skips the launch.
        activity.startActivityForResult(intent, requestCode);
    }
}

// Stand-in for EasyPhotos' album/camera screen (com.huantansheng.easyphotos), which is not served.
package com.huantansheng.easyphotos.ui;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.webkit.MimeTypeMap;

import androidx.core.content.FileProvider;

import com.huantansheng.easyphotos.EasyPhotos;
import com.huantansheng.easyphotos.models.album.entity.Photo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

/**
 * 无界面的中转页：调起系统相机（照片写进经 FileProvider 交出的文件）或系统图片选择器
 * （选中的内容复制进缓存目录），再把文件路径装成 ArrayList&lt;Photo&gt; 交回调用方。
 * 用户取消时结果为 RESULT_CANCELED。需在 app 的清单里登记。
 */
public class EasyPhotosActivity extends Activity {
    public static final String EXTRA_CAMERA = "easyPhotosCamera";
    public static final String EXTRA_AUTHORITY = "easyPhotosFileProviderAuthority";
    private static final String STATE_PHOTO_PATH = "easyPhotosPhotoPath";
    private static final int REQUEST_SYSTEM = 1;

    private String photoPath;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            // 系统界面还开着，等它的结果
            photoPath = savedInstanceState.getString(STATE_PHOTO_PATH);
            return;
        }
        try {
            if (getIntent().getBooleanExtra(EXTRA_CAMERA, false)) {
                startCamera();
            } else {
                startAlbum();
            }
        } catch (Exception e) {
            // 没有可用的相机/选择器，或 FileProvider 不认这个文件
            setResult(RESULT_CANCELED);
            finish();
        }
    }

    private void startCamera() {
        File dir = getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (dir == null) {
            dir = new File(getCacheDir(), "easyphotos");
        }
        dir.mkdirs();
        File file = new File(dir, "IMG_" + System.currentTimeMillis() + ".jpg");
        Uri uri = FileProvider.getUriForFile(this, getIntent().getStringExtra(EXTRA_AUTHORITY), file);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        photoPath = file.getAbsolutePath();
        startActivityForResult(intent, REQUEST_SYSTEM);
    }

    private void startAlbum() {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        if (intent.resolveActivity(getPackageManager()) == null) {
            intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType("image/*");
            intent.addCategory(Intent.CATEGORY_OPENABLE);
        }
        startActivityForResult(intent, REQUEST_SYSTEM);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString(STATE_PHOTO_PATH, photoPath);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_SYSTEM) {
            return;
        }
        if (resultCode != RESULT_OK) {
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        ArrayList<Photo> photos = new ArrayList<>();
        if (getIntent().getBooleanExtra(EXTRA_CAMERA, false)) {
            if (photoPath != null && new File(photoPath).length() > 0) {
                photos.add(new Photo(photoPath));
            }
        } else if (data != null && data.getData() != null) {
            // Only the single Uri in getData is read, so at most one photo comes back, unlike
            // EasyPhotos, which returns as many as the album's count allows.
            String path = copyToCache(data.getData());
            if (path != null) {
                photos.add(new Photo(path));
            }
        }
        // 系统界面回了 OK 却没有可读的图片时列表为空，调用方按“没拿到图片”处理
        Intent result = new Intent();
        result.putParcelableArrayListExtra(EasyPhotos.RESULT_PHOTOS, photos);
        // This is always false here because the system picker offers no original-size choice,
        // whereas EasyPhotos sets it from the user's original-image toggle.
        result.putExtra(EasyPhotos.RESULT_SELECTED_ORIGINAL, false);
        setResult(RESULT_OK, result);
        finish();
    }

    /** 把选择器给的内容复制成缓存目录里的文件，返回它的路径；读不到时返回 null。 */
    private String copyToCache(Uri uri) {
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        String extension = MimeTypeMap.getSingleton().getExtensionFromMimeType(getContentResolver().getType(uri));
        File dir = new File(getCacheDir(), "easyphotos");
        dir.mkdirs();
        File out = new File(dir, "IMG_" + System.currentTimeMillis() + "." + (extension == null ? "jpg" : extension));
        try (InputStream in = getContentResolver().openInputStream(uri);
             OutputStream os = new FileOutputStream(out)) {
            if (in == null) {
                return null;
            }
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) > 0) {
                os.write(buffer, 0, read);
            }
            return out.getAbsolutePath();
        } catch (IOException e) {
            return null;
        }
    }
}

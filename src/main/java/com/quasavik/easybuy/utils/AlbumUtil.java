/*
 * Opens the EasyPhotos camera or album screen for a result and reads the chosen file paths back
 * from the returned Intent. Each launcher catches any exception and reports it as a false return
 * instead of throwing, so callers must check the boolean. The Activity then receives the result
 * under the given requestCode and passes its Intent to obtain. A nested Matisse filter rejects
 * GIFs below a minimum size or above a byte limit.
 */
package com.quasavik.easybuy.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.util.Log;

import com.quasavik.easybuy.R;
import com.huantansheng.easyphotos.EasyPhotos;
import com.huantansheng.easyphotos.models.album.entity.Photo;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.filter.Filter;
import com.zhihu.matisse.internal.entity.IncapableCause;
import com.zhihu.matisse.internal.entity.Item;
import com.zhihu.matisse.internal.utils.PhotoMetadataUtils;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public final class AlbumUtil {
    private final static String TAG = "AlbumUtil";

    public static boolean open(Activity activity, int requestCode) {
        boolean result;
        try {
            // Starts the camera capture screen; the authority must match a FileProvider declared
            // in the manifest so the captured file can be shared back.
            EasyPhotos.createCamera(activity,  false)
                    .setFileProviderAuthority("com.quasavik.easybuy.fileProvider")
                    .start(requestCode);
            result = true;
        } catch (Exception e) {
            result = false;
            log("open album failure", e);
        }
        return result;
    }

    public static boolean openAndCamera(Activity activity, int requestCode) {
        Log.e("openAndCamera", "已经进入相机");
        boolean result;
        try {
            // Album picker with both boolean options off, thumbnails loaded through GlideEngine,
            // and the puzzle and clean menus hidden.
            EasyPhotos.createAlbum(activity, false, false,  GlideEngine.getInstance())
                    .setPuzzleMenu(false)
                    .setCleanMenu(false)
                    .start(requestCode);
            result = true;
        } catch (Exception e) {
            result = false;
            log("open album failure", e);
        }
        return result;
    }

    /**
     * Reads the selected paths from the result Intent with EasyPhotos; returns null, not an empty
     * list, when reading throws.
     */
    public static List<String> obtain(Intent data) {
        try {
            // If the extra is missing this yields null and the loop throws, which the catch turns
            // into a null return.
            ArrayList<Photo> photos = data.getParcelableArrayListExtra(EasyPhotos.RESULT_PHOTOS);
            List<String> paths = new ArrayList<>();
            for (Photo photo : photos) {
                paths.add(photo.path);
            }
            return paths;
        } catch (Exception e) {
            log("get select image error", e);
        }
        return null;
    }

    private static void log(String msg, Throwable e) {
    }

    //对图片的限定
    private static class GifSizeFilter extends Filter {

        private int mMinWidth;
        private int mMinHeight;
        private int mMaxSize;

        GifSizeFilter(int minWidth, int minHeight, int maxSizeInBytes) {
            mMinWidth = minWidth;
            mMinHeight = minHeight;
            mMaxSize = maxSizeInBytes;
        }

        @Override
        public Set<MimeType> constraintTypes() {
            // Only GIF items are subject to this filter.
            return new HashSet<MimeType>() {{
                add(MimeType.GIF);
            }};
        }

        @Override
        public IncapableCause filter(Context context, Item item) {
            // needFiltering checks the item against constraintTypes, so non-GIF items return null,
            // meaning accepted.
            if (!needFiltering(context, item)) {
                return null;
            }

            Point size = PhotoMetadataUtils.getBitmapBound(context.getContentResolver(), item.getContentUri());
            // Example: with a 100x100 minimum and a 5 MB limit given in bytes, a 120x80 GIF fails
            // on height, and its cause shows the minimum width and the limit in MB.
            if (size.x < mMinWidth || size.y < mMinHeight || item.size > mMaxSize) {
                return new IncapableCause(1, context.getString(R.string.xyts_error_gif, mMinWidth,
                        String.valueOf(PhotoMetadataUtils.getSizeInMB(mMaxSize))));
            }
            return null;
        }
    }
}

// Stand-in for Luban (top.zibin.luban), which is not served. The decoding with inSampleSize, EXIF
// rotation and re-encoding are handed on to id.zelory:compressor, which is served.
package top.zibin.luban;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.IOException;

import id.zelory.compressor.Compressor;

/**
 * 图片压缩：大于 ignoreBy（KB）且通过 filter 的图片按 2 的幂缩小（缩到再减半就会有一边短于 MAX_SIDE 为止），
 * 按 EXIF 转正，再以 JPEG（setFocusAlpha 时 PNG 原图保持 PNG 以留住透明度）写进 targetDir 的新文件；
 * 其余原样返回原文件。
 */
public class Luban {
    private static final int MAX_SIDE = 1280;
    private static final int QUALITY = 60;

    private Luban() {
    }

    public static Builder with(Context context) {
        return new Builder(context);
    }

    public static class Builder {
        private final Context context;
        /**
         * This defaults to 0, so without ignoreBy any file longer than 0 bytes is compressed,
         * whereas Luban's builder defaults to 100 KB; a missing file has length 0 and comes back
         * unchanged.
         */
        private int ignoreSizeKb;
        private boolean focusAlpha;
        private String targetDir;
        private CompressionPredicate predicate;

        Builder(Context context) {
            this.context = context;
        }

        /** 只有 get(path) 压缩，load 记下的路径不另行处理。 */
        public Builder load(String path) {
            return this;
        }

        public Builder ignoreBy(int sizeKb) {
            this.ignoreSizeKb = sizeKb;
            return this;
        }

        public Builder setFocusAlpha(boolean focusAlpha) {
            this.focusAlpha = focusAlpha;
            return this;
        }

        public Builder setTargetDir(String targetDir) {
            this.targetDir = targetDir;
            return this;
        }

        public Builder filter(CompressionPredicate predicate) {
            this.predicate = predicate;
            return this;
        }

        /** 同步压缩一张图片，返回结果文件。 */
        public File get(String path) throws IOException {
            File source = new File(path);
            if (predicate != null && !predicate.apply(path)) {
                return source;
            }
            if (source.length() <= ignoreSizeKb * 1024L) {
                return source;
            }
            BitmapFactory.Options bounds = new BitmapFactory.Options();
            bounds.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(path, bounds);
            if (bounds.outWidth <= 0 || bounds.outHeight <= 0) {
                throw new IOException("not an image: " + path);
            }
            // PNG is kept only when the source is already PNG, whereas Luban with focusAlpha
            // writes PNG for every image.
            boolean keepPng = focusAlpha && "image/png".equals(bounds.outMimeType);
            String dir = targetDir != null ? targetDir : context.getCacheDir().getAbsolutePath();
            new File(dir).mkdirs();
            String name = "luban_" + System.currentTimeMillis() + "_" + (int) (Math.random() * 1000) + (keepPng ? ".png" : ".jpg");
            return new Compressor(context)
                    .setMaxWidth(MAX_SIDE)
                    .setMaxHeight(MAX_SIDE)
                    .setQuality(QUALITY)
                    .setCompressFormat(keepPng ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG)
                    .setDestinationDirectoryPath(dir)
                    .compressToFile(source, name);
        }
    }
}

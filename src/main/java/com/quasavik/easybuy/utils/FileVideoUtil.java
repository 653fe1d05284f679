/*
 * Resolves paths against the external storage root captured at construction, and copies an input
 * stream into a file there.
 */
package com.quasavik.easybuy.utils;

import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * SD 卡文件工具：路径都相对于外部存储根目录
 */
public class FileVideoUtil {

	private final String SDPATH;

	public FileVideoUtil() {
		// SDPATH ends with a separator, so relative names such as "a/b.mp4" can be appended
		// directly.
		SDPATH = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator;
	}

	public boolean isFileExist(String fileName) {
		return new File(SDPATH + fileName).exists();
	}

	/**
	 * 把输入流写入 SD 卡的 path/fileName，失败返回 null
	 */
	public File write2SDFromInput(String path, String fileName, InputStream input) {
		// Missing directories, parents included, are created. If that fails, null is returned
		// before anything is written.
		File dir = new File(SDPATH + path);
		if (!dir.exists() && !dir.mkdirs()) {
			return null;
		}
		File file = new File(dir, fileName);
		// The output stream is closed here, but input is left open for the caller. An existing
		// file is overwritten.
		try (OutputStream output = new FileOutputStream(file)) {
			byte[] buffer = new byte[4 * 1024];
			int len;
			while ((len = input.read(buffer)) != -1) {
				output.write(buffer, 0, len);
			}
			output.flush();
			return file;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
}

/*
 * Fetches data over HTTP with HttpURLConnection. download reads a URL's whole response as text,
 * and downFile streams a URL into a file through FileVideoUtil, reporting 1, 0 or -1; its stream
 * comes from getInputSteamFromUrl.
 */
package com.quasavik.easybuy.utils;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

public class HttpDownloader {

	private static final String SWORD = "SWORD";

	public HttpDownloader() {

	}

	// 根据URL下载文本内容
	public String download(String urlStr) {
		StringBuffer sb = new StringBuffer();
		String line = null;
		BufferedReader reader = null;

		try {
			URL url = new URL(urlStr);
			HttpURLConnection urlConn = (HttpURLConnection) url
					.openConnection();

			reader = new BufferedReader(new InputStreamReader(
					urlConn.getInputStream()));

			// Lines are appended without their line breaks, so a body of "a\nb" comes back as
			// "ab".
			while ((line = reader.readLine()) != null) {
				sb.append(line);
			}
		} catch (Exception e) {
			// Any failure, whether a bad URL, the connection or the read, is only printed; the
			// method still returns what was read so far, which is an empty string if nothing
			// arrived.
			e.printStackTrace();
		} finally {
			try {
				if (reader != null) {
					reader.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return sb.toString();
	}

	// 根据URL下载文件，返回0表示下载文件成功，返回-1表示下载文件失败，返回1表示文件已存在
	public int downFile(String url, String path, String fileName) {

		FileVideoUtil fileUtils = new FileVideoUtil();

		// Only fileName is passed to the check. When it reports true, 1 comes back before any
		// connection is opened.
		if (fileUtils.isFileExist(fileName)) {
			return 1;
		} else {
			InputStream input = null;

			try {
				input = getInputSteamFromUrl(url);
			} catch (IOException e) {
				e.printStackTrace();
				return -1;
			}
			File resultFile = fileUtils.write2SDFromInput(path, fileName,
					input);
			if (resultFile == null) {
				return -1;
			}

			try {
				input.close();
			} catch (IOException e) {
				e.printStackTrace();
			}

			return 0;
		}
	}

	// 根据URL得到输入流
	private InputStream getInputSteamFromUrl(String urlStr)
			throws MalformedURLException, IOException {

		// The caller owns the returned stream and has to close it; downFile does so after the
		// write succeeds.
		URL url = new URL(urlStr);
		HttpURLConnection urlConn = (HttpURLConnection) url.openConnection();
		return urlConn.getInputStream();
	}
}

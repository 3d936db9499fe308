/*
 * Picks a storage directory with room left, checks whether files exist, and fetches text or files
 * from a URL or a raw resource. getPath and getWPPath prefer external storage and fall back to
 * internal storage. The download methods use FileUtils to test and write the target, and report
 * the outcome as 1, 0 or -1 instead of throwing.
 */
package com.ralnonia.mcms.util;

import android.content.Context;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

public class HttpDownloader {
	private URL url = null;

	/**
	 * Static values are read once at class load; getPath and getWPPath read them again on each
	 * call before deciding.
	 */
	static boolean sdcard_ready = MemoryStatus.externalMemoryAvailable();
	long sdcard_total;
	// ******** 剩余存储 ********//
	long sdcard_avail = MemoryStatus.getAvailableExternalMemorySize();

	// ********* 设备总存储 ********//
	long device_total;
	// ********** 设备剩余存储 ********//
	static long device_avail = MemoryStatus.getAvailableInternalMemorySize();

	/**
	 * Threshold in bytes, 10 × 1024 = 10240; a storage area must have strictly more free space to
	 * be chosen.
	 */
	static long minSize = 10 * 1024L; // 10KB

	/**
	 * 获取 本地 图片、zip包 存储路径
	 * 
	 * @return 外置SD卡路径 > 内置SD卡路径 > null
	 */
	public static String getPath() {
		// Checks external storage first, then internal. When neither has more than minSize free
		// the result is null, so callers must handle null.
		String path = null;
		sdcard_ready = MemoryStatus.externalMemoryAvailable();
		if (sdcard_ready
				&& MemoryStatus.getAvailableExternalMemorySize() > minSize) {
			path = MemoryStatus.getExternalDataPath()
					+ "/mcms";
		} else {
			device_avail = MemoryStatus.getAvailableInternalMemorySize();
			if (device_avail > minSize) {
				path = MemoryStatus.getInternalDataPath()
						+ "/data/com.mm.ffj.activity" + "/mcms";
			}
		}
		return path;
	}
	
	public static String getWPPath() {
		String path = null;
		sdcard_ready = MemoryStatus.externalMemoryAvailable();
		if (sdcard_ready
				&& MemoryStatus.getAvailableExternalMemorySize() > minSize) {
			// Same choice as getPath, without the mcms suffix.
			path = "" + MemoryStatus.getExternalDataPath();
		} else {
			device_avail = MemoryStatus.getAvailableInternalMemorySize();
			if (device_avail > minSize) {
				path = MemoryStatus.getInternalDataPath();
			}
		}
		return path;
	}

	/**
	 * True for an existing file or directory alike.
	 */
	public boolean isFileDirExist(String filepath) {
		File file = new File(filepath);
		return file.exists();
	}


	/**
	 * 检查文件是否存在
	 * @return 1表示存在且已存放在指定路径中 -1表示不存在于指定路径中
	 */

	public int isFileExist(String dir, String fileName) {
		// Returns 1 only when the directory exists and FileUtils reports the file in it; every
		// other case gives -1, never 0.
		FileUtils fileUtils = new FileUtils();
		if (fileUtils.isFileDirExist(dir)) {
			if(fileUtils.isFileExist(dir, fileName)){
				return 1;
			}else {
				return -1;
			}
		}
		return -1;
	}

	/**
	 * 根据URL下载文本内容
	 */
	public String download(String urlStr) {
		// readLine drops line terminators, so lines are joined with no separators; a body of a,
		// newline, b yields "ab". Any exception is printed and the text read so far is returned,
		// which may be empty. The reader is closed in finally.
		StringBuffer sb = new StringBuffer();
		String line = null;
		BufferedReader buffer = null;
		try {
			url = new URL(urlStr);
			HttpURLConnection urlConn = (HttpURLConnection) url.openConnection();
			buffer = new BufferedReader(new InputStreamReader(
					urlConn.getInputStream()));
			while ((line = buffer.readLine()) != null) {
				sb.append(line);
			}
			
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				if (buffer != null) {
					buffer.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return sb.toString();
	}

	/**
	 * 根据URL得到输入流,并且保存在指定路径中
	 * 
	 * @return 1表示文件已存在于指定路径中 0表示已下载并保存在指定路径中 -1表示失败
	 */
	public int downFile(String urlStr, String path, String fileName) {
		// An existing file in an existing directory returns 1 with no network access. Otherwise
		// the URL is fetched and written, giving 0 when FileUtils returns a file and -1 when it
		// returns null or anything throws.
		try {
			FileUtils fileUtils = new FileUtils();
			if (fileUtils.isFileDirExist(path)) {
				 if (fileUtils.isFileExist(path, fileName)) {
					 return 1;
				 } else {
					 InputStream inputStream = getInputStreamFromURL(urlStr);
					 File resultFile = fileUtils.write2SDFromInput(path,
							 fileName, inputStream);
					 if (resultFile != null) {
						 inputStream.close();
						 return 0;
					 } else {
						 return -1;
					 }
				 }
			} else {
				InputStream inputStream = getInputStreamFromURL(urlStr);
				File resultFile = fileUtils.write2SDFromInput(path,
						fileName, inputStream);
				if (resultFile != null) {
					inputStream.close();
				} else {
					return -1;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			return -1;
		}
		return 0;
	}
	
	/**
	 * 从项目的资源文件得到输入流,并且保存在指定路径中
	 * @return 1表示文件已存在于指定路径中 0表示已保存在指定路径中 -1表示失败
	 */
	public int downFileFromRaw(Context ctx, String path, String fileName,
			int rawId) {
		// Same 1, 0, -1 contract as downFile, with the raw resource rawId as the source.
		try {
			FileUtils fileUtils = new FileUtils();
			if (fileUtils.isFileDirExist(path)) {
				if (fileUtils.isFileExist(path, fileName)) {
					return 1;
				} else {
					InputStream inputStream = ctx.getResources()
							.openRawResource(rawId);
					File resultFile = fileUtils.write2SDFromInput(path,
							fileName, inputStream);
					if (resultFile != null) {
						inputStream.close();
						return 0;
					} else {
						return -1;
					}
				}
			} else {
				InputStream inputStream = ctx.getResources()
						.openRawResource(rawId);
				File resultFile = fileUtils.write2SDFromInput(path,
						fileName, inputStream);
				if (resultFile != null) {
					inputStream.close();
					return 0;
				} else {
					return -1;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			return -1;
		}
	}


	/**
	 * 根据URL得到输入流
	 */
	public InputStream getInputStreamFromURL(String urlStr) {
		
		// Returns null when the URL is malformed or the connection fails. The url field is
		// overwritten on each call, and the caller owns the returned stream.
		HttpURLConnection urlConn = null;
		InputStream inputStream = null;
		try {
			url = new URL(urlStr);
			urlConn = (HttpURLConnection) url.openConnection();
			inputStream = urlConn.getInputStream();
		} catch (MalformedURLException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return inputStream;
	}
}

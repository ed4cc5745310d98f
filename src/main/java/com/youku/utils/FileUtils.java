/*
 * Offers static helpers that read, write, create, measure and delete files and directories through
 * java.io.File. Blank paths give a neutral result (0, null or false), while readFile and writeFile
 * throw on a null path. The synchronized methods all share the class lock, so size, create, write
 * and delete calls run one at a time. readFile, fileExists, isFile and isDirectory do not take
 * that lock. Writing goes through createFile, which prepares parent directories first.
 */
package com.youku.utils;

import android.util.Log;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.IOException;

/**
 * 文件操作的静态类
 */
public final class FileUtils {
	private final static String TAG = "FileUtils";

	/**
	 * 获取文件大小。
	 * @return 如果不是文件或目录就返回0
	 */
	private synchronized static long getFileSize(File fileOrDir) {
		// Recurses into subdirectories and adds up only the lengths of plain files. A directory
		// whose listFiles returns null counts as 0. A null argument returns 0.
		if (fileOrDir != null) {
			if (fileOrDir.isDirectory()) {
				long size = 0;
				File[] children = fileOrDir.listFiles();
				if (children != null) {
					for (File child : children) {
						if (child.isDirectory()) {
							size += getFileSize(child);
						} else {
							size += child.length();
						}
					}
				}
				return size;
			} else {
				return fileOrDir.length();
			}
		}
		return 0;
	}

	/**
	 * 获取文件大小。
	 * @return 如果不是文件或目录就返回0
	 */
	public synchronized static long getFileSize(String path) {
		if (StringUtils.isBlank(path)) {
			return 0;
		}
		return getFileSize(new File(path));
	}

	/**
	 * 生成一个新的目录,如果已经存在了直接返回.
	 * @return 失败就返回null
	 */
	public synchronized static File makeDir(String path) {
		if (StringUtils.isBlank(path)) {
			return null;
		}
		File f = new File(path);
		// 目标目录存在直接返回，否就尝试创建空目录，如调用是否成功返回相应的对象
		if (!f.isDirectory()) {
			// If the path already exists as a plain file, mkdirs fails here and the caller gets
			// null.
			if (f.mkdirs()) {
				// 目录创建成功
				return f;
			} else {
				// 目录创建失败
				return null;
			}
		} else {
			return f;
		}
	}

	public static String readFile(String path) {
		if (path == null) {
			throw new NullPointerException("path should not be null.");
		}
		String s = null;
		try {
			FileInputStream inputStream = new FileInputStream(path);
			// readStreamToString closes the stream itself. A missing file, an unreadable file and
			// an empty file all end up returning "", so callers cannot tell them apart.
			s = StringUtils.readStreamToString(inputStream);
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (s != null) {
			return s;
		} else {
			return "";
		}
	}

	private synchronized static boolean deleteRecursively(File fileOrDir) {
		boolean isOk = true;
		if (fileOrDir != null) {
			if (fileOrDir.isDirectory()) {
				File[] files = fileOrDir.listFiles();
				if (files != null) {
					// The first child that cannot be deleted stops the walk and returns false at
					// once, so its later siblings and the directory itself are left in place.
					for (File child : files) {
						if (!deleteRecursively(child)) {
							return false;
						}
					}
				}
			}
			if (fileOrDir.exists()) {
				if (!fileOrDir.delete()) {
					isOk = false;
				}
			}
		}
		return isOk;
	}

	public static boolean fileExists(String path) {
		if (StringUtils.isBlank(path)) {
			return false;
		}
		return new File(path).exists();
	}

	/**
	 * 写文件
	 */
	public synchronized static boolean writeFile(String data, String path) {
		if (path == null) {
			throw new NullPointerException("path should not be null.");
		}
		BufferedWriter bw = null;
		try {
			// createFile returns the existing file or a new empty one, and FileWriter then
			// replaces the old content rather than appending to it.
			File file = createFile(path);
			if (file == null) {
				Log.d(TAG, String.format("file == null path=%s", path));
				return false;
			}
			bw = new BufferedWriter(new FileWriter(file));
			bw.write(data != null ? data : "");
			bw.flush();
			return true;
		} catch (IOException e) {
			e.printStackTrace();
		} catch (ArrayIndexOutOfBoundsException e) {
			e.printStackTrace();
		} finally {
			if (bw != null) {
				try {
					// Closing happens even after a failed write. An exception thrown by close is
					// only printed and does not change the result.
					bw.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return false;
	}

	/**
	 * 新建一个文件,存在就返回，不存在就先创建父目录和文件
	 */
	private synchronized static File createFile(String path) {
		if (StringUtils.isBlank(path)) {
			return null;
		}
		File file = new File(path);
		if (file.isFile()) {
			return file;
		} else {
			File parentFile = file.getParentFile();
			// A bare relative name such as "a.txt" has no parent, so no file is created and
			// writeFile returns false for it.
			if (parentFile == null) {
				return null;
			}
			// 父目录不存就先创建父目录
			if (!parentFile.isDirectory()) {
				if (!parentFile.mkdirs()) {
					// 父目录创建失败
					return null;
				}
			}
			try {
				// 父目录存在就创建空文件，否就返回失败
				if (file.createNewFile()) {
					return file;
				} else {
					return null;
				}
			} catch (Exception e) {
				e.printStackTrace();
				return null;
			}
		}
	}

	/**
	 * 判断文件是否存在及是否为文件
	 */
	public static boolean isFile(String inPath) {
		if (!StringUtils.isBlank(inPath)) {
			File file = new File(inPath);
			if (file.exists() && file.isFile()) {
				// 文件存在
				return true;
			}
		}
		return false;
	}

	/**
	 * 判断目录是否存在
	 */
	public static boolean isDirectory(String inPath) {
		if (!StringUtils.isBlank(inPath)) {
			File file = new File(inPath);
			if (file.exists() && file.isDirectory()) {
				// 目录存在
				return true;
			}
		}
		return false;
	}

	public synchronized static boolean deleteFile(String path) {
		if (!StringUtils.isBlank(path)) {
			if (deleteRecursively(new File(path))) {
				return true;
			}
		}
		return false;
	}

}

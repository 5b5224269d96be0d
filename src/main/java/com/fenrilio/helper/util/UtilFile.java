/*
 * Static helper that creates files or directories from a path string.
 */
package com.fenrilio.helper.util;

import java.io.File;

public class UtilFile {

	private UtilFile() {
	}

	/**
	 * 以分隔符结尾时创建目录，否则创建空文件（连同所在目录）
	 */
	public static void createPathFile(String path) {
		File file = new File(path);
		if (path.endsWith(File.separator)) {
			file.mkdirs();
		} else {
			// createNewFile needs the parent to exist, and an existing file is left untouched.
			file.getParentFile().mkdirs();
			try {
				file.createNewFile();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}

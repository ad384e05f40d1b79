/*
 * Writes a Bitmap as a PNG to a fixed file in a folder at the external storage root and returns
 * its absolute path, or an empty string on I/O failure.
 */
package com.pelmezo.tinysix.utils;

import android.graphics.Bitmap;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 文件工具类
 */
public class FileUtils {

	private static final String DIR_NAME = "tinysix";

	/**
	 * 把图片存为外部存储上的PNG文件
	 * @return 文件路径，失败时为空串
	 */
	public String saveBitmap(Bitmap bitmap) {
		File dir = new File(Environment.getExternalStorageDirectory(), DIR_NAME);
		// The result is unchecked; if the folder is still missing, opening the file fails with the
		// IOException below.
		dir.mkdirs();
		// The file name is fixed, so each save overwrites the previous one.
		File file = new File(dir, "share_icon.png");
		try {
			FileOutputStream out = new FileOutputStream(file);
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
			out.close();
		} catch (IOException e) {
			e.printStackTrace();
			return "";
		}
		return file.getAbsolutePath();
	}
}

package com.quabevo.kkdj;

import java.io.File;

/**
 * Folders for temporary pictures and files, under the app's external cache (its internal cache
 * when no external storage is mounted). Each path ends with "/" and the folders are created here.
 */
public class Contents {

	private static final String ROOT = root();

	/** Photos taken or cropped for upload. */
	public static final String TEMP_PIC_PATH = ROOT + "pic/";

	/** Other temporary files (the settings screen sizes and clears it with the pictures). */
	public static final String TEMP_FILE_PATH = ROOT + "file/";

	static {
		new File(TEMP_PIC_PATH).mkdirs();
		new File(TEMP_FILE_PATH).mkdirs();
	}

	private static String root() {
		AppApplication app = AppApplication.getInstance();
		File dir = app.getExternalCacheDir();
		if (dir == null) {
			dir = app.getCacheDir();
		}
		return dir.getAbsolutePath() + "/";
	}
}

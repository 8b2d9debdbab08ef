package com.jalravo.im.util;

import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Saves the images and sounds carried in messages as local files.
 */
public class SendImgOrSoundTool {
	private static SendImgOrSoundTool instance = new SendImgOrSoundTool();

	public static SendImgOrSoundTool getInstance() {
		return instance;
	}

	/**
	 * Writes the image bytes to filePath; returns false when the file cannot be written.
	 */
	public boolean saveBitmapToLocal(String filePath, byte[] imageBytes) {
		// An existing file is overwritten. The stream is closed even when the write fails.
		try (FileOutputStream out = new FileOutputStream(filePath)) {
			// A missing parent directory fails the open, so the method returns false.
			out.write(imageBytes);
			return true;
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		}
	}
}

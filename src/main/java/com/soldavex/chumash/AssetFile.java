/*
 * Reads a whole asset as UTF-8 text; null when it cannot be opened or read.
 */
package com.soldavex.chumash;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class AssetFile {

	public static String readAssetFile(Context context, String path) {
		String text = null;
		try (InputStream is = context.getAssets().open(path)) {
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			int count;
			while ((count = is.read(buffer)) != -1) {
				bytes.write(buffer, 0, count);
			}
			// Decoding after the last read keeps a character split across two buffer reads whole.
			text = bytes.toString("utf-8");
		} catch (IOException e) {
			e.printStackTrace();
		}
		return text;
	}
}

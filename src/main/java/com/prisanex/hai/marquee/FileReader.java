/*
 * Opens a file from the app's Android assets rather than the libGDX path, skipping a fixed number
 * of leading bytes.
 */
package com.prisanex.hai.marquee;

import android.content.Context;

import com.badlogic.gdx.files.FileHandle;

import java.io.IOException;
import java.io.InputStream;

public class FileReader extends FileHandle {
	private String mFilePath = new String();
	private Context mContext;
	private int mSkipBytes;

	public FileReader(String filePath, Context c, int skipBytes) {
		super(filePath);
		mFilePath = filePath;
		mContext = c;
		mSkipBytes = skipBytes;
	}

	@Override
	public InputStream read() {
		InputStream is = null;
		// On IOException the trace is printed and null is returned.
		try {
			is = mContext.getAssets().open(mFilePath);
			// skip the given number of leading bytes
			is.skip(mSkipBytes);
		} catch (IOException e) {
			e.printStackTrace();
		}
		return is;
	}
}

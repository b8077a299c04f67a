/*
 * Loads a custom font from a raw resource into a single cached Typeface and applies it to text
 * views and buttons. Also saves string preferences, broadcasts messages within the app, checks
 * connectivity across all networks and creates directories. The font path copies the resource to a
 * temporary file on external storage, then the system root, then falls back to a bundled asset.
 * Each call reloads the font and overwrites the shared mTypeFace.
 */
package com.fenrilio.tomcaganai.Utils;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.widget.Button;
import android.widget.TextView;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class Utils {
	public static SharedPreferences mPrefs;

	/**
	 * Last loaded font, shared by every setter; each load overwrites it.
	 */
	static Typeface mTypeFace;
	public static final int heighFeatureBar = 80;
	public static final boolean isFeatureBar = false;  

	/**
	 * A null prefs makes this a no-op instead of a crash.
	 */
	public static void saveKey(String key, String value, SharedPreferences prefs) {
		if (prefs != null) {
			SharedPreferences.Editor edit = prefs.edit();
			edit.putString(key, value);
			edit.commit();
		}
	}
	
	public static void setFontForTextView(TextView txtView , Context context , int ID_FONT){
		// A null view is skipped, unlike the edit text and button setters.
		if(txtView != null)
		    txtView.setTypeface(fileStreamTypeface(context, ID_FONT));
	}

	public static void setFontForEditText(TextView edtText, Context context , int ID_FONT) {
		edtText.setTypeface(fileStreamTypeface(context,ID_FONT));
	}
	
	public static void setFontForButton(Button btn , Context context  , int ID_FONT){
		btn.setTypeface(fileStreamTypeface(context, ID_FONT));
	}
	
	
	public static void setFontForButton(Context context , Button  btn , int ID_FONT){
		btn.setTypeface(fileStreamTypeface(context, ID_FONT));
		
	}
	/**
	 * The raw resource is copied to a temporary file because Typeface loads from a path. If that
	 * fails, the system root directory is tried, then the bundled asset font. Returns null if all
	 * three fail.
	 */
	public static Typeface fileStreamTypeface(Context context, int resource) {
		if (mTypeFace != null) {
			Typeface.create(mTypeFace, Typeface.NORMAL);
		}
		Resources my_resources = context.getResources();
		// resource is a font file placed in res/raw
		InputStream is = my_resources.openRawResource(resource);

		String path = Environment.getExternalStorageDirectory()
				.getAbsolutePath() + "/gmg_underground_tmp";
		File file_dir = new File(path);
		// A folder that can't be made fails the write below, which moves on to the next try.
		if (!file_dir.exists()) {
			file_dir.mkdirs();
		}
		String outPath = path + "/tmp.raw";
		try {
			// The buffer is sized from available(); the loop writes whatever each read returns
			// until end of stream.
			byte[] buffer = new byte[is.available()];
			BufferedOutputStream bos = new BufferedOutputStream(
					new FileOutputStream(outPath));
			int l;
			while ((l = is.read(buffer)) > 0) {
				bos.write(buffer, 0, l);
			}
			bos.close();

			// The file is deleted only after the Typeface has been created from it.
			mTypeFace = Typeface.createFromFile(outPath);

			// clean up
			File file = new File(outPath);
			file.delete();
		} catch (IOException e) {
			// An I/O failure clears the cache so the next fallback runs.
			mTypeFace = null;
		}

		if (mTypeFace == null) {
			path = Environment.getRootDirectory().getAbsolutePath()
					+ "/gmg_underground_tmp";
			file_dir = new File(path);
			if (!file_dir.exists()) {
				file_dir.mkdirs();
			}
			outPath = path + "/tmp.raw";
			try {
				// The first try may have read the stream, so the font is opened again.
				is.close();
				is = my_resources.openRawResource(resource);
				byte[] buffer = new byte[is.available()];
				BufferedOutputStream bos = new BufferedOutputStream(
						new FileOutputStream(outPath));
				int l;
				while ((l = is.read(buffer)) > 0) {
					bos.write(buffer, 0, l);
				}
				bos.close();

				mTypeFace = Typeface.createFromFile(outPath);

				// clean up
				File file = new File(outPath);
				file.delete();
			} catch (IOException e) {
				mTypeFace = null;
			}
		}
		// Closes whichever stream is open last, after both file attempts.
		try {
			is.close();
		} catch (IOException e) {
		}
		// Back up method
		if (mTypeFace == null) {
			try {
				mTypeFace = Typeface
						.createFromAsset(context.getAssets(),
								"fonts/uvncustom.ttf");
			} catch (Exception e) {
				
			}
		}

		return mTypeFace;
	}

	public static void displayMessage(Context context, String message) {
		// Receivers registered for this action get the text under Common.EXTRA_MESSAGE.
		Intent intent = new Intent(Common.DISPLAY_MESSAGE_ACTION);
		intent.putExtra(Common.EXTRA_MESSAGE, message);
		context.sendBroadcast(intent);
	}

	@SuppressWarnings("deprecation")
	public static boolean isConnectingToInternet(Context _context) {
		ConnectivityManager connectivity = (ConnectivityManager) _context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (connectivity != null) {
			NetworkInfo[] info = connectivity.getAllNetworkInfo();
			if (info != null)
				for (int i = 0; i < info.length; i++)
					if (info[i].getState() == NetworkInfo.State.CONNECTED)

					{
						return true;
					}

		}
		return false;
	}
	public static void checkAndCreateDirectory(String dirName, File root) {
		// Joins the path and name as plain strings, so dirName needs a leading separator.
		File new_dir = new File(root + dirName);
		if (!new_dir.exists()) {
			new_dir.mkdirs();
		}
	}

}

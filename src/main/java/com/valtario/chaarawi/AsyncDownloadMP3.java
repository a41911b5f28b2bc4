/*
 * Downloads in three AsyncTask steps: onPreExecute opens a spinner, doInBackground copies link's
 * stream into a file off the UI thread, and onPostExecute closes the spinner and reports the path.
 * The arguments given to execute are unused, because name and link come from the constructor.
 */
package com.valtario.chaarawi;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Environment;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

/**
 * Saves the audio at link as "<name>.mp3" in external storage behind a progress dialog, then tells
 * the user where it is.
 */
public class AsyncDownloadMP3 extends AsyncTask<String, Void, String> {

	private Context context;
	private ProgressDialog pDialog;
	private String name;
	private String link;

	public AsyncDownloadMP3(Context context, String name, String link) {
		this.context = context;
		this.name = name;
		this.link = link;
	}

	protected void onPreExecute() {
		super.onPreExecute();
		pDialog = new ProgressDialog(context);
		pDialog.setMessage("الرجاء الانتظار ، جاري التحميل ...");
		pDialog.setIndeterminate(true);
		pDialog.setCancelable(false);
		pDialog.show();
	}

	@Override
	protected String doInBackground(String... params) {
		// With name "x 6-20" the file is "x 6-20.mp3" at the storage root, and a file already
		// there is overwritten.
		File file = new File(Environment.getExternalStorageDirectory(), name
				+ ".mp3");
		try {
			InputStream input = new URL(link).openStream();
			FileOutputStream output = new FileOutputStream(file);
			byte[] buffer = new byte[4096];
			int count;
			// read gives -1 at the end and may fill fewer than 4096 bytes, so only count bytes are
			// written each time.
			while ((count = input.read(buffer)) != -1) {
				output.write(buffer, 0, count);
			}
			output.close();
			input.close();
			return file.getPath();
		} catch (IOException e) {
			e.printStackTrace();
		}
		// Null marks a failed copy, so onPostExecute closes the dialog and shows no toast.
		return null;
	}

	@Override
	protected void onPostExecute(String result) {
		pDialog.dismiss();
		if (result != null) {
			Toast.makeText(context, "تم الحفظ في " + result, Toast.LENGTH_LONG)
					.show();
		}
	}
}

package com.valtario.chaarawi;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

/**
 * Tells whether the device has a connected active network, and shows a message to the user.
 */
public class CheckConnectivity {

	public boolean checkNow(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	/**
	 * Callers may be on a background thread (SplashScreen's doInBackground), so the toast is
	 * posted to the UI thread.
	 */
	public void connectivityMessage(final String msg, final Context context) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {

			@Override
			public void run() {
				Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
			}
		});
	}
}

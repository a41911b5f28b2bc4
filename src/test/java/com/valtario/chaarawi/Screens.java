package com.valtario.chaarawi;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.widget.ListView;

import appdata.DataServer;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;

import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/**
 * Test helpers: runs the app's AsyncTasks to their end, and opens each screen from the intent
 * that the screen before it sends.
 */
class Screens {

	/**
	 * The app's AsyncTasks wait here until finishTasks runs them on its background thread, so a
	 * screen is laid out before its tasks run, as it may be on a device.
	 */
	static final PausedExecutorService BACKGROUND = new PausedExecutorService();

	/** Runs every background task and what they post to the UI thread, until none is left. */
	static void finishTasks() {
		do {
			shadowOf(Looper.getMainLooper()).idle();
		} while (BACKGROUND.runAll() > 0);
	}

	static <T extends Activity> ActivityController<T> start(Class<T> screen, Intent intent) {
		ShadowPausedAsyncTask.overrideExecutor(BACKGROUND);
		ActivityController<T> controller = Robolectric.buildActivity(screen, intent).setup();
		finishTasks();
		return controller;
	}

	static <T extends Activity> T open(Class<T> screen, Intent intent) {
		return start(screen, intent).get();
	}

	static ListView list(Activity activity) {
		return (ListView) activity.findViewById(R.id.list);
	}

	/** Taps row position of the activity's list and answers the intent that it sends. */
	static Intent tap(Activity activity, ListView list, int position) {
		list.performItemClick(null, position, position);
		return shadowOf(activity).getNextStartedActivity();
	}

	static Home_des openParts(int title) {
		Home home = open(Home.class, null);
		return open(Home_des.class, tap(home, list(home), title));
	}

	static ActivityController<Play_Sourah> openPlayer(int title, int part) {
		Home_des parts = openParts(title);
		return start(Play_Sourah.class, tap(parts, list(parts), part));
	}

	/** Runs the data server stand-in on folder for a test class. */
	static ExternalResource dataServer(final File folder) {
		return new ExternalResource() {
			HttpServer server;

			@Override
			protected void before() throws IOException {
				server = DataServer.start(folder);
			}

			@Override
			protected void after() {
				server.stop(0);
			}
		};
	}

	static void goOffline() {
		shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(
				Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
	}

	static void store(int id, String part, String link, String time) {
		Charawi row = new Charawi();
		row.setId(id);
		row.setPart(part);
		row.setLink(link);
		row.setTime(time);
		new DBHelper(RuntimeEnvironment.getApplication()).add(row);
	}
}

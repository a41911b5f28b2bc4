package com.valtario.chaarawi;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.Looper;
import android.widget.ListView;

import appdata.DataServer;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.ThreadPoolExecutor;

import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * Test helpers: runs the app's AsyncTasks to their end, and opens each screen from the intent
 * that the screen before it sends.
 */
class Screens {

	/** Waits for every background task, then runs what they posted to the UI thread. */
	static void finishTasks() throws InterruptedException {
		ThreadPoolExecutor pool = (ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR;
		do {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(20);
		} while (pool.getActiveCount() > 0 || !pool.getQueue().isEmpty());
		shadowOf(Looper.getMainLooper()).idle();
	}

	static <T extends Activity> ActivityController<T> start(Class<T> screen, Intent intent)
			throws InterruptedException {
		ActivityController<T> controller = Robolectric.buildActivity(screen, intent).setup();
		finishTasks();
		return controller;
	}

	static <T extends Activity> T open(Class<T> screen, Intent intent)
			throws InterruptedException {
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

	static Home_des openParts(int title) throws InterruptedException {
		Home home = open(Home.class, null);
		return open(Home_des.class, tap(home, list(home), title));
	}

	static ActivityController<Play_Sourah> openPlayer(int title, int part)
			throws InterruptedException {
		Home_des parts = openParts(title);
		return start(Play_Sourah.class, tap(parts, list(parts), part));
	}

	/** Runs the data server stand-in for a test class. */
	static ExternalResource dataServer() {
		return new ExternalResource() {
			HttpServer server;

			@Override
			protected void before() throws IOException {
				server = DataServer.start(new File("stubs/server"));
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

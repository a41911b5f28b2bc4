package com.valtario.chaarawi;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.widget.ListAdapter;

import java.io.File;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The app's start under Robolectric, its host here: not one of the tests (surefire's names leave
 * it out), run by the README's start command. It starts the data server stand-in, opens the
 * launcher on an empty database, follows it to Home, and prints what the screens show.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

	@ClassRule
	public static final ExternalResource SERVER = Screens.dataServer(new File("stubs/server"));

	@Test
	public void start() throws Exception {
		Context app = RuntimeEnvironment.getApplication();
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		SplashScreen splash = Screens.open(SplashScreen.class, launch);
		System.out.println("SplashScreen stored " + new DBHelper(app).getAllData().size()
				+ " rows from the data server");

		Intent next = shadowOf(splash).getNextStartedActivity();
		Home home = Screens.open(Home.class, next);
		ListAdapter titles = Screens.list(home).getAdapter();
		System.out.println(home.getClass().getSimpleName() + " lists " + titles.getCount()
				+ " titles: " + titles.getItem(0) + ", " + titles.getItem(1) + ", ... "
				+ titles.getItem(titles.getCount() - 1));
	}
}

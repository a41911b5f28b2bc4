package com.valtario.chaarawi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SplashTest {

	@ClassRule
	public static final ExternalResource SERVER = Screens.dataServer();

	static List<String> stored() {
		List<String> rows = new ArrayList<String>();
		for (Charawi row : new DBHelper(RuntimeEnvironment.getApplication()).getAllData()) {
			rows.add(row.getId() + "\t" + row.getPart() + "\t" + row.getLink() + "\t"
					+ row.getTime());
		}
		return rows;
	}

	static void opensHome(SplashScreen splash) {
		Intent next = shadowOf(splash).getNextStartedActivity();
		assertEquals(Home.class.getName(), next.getComponent().getClassName());
	}

	@Test
	public void firstRunStoresEveryRowTheServerSendsAndOpensHome() throws Exception {
		SplashScreen splash = Screens.open(SplashScreen.class, null);
		List<String> sent = new ArrayList<String>(Files.readAllLines(Paths
				.get("stubs/server/rows.tsv")));
		sent.remove(0);
		assertEquals(sent, stored());
		opensHome(splash);
	}

	@Test
	public void offlineFirstRunShowsNoConnectionStoresNothingAndOpensHome() throws Exception {
		Screens.goOffline();
		SplashScreen splash = Screens.open(SplashScreen.class, null);
		assertEquals(splash.getString(R.string.no_cnx), ShadowToast.getTextOfLatestToast());
		assertTrue(stored().isEmpty());
		opensHome(splash);
	}

	@Test
	public void laterRunFetchesNothingRunsTheBarToTheEndAndOpensHome() throws Exception {
		Screens.store(5, "1-3", "http://appdata.example/audio/5-1.mp3", "01:00");
		SplashScreen splash = Screens.open(SplashScreen.class, null);
		assertEquals(1, stored().size());
		assertEquals(100, splash.prgLoading.getProgress());
		opensHome(splash);
	}
}

/*
 * Checks SplashScreen's first run and later runs against rows served as JSON from rows.tsv. A full
 * reply is stored row for row. A reply with a short row, or no network, stores nothing. A database
 * that already has rows skips the fetch. Every case ends by opening Home.
 */
package com.valtario.chaarawi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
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

	/** The folder that the stand-in serves; a test writes there the rows that it sends. */
	static final File SERVED = new File("target/splash-server");

	@ClassRule
	public static final ExternalResource SERVER = Screens.dataServer(SERVED);

	/**
	 * Writes rows.tsv, which is read afresh on each request, and returns the same list so a test
	 * can compare against it.
	 */
	static List<String> serve(List<String> rows) throws IOException {
		SERVED.mkdirs();
		Files.write(new File(SERVED, "rows.tsv").toPath(), rows);
		return rows;
	}

	/**
	 * Formats stored rows like rows.tsv lines, with id, part, link and time joined by tabs, so the
	 * two lists compare directly.
	 */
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
		List<String> sent = serve(Files.readAllLines(Paths.get("stubs/server/rows.tsv")));
		SplashScreen splash = Screens.open(SplashScreen.class, null);
		// The file's first line is not stored, so it is dropped before the comparison.
		sent.remove(0);
		assertEquals(sent, stored());
		opensHome(splash);
	}

	@Test
	public void aRowWithoutItsTimeStoresNothingAndOpensHome() throws Exception {
		// The second row has no time, so its JSON element lacks Time. The test expects no row at
		// all to be stored, the first one included.
		serve(Arrays.asList("0\t1-7\thttp://appdata.example/audio/0-1.mp3\t06:12",
				"1\t1-5\thttp://appdata.example/audio/1-1.mp3"));
		SplashScreen splash = Screens.open(SplashScreen.class, null);
		assertTrue(stored().isEmpty());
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
		// No fetch was needed, yet the bar still reaches 100 before Home opens.
		assertEquals(100, splash.prgLoading.getProgress());
		opensHome(splash);
	}
}

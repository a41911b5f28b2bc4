/*
 * Checks the player's download button against files served from stubs/server. Online, the current
 * part's audio is saved byte for byte in external storage under the title and part range. Offline,
 * a no-connection toast shows and no file appears.
 */
package com.valtario.chaarawi;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.os.Environment;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.Before;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class DownloadTest {

	@ClassRule
	public static final ExternalResource SERVER = Screens.dataServer(new File("stubs/server"));

	@Before
	public void storeParts() {
		// Title 1 gets two parts, so the player opened on part 0 can step to part 1.
		Screens.store(1, "1-5", "http://appdata.example/audio/1-1.mp3", "10:30");
		Screens.store(1, "6-20", "http://appdata.example/audio/1-2.mp3", "12:45");
	}

	static File saved(String name) {
		return new File(Environment.getExternalStorageDirectory(), name);
	}

	@Test
	public void downloadSavesTheCurrentPartsAudio() throws Exception {
		Play_Sourah play = Screens.openPlayer(1, 0).get();
		play.btn_after.performClick();
		play.btn_download.performClick();
		Screens.finishTasks();
		// btn_after moved the player to 6-20, so both the saved name and the served file follow
		// that part.
		assertArrayEquals(Files.readAllBytes(Paths.get("stubs/server/audio/1-2.mp3")),
				Files.readAllBytes(saved("البقرة 6-20.mp3").toPath()));
	}

	@Test
	public void downloadOfflineShowsNoConnectionAndSavesNothing() throws Exception {
		Play_Sourah play = Screens.openPlayer(1, 0).get();
		// Going offline after the screen has opened means the check made at click time is the one
		// that fails.
		Screens.goOffline();
		play.btn_download.performClick();
		Screens.finishTasks();
		assertEquals(play.getString(R.string.no_cnx), ShadowToast.getTextOfLatestToast());
		assertFalse(saved("البقرة 1-5.mp3").exists());
	}
}

/*
 * Drives Play_Sourah, opened on title 1's three parts, with Robolectric's MediaPlayer set to
 * behave as it does on a device. Play streams the current part and toggles pause, and stopping the
 * screen stops playback. After and before walk through the parts and hide at the ends. Share opens
 * a chooser, and each restart keeps a single banner at the end of the layout.
 */
package com.valtario.chaarawi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Looper;
import android.view.View;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdView;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class PlayTest {

	static final String FIRST = "http://appdata.example/a/1-1.mp3";
	static final String SECOND = "http://appdata.example/a/1-2.mp3";

	/**
	 * Holds the latest MediaPlayer the screen creates, caught by the create listener.
	 */
	MediaPlayer player;

	@Before
	public void storeParts() {
		// As on a device, a call in the wrong state throws or is an error, not let through.
		ShadowMediaPlayer.setCreateListener((created, shadow) -> {
			player = created;
			shadow.setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.EMULATE);
		});
		Screens.store(1, "1-5", FIRST, "10:00");
		Screens.store(1, "6-20", SECOND, "12:30");
		Screens.store(1, "21-30", "http://appdata.example/a/1-3.mp3", "08:00");
		// FIRST lasts 60000 ms and prepares with no delay, so the 61-second idle below runs it to
		// completion.
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(FIRST),
				new ShadowMediaPlayer.MediaInfo(60000, 0));
	}

	static int background(View button) {
		// Gives the resource id the drawable was created from, which tells the play icon from the
		// pause icon.
		return shadowOf(button.getBackground()).getCreatedFromResId();
	}

	@Test
	public void playStreamsTheCurrentPartStopsOnLeavingPlaysAgainAndTogglesPause() throws Exception {
		ActivityController<Play_Sourah> screen = Screens.openPlayer(1, 0);
		Play_Sourah play = screen.get();
		assertEquals("البقرة", play.getActionBar().getTitle());
		assertEquals("الايات 1-5", play.getActionBar().getSubtitle());

		play.btn_play.performClick();
		Screens.finishTasks();
		// Part 0 was tapped, so the player streams that part's link.
		assertEquals(DataSource.toDataSource(FIRST), shadowOf(player).getDataSource());
		assertTrue(player.isPlaying());
		assertEquals(R.drawable.pause, background(play.btn_play));

		screen.pause().stop();
		// Stopping the screen must stop playback, and after the restart a tap plays again.
		assertFalse(player.isPlaying());
		screen.restart().resume();
		play.btn_play.performClick();
		Screens.finishTasks();
		assertTrue(player.isPlaying());

		// A device lets the same stream type through once playing, and refuses a second source.
		shadowOf(player).setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.SILENT);
		ShadowMediaPlayer.addException(DataSource.toDataSource(FIRST),
				new IllegalStateException("the source is set"));
		play.btn_play.performClick();
		Screens.finishTasks();
		// A third tap while playing must pause rather than set the source again, which would now
		// throw.
		assertFalse(player.isPlaying());
		assertEquals(R.drawable.play, background(play.btn_play));

		play.btn_play.performClick();
		Screens.finishTasks();
		assertEquals(R.drawable.pause, background(play.btn_play));
		// The fourth tap resumes play. Once time passes the 60-second length, the track ends and
		// the icon goes back to play.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
		assertEquals(R.drawable.play, background(play.btn_play));
	}

	@Test
	public void playOfflineShowsNoConnection() throws Exception {
		Play_Sourah play = Screens.openPlayer(1, 0).get();
		Screens.goOffline();
		play.btn_play.performClick();
		// The connection check runs at tap time, after the screen has opened online.
		Screens.finishTasks();
		assertEquals(play.getString(R.string.no_cnx), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void afterAndBeforeStepThroughTheParts() throws Exception {
		Play_Sourah play = Screens.openPlayer(1, 0).get();
		// Part 0 is the first part, so there is no before button.
		assertEquals(View.GONE, play.btn_before.getVisibility());
		play.btn_after.performClick();
		assertEquals("البقرة 6-20", play.getActionBar().getTitle());
		assertEquals(View.VISIBLE, play.btn_before.getVisibility());
		play.btn_after.performClick();
		assertEquals("البقرة 21-30", play.getActionBar().getTitle());
		// 21-30 is the last of the three parts, so the after button is hidden.
		assertEquals(View.GONE, play.btn_after.getVisibility());
		play.btn_before.performClick();
		play.btn_before.performClick();
		assertEquals("البقرة 1-5", play.getActionBar().getTitle());
		assertEquals(View.GONE, play.btn_before.getVisibility());
		// Two steps back return to part 0, and both buttons switch back.
		assertEquals(View.VISIBLE, play.btn_after.getVisibility());
	}

	@Test
	public void shareOpensAChooserForTheTextMessage() throws Exception {
		Play_Sourah play = Screens.openPlayer(1, 1).get();
		play.btn_share.performClick();
		Intent chooser = shadowOf(play).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		assertEquals(play.getString(R.string.share),
				chooser.getStringExtra(Intent.EXTRA_TITLE));
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("text/plain", send.getType());
		// The shared text must name the app.
		assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("Tafsir Chaarawi"));
	}

	@Test
	public void theBannerIsInTheLayoutOnceAfterEachStart() throws Exception {
		ActivityController<Play_Sourah> screen = Screens.openPlayer(1, 0);
		// After a stop and a restart, exactly one AdView must remain, and it must be the layout's
		// last child.
		screen.pause().stop().restart().resume();
		RelativeLayout layout = (RelativeLayout) screen.get().findViewById(R.id.ll);
		int banners = 0;
		for (int i = 0; i < layout.getChildCount(); i++) {
			banners += layout.getChildAt(i) instanceof AdView ? 1 : 0;
		}
		assertEquals(1, banners);
		assertTrue(layout.getChildAt(layout.getChildCount() - 1) instanceof AdView);
	}
}

/*
 * Robolectric tests open SongPlay_Activity on song 11 through a position extra and play it on
 * Robolectric's MediaPlayer, which only knows the length registered in setUp. Idling the main
 * looper for whole seconds stands in for playback time. The tests check the heading and lyrics,
 * the play and pause icon, the elapsed time and seek bar each second, seeking by touch, what
 * happens at the song's end and after leaving the screen, and the two navigation buttons. As with
 * the grid tests, interstitial showings are counted as log entries.
 */
package com.quavetor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class SongPlay_ActivityTest {

	/**
	 * Used both as the position extra and as the index of the playlist entry whose length is
	 * registered, so the two must stay the same.
	 */
	static final int SONG = 11;

	ActivityController<SongPlay_Activity> controller;
	SongPlay_Activity player;
	ImageView play;
	TextView elapsed;

	@Before
	public void setUp() {
		// Robolectric's MediaPlayer knows no media: the host tells it the length of the one
		// raw song that this screen must prepare, 125000 ms.
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://com.quavetor/"
				+ SongPlay_Activity.song_playlist[SONG]), new ShadowMediaPlayer.MediaInfo(125000, 0));
		controller = Robolectric.buildActivity(SongPlay_Activity.class,
				new Intent().putExtra("position", SONG)).setup();
		player = controller.get();
		play = (ImageView) player.findViewById(R.id.imgbtnplypause);
		elapsed = (TextView) player.findViewById(R.id.xstarttimer);
	}

	void idle(int seconds) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
	}

	/**
	 * Returns the resource id the play button's drawable was created from, so it can be compared
	 * with R.drawable ids.
	 */
	int image() {
		return shadowOf(play.getDrawable()).getCreatedFromResId();
	}

	String text(int id) {
		return ((TextView) player.findViewById(id)).getText().toString();
	}

	@Test
	public void showsTheSongAtTheTappedPosition() {
		assertEquals("Twinkle Twinkle Little Star", text(R.id.text_heading));
		assertEquals("Twinkle Twinkle Little Star", text(R.id.text_songyrics));
	}

	@Test
	public void playMovesTimeAndBarEachSecondAndPauseBlinksTheElapsedTime() {
		play.performClick();
		assertEquals(R.drawable.pause_btn, image());
		// 125000 ms is 2 min 5 s, shown as minutes and seconds separated by a dot.
		assertEquals("02.05", text(R.id.xendtimer));
		idle(5);
		assertEquals("00.05", elapsed.getText().toString());
		// After 5 s of a 125 s song the bar stands at 5000 / 125000 * 100 = 4.
		assertEquals(4, ((SeekBar) player.findViewById(R.id.seekBar1)).getProgress());

		play.performClick();
		assertEquals(R.drawable.play_btn, image());
		// While paused the elapsed time carries an animation, and the time does not move.
		assertNotNull(elapsed.getAnimation());
		idle(5);
		assertEquals("00.05", elapsed.getText().toString());

		play.performClick();
		assertNull(elapsed.getAnimation());

		// Paused and played again within the second, then left: no updater outlives the player.
		play.performClick();
		play.performClick();
		controller.pause().stop().destroy();
		// There is no assertion after this point: the test fails only if a tick still runs and
		// throws once the activity is destroyed.
		idle(2);
	}

	void touch(SeekBar bar, int progress) {
		// The progress is set before the touch, so anything that reads the bar when it is touched
		// sees this value.
		bar.setProgress(progress);
		long now = SystemClock.uptimeMillis();
		bar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 0, 0, 0));
	}

	@Test
	public void touchingTheBarSeeksOnlyWhilePlaying() {
		SeekBar bar = (SeekBar) player.findViewById(R.id.seekBar1);
		play.performClick();
		idle(1);
		play.performClick();
		touch(bar, 40);
		play.performClick();
		idle(1);
		// 1 s before the pause plus 1 s after it gives 00.02, so the touch made while paused did
		// not seek to 40.
		assertEquals("00.02", elapsed.getText().toString());

		// 125000 ms / 100 * 40 = 50000 ms, where the host's player stands at the next tick.
		touch(bar, 40);
		idle(1);
		assertEquals("00.50", elapsed.getText().toString());
	}

	@Test
	public void theEndShowsPlayAndTheInterstitialTwoSecondsLater() {
		play.performClick();
		idle(125);
		// After the full 125 s the icon is back to play, but the interstitial waits 2 s longer.
		assertEquals(R.drawable.play_btn, image());
		assertEquals(0, ShadowLog.getLogsForTag("InterstitialAd").size());
		idle(2);
		assertEquals(1, ShadowLog.getLogsForTag("InterstitialAd").size());

		// A second end restarts the check instead of adding a second one.
		play.performClick();
		idle(127);
		assertEquals(2, ShadowLog.getLogsForTag("InterstitialAd").size());
		idle(500);
		// The second end gives exactly one more showing, and 500 s more add none.
		assertEquals(2, ShadowLog.getLogsForTag("InterstitialAd").size());
	}

	@Test
	public void leavingTheScreenShowsTheInterstitialAfterSixMinutesOnlyOnceAndNotAfterDestroy() {
		// Both pauses happen at the same moment, yet only one showing follows at 360 s.
		controller.pause().resume().pause();
		idle(359);
		assertEquals(0, ShadowLog.getLogsForTag("InterstitialAd").size());
		idle(1);
		assertEquals(1, ShadowLog.getLogsForTag("InterstitialAd").size());
		controller.stop().destroy();
		idle(600);
		// After destroy, a further 600 s adds no showing.
		assertEquals(1, ShadowLog.getLogsForTag("InterstitialAd").size());
	}

	@Test
	public void homeGoesBackAndAboutOpensAboutActivity() {
		player.findViewById(R.id.about_uspla).performClick();
		assertEquals(About_Activity.class.getName(),
				shadowOf(player).getNextStartedActivity().getComponent().getClassName());
		player.findViewById(R.id.ximgvwHome).performClick();
		// Home finishes this screen instead of starting another one.
		assertTrue(player.isFinishing());
	}
}

/*
 * Robolectric tests drive MainActivity through a full setup and then check what the user sees and
 * what it starts: the grid's songs and cell sizes, a tapped song, the about and share buttons, the
 * quit dialog on Back, and the ad timing. The ad views only write log lines, so ad behaviour is
 * measured by counting log entries per tag. Each test gets a fresh controller, activity and grid
 * from setUp.
 */
package com.quavetor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	ActivityController<MainActivity> controller;
	MainActivity main;
	GridView grid;

	@Before
	public void setUp() {
		controller = Robolectric.buildActivity(MainActivity.class).setup();
		main = controller.get();
		// Runs the main looper's pending tasks, so work the activity posted during setup runs
		// before any test reads the grid.
		shadowOf(Looper.getMainLooper()).idle();
		grid = (GridView) main.findViewById(R.id.gridview);
	}

	@Test
	public void splashHandsOnToTheGridAndFinishes() throws Exception {
		// handOn polls the splash for up to five seconds, in 100 ms steps, until it has started
		// another screen.
		Splash_Activity splash = Robolectric.setupActivity(Splash_Activity.class);
		Intent next = StartApp.handOn(splash);
		assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
		assertTrue(splash.isFinishing());

		// Rotated during the wait, the splash hands on once; left during the wait, it does not
		// hand on at all (the last wait also catches a second hand-on from the rotated one).
		assertNotNull(StartApp.handOn(Robolectric.buildActivity(Splash_Activity.class).setup().recreate().get()));
		// Destroyed before it hands on, the splash starts nothing, so handOn waits the full five
		// seconds and returns null.
		assertNull(StartApp.handOn(Robolectric.buildActivity(Splash_Activity.class).setup().pause().stop().destroy().get()));
	}

	@Test
	public void gridShowsTheSongsInOrderWithSquareCellsAfterTheFirstLayout() {
		assertEquals(15, grid.getCount());
		TextView title = (TextView) grid.getChildAt(0).findViewById(R.id.item_title);
		// The title must match exactly, including its double and trailing spaces.
		assertEquals("ABC  Alphabet  Songs  For  Children  ", title.getText().toString());
		assertEquals("Hot Cross Buns", ((GridItem_Activity) grid.getItemAtPosition(14)).getTitle());
		// Robolectric's default screen is 320 px wide at mdpi: 320 / (100 + 4) = 3 columns,
		// each 320 / 3 - 4 = 102 px high.
		GridAdapter_Activity adapter = (GridAdapter_Activity) grid.getAdapter();
		assertEquals(3, adapter.getNumColumns());
		// The cell height comes from the layout params that the adapter's getView sets once an
		// item height above zero has been given.
		assertEquals(102, grid.getChildAt(0).getHeight());
	}

	@Test
	public void tappingACellOpensThatSong() {
		// Passes the fourth child as the view, with 4 as both the position and the id; the test
		// then checks that the position reaches the started intent.
		grid.performItemClick(grid.getChildAt(4), 4, 4);
		Intent play = shadowOf(main).getNextStartedActivity();
		assertEquals(SongPlay_Activity.class.getName(), play.getComponent().getClassName());
		// The default of -1 makes a missing extra fail the check instead of passing as 0.
		assertEquals(4, play.getIntExtra("position", -1));
	}

	@Test
	public void aboutOpensAboutActivity() {
		main.findViewById(R.id.about_us).performClick();
		Intent about = shadowOf(main).getNextStartedActivity();
		assertEquals(About_Activity.class.getName(), about.getComponent().getClassName());
		// Builds the about screen from the intent that was actually started, so any extras it
		// carries reach that screen.
		About_Activity shown = Robolectric.buildActivity(About_Activity.class, about).setup().get();
		ViewGroup content = (ViewGroup) shadowOf(shown).getContentView();
		// Expects the about text in the second child of the content view.
		assertEquals(shown.getString(R.string.about_text),
				((TextView) content.getChildAt(1)).getText().toString());
	}

	@Test
	public void shareSendsTheStoreLink() {
		main.findViewById(R.id.shareimg).performClick();
		Intent share = shadowOf(main).getNextStartedActivity();
		assertEquals(Intent.ACTION_SEND, share.getAction());
		assertEquals("text/plain", share.getType());
		// Only the end of the link is checked, so the part before the package id can change
		// without breaking the test.
		assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("details?id=com.quavetor"));
	}

	/**
	 * Only a key-down event is sent; the newest dialog Robolectric recorded is taken as the one
	 * Back opened.
	 */
	AlertDialog pressBack() {
		main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	void click(AlertDialog dialog, int button) {
		dialog.getButton(button).performClick();
		// Idling after the click lets any work posted by the button handler run before the caller
		// asserts.
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void backAsksBeforeQuittingAndYesFinishes() {
		AlertDialog dialog = pressBack();
		assertEquals(main.getString(R.string.app_name), shadowOf(dialog).getTitle());
		assertEquals("Are You Sure You Want To Quit?", shadowOf(dialog).getMessage());
		assertEquals(R.drawable.app_icon, shadowOf(dialog).getIconId());
		// Showing the dialog alone must not finish the activity; only the positive button does.
		assertFalse(main.isFinishing());
		click(dialog, AlertDialog.BUTTON_POSITIVE);
		assertTrue(main.isFinishing());
	}

	@Test
	public void rateAppOpensTheMarketOrElseTheStorePage() {
		// Robolectric does not check activities yet, so the market link counts as started even
		// though nothing handles it.
		click(pressBack(), AlertDialog.BUTTON_NEGATIVE);
		assertEquals("market://details?id=com.quavetor",
				shadowOf(main).getNextStartedActivity().getDataString());

		// Nothing handles market links, a browser handles http ones.
		shadowOf(main.getApplication()).checkActivities(true);
		ComponentName browser = new ComponentName("org.browser", "org.browser.View");
		IntentFilter web = new IntentFilter(Intent.ACTION_VIEW);
		web.addCategory(Intent.CATEGORY_DEFAULT);
		web.addDataScheme("http");
		shadowOf(main.getPackageManager()).addActivityIfNotPresent(browser);
		shadowOf(main.getPackageManager()).addIntentFilterForActivity(browser, web);
		click(pressBack(), AlertDialog.BUTTON_NEGATIVE);
		assertEquals("http://play.google.com/store/apps/details?id=com.quavetor",
				shadowOf(main).getNextStartedActivity().getDataString());
	}

	@Test
	public void bannerLoadsAndTheInterstitialShowsEveryTenMinutes() {
		// The banner logs one load during setup.
		assertEquals(1, ShadowLog.getLogsForTag("AdView").size());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(599));
		assertEquals(0, ShadowLog.getLogsForTag("InterstitialAd").size());
		// 1200 s have passed in all, so the interstitial has shown at 600 s and at 1200 s.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(601));
		assertEquals(2, ShadowLog.getLogsForTag("InterstitialAd").size());
		controller.pause().stop().destroy();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(600));
		// After destroy, another 600 s adds no showing, so the repeating timer stops with the
		// activity.
		assertEquals(2, ShadowLog.getLogsForTag("InterstitialAd").size());
	}
}

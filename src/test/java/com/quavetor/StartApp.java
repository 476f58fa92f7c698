package com.quavetor;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The app's start under Robolectric, its host here: launches Splash_Activity, waits for it to
 * hand on, starts the screen it handed on to and prints the song titles that grid shows.
 * Not part of the plain test run: mvn -q test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

	/** Waits up to five seconds for the splash's own thread to start the next screen. */
	static Intent handOn(Activity splash) throws InterruptedException {
		Intent next = null;
		// Polls every 100 ms, at most 50 times, with a real sleep because the splash starts the
		// next screen from its own thread. Gives null if nothing started in time.
		for (int waited = 0; next == null && waited < 5000; waited += 100) {
			Thread.sleep(100);
			next = shadowOf(splash).getNextStartedActivity();
		}
		return next;
	}

	@Test
	public void start() throws Exception {
		Intent next = handOn(Robolectric.setupActivity(Splash_Activity.class));
		// Starts whatever screen the splash named, with its intent, so any extras reach it.
		Activity screen = Robolectric.buildActivity(
				Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next)
				.setup().get();
		GridView grid = (GridView) screen.findViewById(R.id.gridview);
		for (int i = 0; i < grid.getCount(); i++) {
			// A null convertView inflates a fresh cell for every position, including the ones off
			// screen.
			View cell = grid.getAdapter().getView(i, null, grid);
			System.out.println(((TextView) cell.findViewById(R.id.item_title)).getText());
		}
	}
}

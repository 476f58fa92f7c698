/*
 * Plays one song chosen on the home screen, picked by the "position" extra, which indexes three
 * parallel arrays of headings, lyrics and raw audio tracks. The player is ready as soon as the
 * screen opens, but playback starts only when the play/pause image is tapped. Each tap refreshes
 * the total time, toggles playback and restarts a once-a-second handler loop that moves the seek
 * bar and the elapsed time. While the song plays, touching the seek bar seeks by percentage. A
 * separate handler is first scheduled when the song ends or the screen pauses; it then shows a
 * loaded interstitial and repeats every ten minutes.
 */
package com.quavetor;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

public class SongPlay_Activity extends Activity {

	/**
	 * Titles by song index. Entries must stay in the home grid's order and match the other two
	 * arrays in length, since one position indexes all three.
	 */
	public static String[] song_heading = {
			"ABC  Alphabet  Songs  For  Children  ",
			"ABC Songs For Children  ", "Kids ABC Songs For Children ",
			"ABC Train For Kids ABC Song ", "ABC Songs For Kids   ",
			"Phonics  Song  For Kindergarten ",
			"ABC Songs For Children ", "Top Nursery Rhymes  ",
			"Popular Nursery Rhymes    ", "ABC Songs For Children Phonics ",
			"Chubby Cheeks ", "Twinkle Twinkle Little Star", "The Wheels On The Bus ", "Under The Sea", "Hot Cross Buns"
	};

	/**
	 * Each entry goes through Html.fromHtml and toString before display, so any markup here is
	 * stripped to plain text.
	 */
	public static String[] song_lyrics = {
			"ABC  Alphabet  Songs  For  Children ",
			"ABC Songs For Children ", "Kids ABC Songs For Children",
			"ABC Train For Kids ABC Song", "ABC Songs For Kids  ",
			"Phonics  Song  For Kindergarten ",
			"ABC Songs For Children ", "Top Nursery Rhymes  ",
			"Popular Nursery Rhymes    ", "ABC Songs For Children Phonics  ",
			"Chubby Cheeks ", "Twinkle Twinkle Little Star", "The Wheels On The Bus ", "Under The Sea", "Hot Cross Buns"  
	};

	/**
	 * The raw audio resource for each index, in the same order as the headings.
	 */
	public static int[] song_playlist =
	{
			R.raw.a1abcalphabetsongsforchildren,
			R.raw.a2abcsongsforchildren,
			R.raw.a3kidsabcsongsforchildren,
			R.raw.a4abctrainforkidsabcsong,
			R.raw.a5abcsongsforkids,
			R.raw.a6phonicssongforkindergarten, 
			R.raw.a7abcsongsforchildren,
			R.raw.a8topnurseryrhymes,
			R.raw.a9popularnurseryrhymes,
			R.raw.a10abcsongsforchildrenphonics,
			R.raw.a11chubbycheeks,
			R.raw.a12twinkletwinklelittlestar,
			R.raw.a13thewheelsonthebus,
			R.raw.a14underthesea,
			R.raw.a15hotcrossbuns
	};

	ImageView imgplay, imgdownload, imghome, imgabout;
	TextView txttitle, txtsong, txtstarttime, txtendtime;
	SeekBar seekbar;

	private MediaPlayer mediaPlayer;
	/**
	 * Track length, refreshed from the player on every play/pause tap; both the seek bar
	 * percentage and the touch seek use it.
	 */
	private int mediaFileLengthInMilliseconds;
	int position;
	/**
	 * The current step of the seek bar loop, kept so it can be removed before a new one is posted
	 * and on destroy.
	 */
	Runnable progressUpdater;
	/**
	 * Drives the seek bar loop, while h drives the interstitial loop, so removing callbacks from
	 * one never cancels the other.
	 */
	final private Handler handler = new Handler();
	private Handler h = new Handler();
	private Runnable myRunnable = new Runnable() {
		public void run() {
			if(mInterstitial.isLoaded())
				mInterstitial.show();
			h.postDelayed(myRunnable, 600000);
		}
	};

	private InterstitialAd mInterstitial;
	private AdView mAdView;

	@SuppressWarnings("deprecation")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.songplay_activity);

		mAdView = (AdView) findViewById(R.id.adView);
		AdRequest adRequest = new AdRequest.Builder().build();
		mAdView.loadAd(adRequest);

		mInterstitial = new InterstitialAd(SongPlay_Activity.this);
		mInterstitial.setAdUnitId(getResources().getString(
				R.string.admob_publisher_interstitial_id));

		AdRequest adRequest1 = new AdRequest.Builder().build();
		mInterstitial.loadAd(adRequest1);

		txttitle = (TextView) findViewById(R.id.text_heading);
		txtsong = (TextView) findViewById(R.id.text_songyrics);
		txtstarttime = (TextView) findViewById(R.id.xstarttimer);
		txtendtime = (TextView) findViewById(R.id.xendtimer);
		seekbar = (SeekBar) findViewById(R.id.seekBar1);
		imgplay = (ImageView) findViewById(R.id.imgbtnplypause);
		imgabout = (ImageView) findViewById(R.id.about_uspla);
		
		imghome = (ImageView) findViewById(R.id.ximgvwHome);

		Intent i = getIntent();
		// Expects the extra set by the home grid; an index outside 0 to 14 would fail on the array
		// lookups below.
		position = i.getExtras().getInt("position");
		txttitle.setText(song_heading[position]);
		String formattedString = Html.fromHtml(song_lyrics[position]).toString();
		txtsong.setText(formattedString);

		// MediaPlayer.create returns a player that is already prepared, so start() works on the
		// first tap; play() only wires the button.
		mediaPlayer = MediaPlayer.create(this, song_playlist[position]);
		play();

		
		imgabout.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {

				Intent intentabo = new Intent(getApplicationContext(), About_Activity.class);
				startActivity(intentabo);

			}
		});
		
		imghome.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				onBackPressed();
			}
		});
		
		seekbar.setOnTouchListener(new View.OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {

				if (mediaPlayer.isPlaying()) {
					SeekBar sb = (SeekBar) v;
					// Integer math: for a 120000 ms track at progress 25, 120000 / 100 = 1200, and
					// 1200 times 25 = 30000 ms.
					int playPositionInMillisecconds = (mediaFileLengthInMilliseconds / 100)
							* sb.getProgress();
					mediaPlayer.seekTo(playPositionInMillisecconds);
				}
				// Returning false lets the SeekBar handle the touch itself, so its thumb still
				// moves.
				return false;
			}
		});

		mediaPlayer
				.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {

					public void onBufferingUpdate(MediaPlayer mp, int percent) {
						// The buffered share of the media, in percent, shows as secondary
						// progress.
						seekbar.setSecondaryProgress(percent);
					}
				});

		mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

			public void onCompletion(MediaPlayer mp) {
				imgplay.setImageResource(R.drawable.play_btn);
				// Removing first leaves only one pending check, now due two seconds after the song
				// ends.
				h.removeCallbacks(myRunnable);
				h.postDelayed(myRunnable, 2000);

			}
		});
	}
	
	public void play() {
		imgplay.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {

				mediaFileLengthInMilliseconds = mediaPlayer.getDuration();
				// For example, 185000 ms gives 185 % 60 = 5 seconds and 3 minutes, shown as
				// "03.05".
				int seconds = (mediaFileLengthInMilliseconds / 1000) % 60;
				int minutes = (mediaFileLengthInMilliseconds / (60 * 1000)) % 60;

				String time = "0" + minutes + "." + pad(seconds);
				txtendtime.setText(time);

				if (!mediaPlayer.isPlaying()) {

					mediaPlayer.start();
					imgplay.setImageResource(R.drawable.pause_btn);
					// Stops the blinking that a pause starts.
					txtstarttime.clearAnimation();

				} else {

					mediaPlayer.pause();

					// While paused, the elapsed time blinks: it fades in over 100 ms and repeats
					// until the next start clears it.
					Animation anim = new AlphaAnimation(0.0f, 1.0f);
					anim.setDuration(100);
					anim.setStartOffset(20);
					anim.setRepeatCount(Animation.INFINITE);
					txtstarttime.startAnimation(anim);
					imgplay.setImageResource(R.drawable.play_btn);
				}

				// This is called on both branches so the bar shows the current position; the loop
				// continues only while the song plays.
				primarySeekBarProgressUpdater();

			}

		});

	}

	private void primarySeekBarProgressUpdater() {

		// Playback position as a percentage of the track length
		seekbar.setProgress((int) (((float) mediaPlayer.getCurrentPosition() / mediaFileLengthInMilliseconds) * 100));
		// Only a playing track keeps the loop going. After a pause, the pending step still runs
		// once, finds the player paused, and posts nothing more.
		if (mediaPlayer.isPlaying()) {

			// Drops any pending step first, so repeated taps do not start parallel loops.
			handler.removeCallbacks(progressUpdater);
			progressUpdater = new Runnable() {

				public void run() {

					// Re-enters the method, which posts the next step one second later while
					// playback continues.
					primarySeekBarProgressUpdater();

					int left = mediaPlayer.getCurrentPosition();
					int lefttosecond = (left / 1000) % 60;
					int leftminute = (left / (60 * 1000)) % 60;

					String timeleft = "0" + leftminute + "."
							+ pad(lefttosecond);
					txtstarttime.setText(timeleft);

				}
			};

			handler.postDelayed(progressUpdater, 1000);
		}
	}
	
	/**
	 * Gives two-digit seconds: 7 becomes "07", and 12 stays "12".
	 */
	private Object pad(int second) {

		if (second >= 10) {
			return String.valueOf(second);
		} else {
			return "0" + String.valueOf(second);
		}
	}
	
	public void onPause() {

		super.onPause();

		// Pausing moves the next interstitial check to 360000 ms (six minutes) from now and
		// replaces any pending one.
		h.removeCallbacks(myRunnable);
		h.postDelayed(myRunnable, 360000);

	}

	
	public void onDestroy() {

		super.onDestroy();

		mediaPlayer.stop();
		mediaPlayer.release();
		// The reference is cleared so the released player is not used again.
		mediaPlayer = null;

		// Stop the seek bar updater once the player is gone, and the interstitial check with the screen
		handler.removeCallbacks(progressUpdater);
		h.removeCallbacks(myRunnable);
	}
}

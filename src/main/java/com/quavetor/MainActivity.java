/*
 * Builds the home screen: a grid of fifteen song tiles with titles, a banner ad, and an
 * interstitial that is checked every ten minutes. Tapping a tile starts the player screen with the
 * tile's index as the "position" extra. The player uses that index for its parallel heading,
 * lyrics and track arrays, so the order of items added here must match those arrays. A global
 * layout listener sets the column count and tile height once the grid has a width. The about and
 * share icons open the about screen and a plain-text send intent, and the back key asks for
 * confirmation before finishing.
 */
package com.quavetor;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.util.ArrayList;
import java.util.Timer;

public class MainActivity extends Activity {

	/**
	 * Tile data in display order; each list index is the song number passed to the player.
	 */
	ArrayList<GridItem_Activity> gridArray = new ArrayList<GridItem_Activity>();
	GridAdapter_Activity adapter;
	GridView gridlsv;
	ImageView imgabout, imgshare;
	
	Timer t = new Timer();
	private Handler h = new Handler();
	/**
	 * Shows the interstitial only if it has finished loading, then reposts itself, so it runs
	 * every 600000 ms (ten minutes) until onDestroy removes it from the handler.
	 */
	private Runnable myRunnable = new Runnable() {
		public void run() {
			if(mInterstitial.isLoaded())
				mInterstitial.show();
			h.postDelayed(myRunnable, 600000);
		}
	};
	private AdView mAdView;
	private InterstitialAd mInterstitial;
	/**
	 * Pixel sizes of one tile and of the gap between tiles, read from dimension resources and used
	 * to fit columns to the grid width.
	 */
	private int mPhotoSize, mPhotoSpacing;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// This must come before the content view is set, because window features cannot be
		// requested once content exists.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mainscreen_activity);

		mAdView = (AdView) findViewById(R.id.adView);
		AdRequest adRequest = new AdRequest.Builder().build();
		mAdView.loadAd(adRequest);

		// The interstitial is loaded once here; the timed runnable shows it only after that load
		// has finished.
		mInterstitial = new InterstitialAd(MainActivity.this);
		mInterstitial.setAdUnitId(getResources().getString(
				R.string.admob_publisher_interstitial_id));

		AdRequest adRequest1 = new AdRequest.Builder().build();
		mInterstitial.loadAd(adRequest1);
		// The first check happens ten minutes after this screen opens.
		h.postDelayed(myRunnable, 600000);
		
		// Every bitmap is decoded into memory at startup, in the same order as the titles below
		// and the player's track list.
		Bitmap Icon1 = BitmapFactory.decodeResource(getResources(),
				R.drawable.a1abcalphabetsongsforchildren);
		Bitmap Icon2 = BitmapFactory.decodeResource(getResources(),
				R.drawable.a2abcsongsforchildren);
		Bitmap Icon3 = BitmapFactory.decodeResource(getResources(),
				R.drawable.a3kidsabcsongsforchildren);
		Bitmap Icon4 = BitmapFactory.decodeResource(getResources(),
				R.drawable.a4abctrainforkidsabcsong);
		Bitmap Icon5 = BitmapFactory.decodeResource(getResources(),
				R.drawable.a5abcsongsforkids);
		Bitmap Icon6 = BitmapFactory
				.decodeResource(getResources(),
						R.drawable.a6phonicssongforkindergarten);
		Bitmap Icon7 = BitmapFactory.decodeResource(getResources(),
				R.drawable.a7abcsongsforchildren);
		Bitmap Icon8 = BitmapFactory.decodeResource(getResources(),
				R.drawable.a8topnurseryrhymes);
		Bitmap Icon9 = BitmapFactory.decodeResource(getResources(),
				R.drawable.a9popularnurseryrhymes);
		Bitmap Icon10 = BitmapFactory.decodeResource(getResources(),
				R.drawable.a10abcsongsforchildrenphonics);
		Bitmap Icon11 = BitmapFactory.decodeResource(getResources(),
				R.drawable.a11chubbycheeks);
		Bitmap Icon12 = BitmapFactory.decodeResource(getResources(),
				R.drawable.a12twinkletwinklelittlestar);
		Bitmap Icon13 = BitmapFactory.decodeResource(getResources(),
				R.drawable.a13thewheelsonthebus);
		Bitmap Icon14 = BitmapFactory.decodeResource(getResources(),
				R.drawable.a14underthesea);
		Bitmap Icon15 = BitmapFactory.decodeResource(getResources(),
				R.drawable.a15hotcrossbuns);

		gridArray.add(new GridItem_Activity(Icon1, "ABC  Alphabet  Songs  For  Children  "));
		gridArray.add(new GridItem_Activity(Icon2, "ABC Songs For Children "));
		gridArray.add(new GridItem_Activity(Icon3, "Kids ABC Songs For Children "));
		gridArray.add(new GridItem_Activity(Icon4, "ABC Train For Kids ABC Song "));
		gridArray.add(new GridItem_Activity(Icon5, "ABC Songs For Kids  "));
		gridArray.add(new GridItem_Activity(Icon6, "Phonics  Song  For Kindergarten "));
		gridArray.add(new GridItem_Activity(Icon7, "ABC Songs For Children "));
		gridArray.add(new GridItem_Activity(Icon8, "Top Nursery Rhymes  "));
		gridArray.add(new GridItem_Activity(Icon9, "Popular Nursery Rhymes   "));
		gridArray.add(new GridItem_Activity(Icon10, "ABC Songs For Children Phonics  "));
		gridArray.add(new GridItem_Activity(Icon11, "Chubby Cheeks "));
		gridArray.add(new GridItem_Activity(Icon12, "Twinkle Twinkle Little Star"));
		gridArray.add(new GridItem_Activity(Icon13, "The Wheels On The Bus "));
		gridArray.add(new GridItem_Activity(Icon14, "Under The Sea"));
		gridArray.add(new GridItem_Activity(Icon15, "Hot Cross Buns"));

		gridlsv = (GridView) findViewById(R.id.gridview);
		imgabout = (ImageView) findViewById(R.id.about_us);
		imgshare = (ImageView) findViewById(R.id.shareimg);
		adapter = new GridAdapter_Activity(this, R.layout.gridphoto_item,
				gridArray);
		gridlsv.setAdapter(adapter);
		
		Resources r = getResources();
        mPhotoSize = r.getDimensionPixelSize(R.dimen.photo_size);
        mPhotoSpacing = r.getDimensionPixelSize(R.dimen.photo_spacing);
        
        final ViewTreeObserver observer = gridlsv.getViewTreeObserver();
        observer.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // This runs on every layout pass but computes only while the adapter still reports
                // zero columns. A grid width of zero gives zero columns, so the work waits for a
                // later pass.
                if (adapter.getNumColumns() == 0) {
                    // Integer division already rounds down. For example, a width of 1080 with size
                    // 300 and spacing 10 gives 1080 / 310 = 3 columns.
                    final int numColumns = (int) Math.floor(gridlsv.getWidth() / (mPhotoSize + mPhotoSpacing));
                    if (numColumns > 0) {
                        // Continuing the example, 1080 / 3 - 10 = 350 pixels, which the adapter
                        // receives as the item height.
                        final int columnWidth = (gridlsv.getWidth() / numColumns) - mPhotoSpacing;
                        adapter.setNumColumns(numColumns);
                        adapter.setItemHeight(columnWidth);
                    }
                }
            }
        });
        
        gridlsv.setOnItemClickListener(new AdapterView.OnItemClickListener(){
        	@Override
        	public void onItemClick(AdapterView<?> parent, final View view,
        			final int position, final long id) {
        		Intent intentplay = new Intent(getApplicationContext(), SongPlay_Activity.class);
        		// The clicked index is the only data passed; the player looks up everything else
        		// by it.
        		intentplay.putExtra("position", position);
        		Log.e("position", ""+position);
				startActivity(intentplay);
        		
        	}});
        
        imgabout.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {

				Intent intentabout = new Intent(getApplicationContext(), About_Activity.class);
				startActivity(intentabout);

			}
		});
        
        imgshare.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {

				// Sends a Play Store link built from this app's package name as plain text.
				Intent sendIntent = new Intent();
				sendIntent.setAction(Intent.ACTION_SEND);
				sendIntent
						.putExtra(Intent.EXTRA_TEXT,
								"I Would Like to Share With You.You Can Download This Application from PlayStore \n https://play.google.com/store/apps/details?id="
										+ getPackageName());
				sendIntent.setType("text/plain");
				startActivity(sendIntent);
			}
		});
        
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result;
		// Back does not leave at once: a dialog offers to quit or to rate the app. Returning true
		// marks the key as handled, so the activity stays until Yes is chosen.
		if (keyCode == KeyEvent.KEYCODE_BACK) {

			AlertDialog.Builder alert = new AlertDialog.Builder(this);
			alert.setTitle(getString(R.string.app_name));
			alert.setIcon(R.drawable.app_icon);
			alert.setMessage("Are You Sure You Want To Quit?");
			alert.setPositiveButton("Yes",
					new android.content.DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							t.cancel();
							finish();
						}
					});
			alert.setNegativeButton("Rate App",
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							String appName = getPackageName();
							// The market: scheme needs an app store app to handle it. Without one,
							// startActivity throws ActivityNotFoundException and the web page
							// opens instead.
							try {
								startActivity(new Intent(Intent.ACTION_VIEW, Uri
										.parse("market://details?id=" + appName)));
							} catch (ActivityNotFoundException e) {
								startActivity(new Intent(
										Intent.ACTION_VIEW,
										Uri.parse("http://play.google.com/store/apps/details?id="
												+ appName)));
							}
						}
					});
			alert.show();
			result = true;
		} else {
			// All other keys keep the default handling.
			result = super.onKeyDown(keyCode, event);
		}
		return result;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The interstitial check ends with the grid
		h.removeCallbacks(myRunnable);
	}
}

package com.quavetor;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Window;

public class Splash_Activity extends Activity{
	
	Thread splashThread;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.splash_activity);
        // The wait runs off the main thread so the splash layout can draw.
        splashThread=new Thread() {
			public void run() {
				int waited=0;
				try {
					// Sleeps in 100 ms steps up to 2000 ms, about two seconds.
					while(waited<2000) {
						sleep(100);
						waited+=100;
					}
				} catch(InterruptedException e) {
					// An interrupted wait means the splash screen is gone: the main screen does not open
				}
				
				finally {
					// The main screen opens only once the whole wait has passed.
					if(waited>=2000) {
						Intent i=new Intent(getApplicationContext(),
								MainActivity.class);
						startActivity(i);
						finish();
					}
				}
			};
		};
		splashThread.start();
        
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Leaving or recreating the splash screen cancels its wait
		splashThread.interrupt();
	}

}

package com.quavetor;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Window;

public class Splash_Activity extends Activity{
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.splash_activity);
        // The wait runs off the main thread so the splash layout can draw.
        Thread splashThread=new Thread() {
			public void run() {
				int waited=0;
				try {
					// Sleeps in 100 ms steps up to 2000 ms, about two seconds.
					while(waited<2000) {
						sleep(100);
						waited+=100;
					}
				} catch(InterruptedException e) {
					// An interrupted wait still opens the main screen
				}
				
				finally {
					// Running in finally makes the main screen open whether or not the wait
					// finished.
					Intent i=new Intent(getApplicationContext(),
							MainActivity.class);
					startActivity(i);
					finish();
				}
			};
		};
		splashThread.start();
        
	}

}

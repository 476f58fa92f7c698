/*
 * Shows the static about screen from its layout without a title bar; the grid and player screens
 * both open it.
 */
package com.quavetor;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;

public class About_Activity extends Activity{

	@Override
	public void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.about_activity);
	}
	
}

/* Stand-in for the ad service's banner (com.google.ads.AdView): a plain banner that loads nothing. */
package com.google.ads;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;

public class AdView extends TextView {

	public AdView(Activity activity, AdSize adSize, String adUnitId) {
		super(activity);
		setText("Advertisement");
		setGravity(Gravity.CENTER);
		setTextColor(Color.BLACK);
		setBackgroundColor(Color.LTGRAY);
		setMinimumWidth(adSize.getWidth());
		setMinimumHeight(adSize.getHeight());
	}

	public void loadAd(AdRequest request) {
	}
}

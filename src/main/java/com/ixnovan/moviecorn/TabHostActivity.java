/*
 * Builds the main two-tab screen. The first tab, labelled "Top Movies", hosts LatestMovieIndex,
 * and the second, "Theaters Near You", hosts WebViewDemo. Each tab indicator is a MyView: an icon
 * above a white label, over a shared selector background. The setup runs in the onPreExecute
 * callback of an AsyncTask whose background step does nothing.
 */
package com.ixnovan.moviecorn;

import android.app.TabActivity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.StateListDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TabHost;
import android.widget.TextView;

public class TabHostActivity extends TabActivity {
	TabHost tabHost;
	Intent intent;

	public void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.tabmain);
		// onPreExecute runs on the UI thread before the empty doInBackground, so the tabs are
		// built right away.
		new LongOperation().execute();
	}

	public class LongOperation extends AsyncTask<String, Void, String> {

		@Override
		protected String doInBackground(String... params) {
			return null;
		}

		@Override
		protected void onPreExecute() {

			TabHost.TabSpec tabSpec;

			tabHost = getTabHost();

			intent = new Intent().setClass(TabHostActivity.this,
					LatestMovieIndex.class);
			MyView v1 = new MyView(TabHostActivity.this, R.drawable.home,
					R.drawable.home, "Top Movies");
			v1.setBackgroundDrawable(getResources().getDrawable(
					R.layout.selecttabbackground));
			// The tag "player" identifies the first tab, whose content is the LatestMovieIndex
			// activity.
			tabSpec = tabHost.newTabSpec("player").setIndicator(v1)
					.setContent(intent);
			tabHost.addTab(tabSpec);

			intent = new Intent().setClass(TabHostActivity.this,
					WebViewDemo.class);
			MyView v2 = new MyView(TabHostActivity.this,
					R.drawable.edit_item_selected,
					R.drawable.edit_item_selected, "Theaters Near You");
			v2.setBackgroundDrawable(getResources().getDrawable(
					R.layout.selecttabbackground));
			tabSpec = tabHost.newTabSpec("news").setIndicator(v2)
					.setContent(intent);
			tabHost.addTab(tabSpec);

			// Index 0 selects the Top Movies tab at launch.
			tabHost.setCurrentTab(0);

			// The indicator views at indexes 0 and 1 exist only after both addTab calls, so these
			// lines must come after them. They stretch each indicator to the full height of the
			// tab strip.
			tabHost.getTabWidget().getChildAt(0).getLayoutParams().height = ViewGroup.LayoutParams.FILL_PARENT;
			tabHost.getTabWidget().getChildAt(1).getLayoutParams().height = ViewGroup.LayoutParams.FILL_PARENT;

		}

		@Override
		protected void onPostExecute(String result) {
		}
	}

	public class MyView extends LinearLayout {

		TextView tv;
		ImageView iv;

		public MyView(Context c, int drawable, int drawableselec, String label) {
			super(c);
			iv = new ImageView(c);
			StateListDrawable drawables = new StateListDrawable();
			// StateListDrawable uses the first state that matches, so the selected image is added
			// before the enabled one. Both callers pass the same resource for both states.
			drawables.addState(SELECTED_STATE_SET,
					getResources().getDrawable(drawableselec));
			drawables.addState(ENABLED_STATE_SET, getResources().getDrawable(
					drawable));
			iv.setImageDrawable(drawables);
			iv.setBackgroundColor(Color.TRANSPARENT);
			// The icon is a fixed 22 by 22 pixels with zero weight, while the label's weight of 1
			// gives it the remaining space.
			iv.setLayoutParams(new LinearLayout.LayoutParams(
					22, 22, 0f));
			setGravity(Gravity.CENTER);
			tv = new TextView(c);
			tv.setText(label);
			tv.setGravity(Gravity.CENTER);
			tv.setBackgroundColor(Color.TRANSPARENT);
			tv.setTextColor(Color.WHITE);
			tv.setTextSize(12);
			tv.setLayoutParams(new LinearLayout.LayoutParams(
					LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, 1.0f));

			setOrientation(VERTICAL);
			addView(iv);
			addView(tv);
			setBackgroundDrawable(getResources().getDrawable(
					R.layout.selecttabbackground));
		}

	}
}

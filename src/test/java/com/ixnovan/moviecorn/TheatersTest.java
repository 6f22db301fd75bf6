/*
 * Tests the theaters tab. The map page first loads for the device's last known network location, a
 * city search reloads it with that city's coordinates, and a page error shows an alert. The last
 * location fix and the Geocoder's known places are set before the tab host is built, since the
 * first page URL is checked right after it starts.
 */
package com.ixnovan.moviecorn;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.location.Address;
import android.location.Location;
import android.location.LocationManager;
import android.view.KeyEvent;
import android.webkit.WebView;
import android.widget.EditText;

import java.util.Locale;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class TheatersTest extends StubTest {

	@Test
	public void theatersPageFollowsLocationAndCitySearch() throws Exception {
		Context app = RuntimeEnvironment.getApplication();
		Location here = new Location(LocationManager.NETWORK_PROVIDER);
		here.setLatitude(12.97);
		here.setLongitude(77.59);
		shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setLastKnownLocation(LocationManager.NETWORK_PROVIDER, here);
		Address chennai = new Address(Locale.getDefault());
		chennai.setLatitude(13.08);
		chennai.setLongitude(80.27);
		chennai.setLocality("Chennai");
		// Adds the city to the static list that HostShadows.Places answers getFromLocationName
		// from.
		HostShadows.Places.places.add(chennai);

		TabHostActivity tabs = Robolectric.buildActivity(TabHostActivity.class).setup().get();
		tabs.getTabHost().setCurrentTab(1);
		WebViewDemo theaters = (WebViewDemo) tabs.getCurrentActivity();
		WebView web = (WebView) theaters.findViewById(R.string.webview);
		String page = "http://theaters.example/api/googlemaps_android.php?latitude=";
		assertEquals(page + "12.97&langitude=77.59", shadowOf(web).getLastLoadedUrl());

		EditText city = (EditText) theaters.findViewById(R.id.searchlocation);
		// With the city field still empty, the click leaves the page on the device location.
		theaters.findViewById(R.id.cityclick).performClick();
		assertEquals(page + "12.97&langitude=77.59", shadowOf(web).getLastLoadedUrl());
		city.setText("Chennai 2");
		// Enter runs the same city check as the button, and this entry only shows the prompt
		// toast.
		city.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
		assertEquals("please enter city name for theaters", ShadowToast.getTextOfLatestToast());
		city.setText("Chennai");
		theaters.findViewById(R.id.cityclick).performClick();
		// The new URL takes its coordinates from the Chennai address: 13.08 and 80.27.
		assertEquals(page + "13.08&langitude=80.27", shadowOf(web).getLastLoadedUrl());

		// Reports error -2 to the page's WebViewClient, which answers with an alert titled Error.
		shadowOf(web).getWebViewClient().onReceivedError(web, -2, "net::ERR_NAME_NOT_RESOLVED", page);
		assertEquals("Error", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
	}
}

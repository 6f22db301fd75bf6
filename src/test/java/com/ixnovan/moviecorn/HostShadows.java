package com.ixnovan.moviecorn;

import android.app.Activity;
import android.app.ActivityGroup;
import android.app.LocalActivityManager;
import android.app.TabActivity;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.view.Window;
import android.widget.TabHost;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.robolectric.Robolectric;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowViewGroup;

/**
 * Host settings (robolectric.properties). Robolectric's default shadows fake TabActivity, TabHost
 * and ActivityGroup, so that no tab starts its activity: here the framework's own tab code runs,
 * and each tab's activity is started by Robolectric, as the device's ActivityThread would.
 * Robolectric's Geocoder does not answer the synchronous getFromLocationName: Places answers it
 * from the places a test or run sets.
 */
public class HostShadows {
	@Implements(ActivityGroup.class)
	public static class Group extends ShadowActivity {
	}

	@Implements(TabActivity.class)
	public static class Tabs extends Group {
	}

	@Implements(TabHost.class)
	public static class Host extends ShadowViewGroup {
	}

	@Implements(TabHost.TabSpec.class)
	public static class Spec {
	}

	@Implements(LocalActivityManager.class)
	public static class Manager {
		final Map<String, Activity> started = new HashMap<String, Activity>();
		Activity current;

		@Implementation
		protected Window startActivity(String id, Intent intent) throws ClassNotFoundException {
			current = started.get(id);
			if (current == null) {
				Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
				current = Robolectric.buildActivity(type, intent).create().start().postCreate(null).resume().get();
				started.put(id, current);
			}
			return current.getWindow();
		}

		@Implementation
		protected Activity getCurrentActivity() {
			return current;
		}

		@Implementation
		protected Activity getActivity(String id) {
			return started.get(id);
		}
	}

	@Implements(Geocoder.class)
	public static class Places {
		public static final List<Address> places = new ArrayList<Address>();

		@Implementation
		protected List<Address> getFromLocationName(String name, int maxResults) {
			List<Address> found = new ArrayList<Address>();
			for (Address place : places) {
				if (place.getLocality().equalsIgnoreCase(name) && found.size() < maxResults) {
					found.add(place);
				}
			}
			return found;
		}
	}
}

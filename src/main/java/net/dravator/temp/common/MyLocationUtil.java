/*
 * Writes the device's coordinates into shared preferences. startLocation checks permission and
 * provider, pushes the last known fix through the listener, then registers the same listener for
 * updates. stopListener unregisters it; until it is called, updates keep arriving and keep
 * overwriting the stored values.
 */
package net.dravator.temp.common;

import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;

import net.dravator.temp.data.TempHttpParams;
import net.dravator.temp.file.SharedPreferencesBase;

/**
 * Stand-in for the location SDK wrapper: it asks the platform's LocationManager (network provider)
 * instead of a map SDK, and saves the latest latitude and longitude under
 * TempHttpParams.CLIENT_LATITUDE / CLIENT_LONGITUDE. No address or city lookup. Without the
 * location permission or the provider it does nothing.
 */
public class MyLocationUtil {

	/**
	 * Application context, so the listener never holds on to an Activity.
	 */
	private Context context;
	private LocationManager locationManager;

	private LocationListener listener = new LocationListener() {

		@Override
		public void onLocationChanged(Location location) {
			SharedPreferencesBase preferences = SharedPreferencesBase.getInstance(context);
			// Stored as decimal strings, for example 39.9 becomes "39.9", so readers must parse
			// them back.
			preferences.saveParams(TempHttpParams.CLIENT_LATITUDE, location.getLatitude() + "");
			preferences.saveParams(TempHttpParams.CLIENT_LONGITUDE, location.getLongitude() + "");
		}

		@Override
		public void onStatusChanged(String provider, int status, Bundle extras) {
		}

		@Override
		public void onProviderEnabled(String provider) {
		}

		@Override
		public void onProviderDisabled(String provider) {
		}
	};

	public MyLocationUtil(Context context) {
		this.context = context.getApplicationContext();
		locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
	}

	public void startLocation() {
		// Only coarse permission is checked, which is enough for the network provider.
		if (context.checkCallingOrSelfPermission(android.Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED
				|| !locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
			return;
		}
		Location last = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
		if (last != null) {
			// Fed straight into the listener so a cached fix is saved at once, before any update
			// arrives.
			listener.onLocationChanged(last);
		}
		// Updates come at most every 60000 ms and only after a move of 100 m;
		// requestLocationUpdates uses the calling thread's Looper, so call this from a thread that
		// has one, such as the main thread.
		locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 60000, 100, listener);
	}

	public void stopListener() {
		// When startLocation returned early, this removes nothing.
		locationManager.removeUpdates(listener);
	}
}

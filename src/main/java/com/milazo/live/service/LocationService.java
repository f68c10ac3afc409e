/*
 * A started service that registers itself for network location updates when created and
 * unregisters when destroyed. onBind returns null, so the service cannot be bound.
 */
package com.milazo.live.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.IBinder;

/** Asks the system for location updates while it runs. */
public class LocationService extends Service implements LocationListener {
	private LocationManager manager;

	@Override
	public void onCreate() {
		super.onCreate();
		manager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
		try {
			// A minTime of 60000 ms and a minDistance of 100 m limit how often updates arrive.
			manager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 60000L, 100f, this);
		} catch (SecurityException | IllegalArgumentException e) {
			// A missing permission or provider stops the service at once instead of crashing it.
			stopSelf();
		}
	}

	@Override
	public void onDestroy() {
		manager.removeUpdates(this);
		super.onDestroy();
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onLocationChanged(Location location) {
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
}

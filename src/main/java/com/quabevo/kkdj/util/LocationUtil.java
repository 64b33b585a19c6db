package com.quabevo.kkdj.util;

import java.util.List;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;

/**
 * The device's location through Android's LocationManager (there is no Baidu SDK): start() asks
 * the enabled providers for updates into a MyLocationListener, getLocationInfo() reads the latest
 * fix and names its place with Geocoder when it can.
 */
public class LocationUtil {

	private static final String[] PROVIDERS = { LocationManager.GPS_PROVIDER,
			LocationManager.NETWORK_PROVIDER };

	public static class LocationInfo {
		private final String longitude;
		private final String latitude;
		private final String city;
		private final String district;
		private final String describe;

		public LocationInfo(String longitude, String latitude, String city, String district,
				String describe) {
			this.longitude = longitude;
			this.latitude = latitude;
			this.city = city;
			this.district = district;
			this.describe = describe;
		}

		public String getLongitude() {
			return longitude;
		}

		public String getLatitude() {
			return latitude;
		}

		public String getCity() {
			return city;
		}

		public String getDistrict() {
			return district;
		}

		public String getDescribe() {
			return describe;
		}
	}

	/** Keeps the last fix it was given. */
	public static class MyLocationListener implements LocationListener {
		private Location lastLocation;

		public Location getLastLocation() {
			return lastLocation;
		}

		@Override
		public void onLocationChanged(Location location) {
			lastLocation = location;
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

	/** Requests updates from each enabled provider (GPS, network) on the main looper. */
	public static void start(LocationManager lm, MyLocationListener listener) {
		for (String provider : PROVIDERS) {
			try {
				if (lm.isProviderEnabled(provider)) {
					lm.requestLocationUpdates(provider, 5000, 10, listener, Looper.getMainLooper());
				}
			} catch (SecurityException e) {
				LogUtil.showLog("LocationUtil", "no location permission: " + e);
			} catch (IllegalArgumentException e) {
				LogUtil.showLog("LocationUtil", "no provider " + provider + ": " + e);
			}
		}
	}

	/**
	 * The listener's last fix, else the newest last-known fix of the providers; null when there
	 * is none. City, district and description come from Geocoder, or are "", "" and "lat,lng".
	 */
	public static LocationInfo getLocationInfo(MyLocationListener listener, Context context,
			LocationManager lm) {
		Location loc = listener != null ? listener.getLastLocation() : null;
		if (loc == null) {
			for (String provider : PROVIDERS) {
				try {
					Location l = lm.getLastKnownLocation(provider);
					if (l != null && (loc == null || l.getTime() > loc.getTime())) {
						loc = l;
					}
				} catch (SecurityException e) {
					LogUtil.showLog("LocationUtil", "no location permission: " + e);
				} catch (IllegalArgumentException e) {
					LogUtil.showLog("LocationUtil", "no provider " + provider + ": " + e);
				}
			}
		}
		if (loc == null) {
			return null;
		}
		double lat = loc.getLatitude();
		double lng = loc.getLongitude();
		String city = "";
		String district = "";
		String describe = lat + "," + lng;
		try {
			List<Address> list = new Geocoder(context).getFromLocation(lat, lng, 1);
			if (list != null && !list.isEmpty()) {
				Address a = list.get(0);
				if (a.getLocality() != null) {
					city = a.getLocality();
				}
				if (a.getSubLocality() != null) {
					district = a.getSubLocality();
				}
				if (a.getMaxAddressLineIndex() >= 0 && a.getAddressLine(0) != null) {
					describe = a.getAddressLine(0);
				}
			}
		} catch (Exception e) {
			LogUtil.showLog("LocationUtil", "geocoder: " + e);
		}
		return new LocationInfo(String.valueOf(lng), String.valueOf(lat), city, district, describe);
	}
}

/*
 * Keeps one process-wide instance that listens to every enabled Android location provider. It
 * reverse-geocodes the device position through AMap's GeocodeSearch to learn its city, city code
 * and district code. Device codes and selected-place codes are held apart: position updates fill
 * the device fields, while regeocode fills the address and selected codes, and the selected
 * getters fall back to the device's. Nothing is found before start receives a context, and each
 * getter returns null until its asynchronous answer arrives.
 */
package com.cytavel.mapbundle;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.os.Looper;

import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeAddress;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;

/**
 * The device position from Android's location service, with the city, city code and district
 * (ad) code that reverse geocoding finds for it. It also reverse-geocodes other points: the last
 * one's address and codes are kept as the selected place.
 */
public class MapLocationManager implements LocationListener {

    /** Reverse geocoding answered. */
    private static final int GEOCODE_OK = 1000;
    /** The device's city is looked up again after a move of this many metres. */
    private static final float REGEOCODE_METRES = 500;

    /**
     * Created lazily under the class lock by getInstance and never replaced.
     */
    private static MapLocationManager instance;

    /**
     * Application context of the last start. While it is null, getCurrentLatLng skips its
     * last-known lookup.
     */
    private Context context;
    private LatLng currentLatLng;
    /**
     * Point whose city was last looked up; later fixes within REGEOCODE_METRES of it skip the
     * lookup.
     */
    private LatLng geocodedLatLng;
    private String city;
    private String cityCode;
    private String adCode;
    private LatLng targetLatLng;
    private String address;
    private String selectedCityCode;
    private String selectedAdCode;

    public static synchronized MapLocationManager getInstance() {
        if (instance == null) {
            instance = new MapLocationManager();
        }
        return instance;
    }

    /**
     * Starts following the device position. Later calls from the same application do nothing; a
     * new application starts afresh.
     */
    public void start(Context context) {
        // Compares application contexts, so repeated starts from different activities of one app
        // do nothing.
        Context app = context.getApplicationContext();
        if (app == this.context) {
            return;
        }
        if (this.context != null) {
            // Stops the updates registered for the previous application before its state is wiped.
            locationService(this.context).removeUpdates(this);
        }
        currentLatLng = geocodedLatLng = targetLatLng = null;
        city = cityCode = adCode = address = selectedCityCode = selectedAdCode = null;
        this.context = app;
        android.location.LocationManager manager = locationService(app);
        try {
            for (String provider : manager.getProviders(true)) {
                // Updates every 5000 ms or 10 m on the main looper. Only providers enabled at this
                // moment are subscribed.
                manager.requestLocationUpdates(provider, 5000, 10, this, Looper.getMainLooper());
            }
        } catch (SecurityException e) {
            // Without the location permission the position stays unknown.
        }
        // Seeds the position from the newest last-known fix, so callers need not wait for the
        // first update.
        getCurrentLatLng();
    }

    /**
     * The device position; null while unknown.
     */
    public LatLng getCurrentLatLng() {
        // While the position is unknown after start, each call tries the last-known fixes again.
        if (currentLatLng == null && context != null) {
            Location last = lastKnownLocation();
            if (last != null) {
                onLocationChanged(last);
            }
        }
        return currentLatLng;
    }

    @Override
    public void onLocationChanged(Location location) {
        currentLatLng = new LatLng(location.getLatitude(), location.getLongitude());
        // For example, a fix 300 m from the geocoded point only updates currentLatLng, while one
        // 600 m away also looks up the city again.
        if (geocodedLatLng != null
                && AMapUtils.calculateLineDistance(geocodedLatLng, currentLatLng) < REGEOCODE_METRES) {
            return;
        }
        // Recorded before the answer arrives, so nearby fixes start no duplicate lookups, even if
        // this one fails.
        geocodedLatLng = currentLatLng;
        search(context, new LatLonPoint(location.getLatitude(), location.getLongitude()),
                new GeocodeSearch.OnGeocodeSearchListener() {
                    @Override
                    public void onRegeocodeSearched(RegeocodeResult result, int resultCode) {
                        RegeocodeAddress found = addressOf(result, resultCode);
                        // A failed lookup keeps the earlier city and codes.
                        if (found != null) {
                            city = found.getCity();
                            cityCode = found.getCityCode();
                            adCode = found.getAdCode();
                        }
                    }
                });
    }

    /** The device's city name; null until found. */
    public String getCity() {
        return city;
    }

    public String getCityCode() {
        return cityCode;
    }

    public String getAdCode() {
        return adCode;
    }

    /** The city code of the last reverse-geocoded place, else the device's. */
    public String getSelectedCityCode() {
        // Before any regeocode answer, this returns the device's city code.
        return selectedCityCode != null ? selectedCityCode : cityCode;
    }

    /** The district code of the last reverse-geocoded place, else the device's. */
    public String getSelectedAdCode() {
        return selectedAdCode != null ? selectedAdCode : adCode;
    }

    /**
     * Reverse-geocodes the point; the listener hears the answer on the main thread, after the
     * address and the selected codes are kept.
     */
    public void regeocode(Context context, LatLonPoint point, final OnRegeocodeListener listener) {
        // start does nothing for an already started application, so this only matters on first
        // use.
        start(context);
        targetLatLng = new LatLng(point.getLatitude(), point.getLongitude());
        search(context, point, new GeocodeSearch.OnGeocodeSearchListener() {
            @Override
            public void onRegeocodeSearched(RegeocodeResult result, int resultCode) {
                RegeocodeAddress found = addressOf(result, resultCode);
                // On failure the previous address and selected codes stay, but the listener still
                // hears the raw result.
                if (found != null) {
                    address = found.getFormatAddress();
                    selectedCityCode = found.getCityCode();
                    selectedAdCode = found.getAdCode();
                }
                if (listener != null) {
                    listener.onRegeocodeSearched(result);
                }
            }
        });
    }

    /** The address of the last reverse-geocoded point. */
    public String getAddress() {
        return address;
    }

    /** The last point given to regeocode. */
    public LatLng getTargetLatLng() {
        return targetLatLng;
    }

    private static void search(Context context, LatLonPoint point,
                               GeocodeSearch.OnGeocodeSearchListener listener) {
        GeocodeSearch search = new GeocodeSearch(context);
        search.setOnGeocodeSearchListener(listener);
        // Asks AMap for the address within a 200 m radius, taking the point as AMap coordinates.
        search.getFromLocationAsyn(new RegeocodeQuery(point, 200, GeocodeSearch.AMAP));
    }

    private static RegeocodeAddress addressOf(RegeocodeResult result, int resultCode) {
        // Null for any code other than GEOCODE_OK and for a missing result, so callers treat both
        // as no answer.
        return resultCode == GEOCODE_OK && result != null ? result.getRegeocodeAddress() : null;
    }

    private Location lastKnownLocation() {
        android.location.LocationManager manager = locationService(context);
        Location best = null;
        try {
            for (String provider : manager.getAllProviders()) {
                Location location = manager.getLastKnownLocation(provider);
                // The newest fix by getTime wins across all providers, enabled or not.
                if (location != null && (best == null || location.getTime() > best.getTime())) {
                    best = location;
                }
            }
        } catch (SecurityException e) {
            // Without the location permission, no last-known fix is used.
            return null;
        }
        return best;
    }

    private static android.location.LocationManager locationService(Context context) {
        return (android.location.LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }
}

/*
 * Stand-in for the AMap search SDK (com.amap.api.services), whose server can't be reached: the
 * places that the reverse geocode and the place search answer from, read from amap/places.txt.
 */
package com.amap.api.services.core;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class Places {

    /** One place: name, address, and the province, city and district it lies in. */
    public static final class Place {
        public String name;
        public String address;
        public String province;
        public String city;
        public String cityCode;
        public String district;
        public String adCode;
        public double lat;
        public double lng;

        /** True when the given city is this place's city name, city code or district code. */
        public boolean inCity(String cityOrCode) {
            return cityOrCode.equals(city) || cityOrCode.equals(cityCode) || cityOrCode.equals(adCode);
        }
    }

    private static List<Place> places;

    private Places() {
    }

    /**
     * The places in file order. Lines are "name|address|district|adCode|lat|lng"; a line
     * "@province|city|cityCode" sets the city of the lines after it; "#" starts a comment.
     */
    public static synchronized List<Place> all() {
        if (places != null) {
            return places;
        }
        List<Place> list = new ArrayList<>();
        String[] city = {"", "", ""};
        try (BufferedReader in = new BufferedReader(new InputStreamReader(
                Places.class.getResourceAsStream("/amap/places.txt"), StandardCharsets.UTF_8))) {
            String line;
            while ((line = in.readLine()) != null) {
                line = line.trim();
                if (line.isEmpty() || line.startsWith("#")) {
                    continue;
                }
                String[] parts = line.split("\\|");
                if (line.startsWith("@")) {
                    city = new String[]{parts[0].substring(1), parts[1], parts[2]};
                    continue;
                }
                Place place = new Place();
                place.name = parts[0];
                place.address = parts[1];
                place.district = parts[2];
                place.adCode = parts[3];
                place.lat = Double.parseDouble(parts[4]);
                place.lng = Double.parseDouble(parts[5]);
                place.province = city[0];
                place.city = city[1];
                place.cityCode = city[2];
                list.add(place);
            }
        } catch (Exception e) {
            throw new IllegalStateException("amap/places.txt unreadable", e);
        }
        places = Collections.unmodifiableList(list);
        return places;
    }

    /** Metres between two points on the earth's surface. */
    public static double distance(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(Math.toRadians(lat1))
                * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 6371000 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    /** The place nearest to the point, or null when none lies within maxMetres. */
    public static Place nearest(double lat, double lng, double maxMetres) {
        Place best = null;
        double bestDistance = maxMetres;
        for (Place place : all()) {
            double d = distance(lat, lng, place.lat, place.lng);
            if (d <= bestDistance) {
                best = place;
                bestDistance = d;
            }
        }
        return best;
    }

    /** The device's last known position, as the search service would learn it; null if unknown. */
    public static Location deviceLocation(Context context) {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        Location best = null;
        try {
            for (String provider : manager.getAllProviders()) {
                Location location = manager.getLastKnownLocation(provider);
                if (location != null && (best == null || location.getTime() > best.getTime())) {
                    best = location;
                }
            }
        } catch (SecurityException e) {
            return null;
        }
        return best;
    }
}

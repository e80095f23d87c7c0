/*
 * Wraps one AMap for a page. It registers itself as the map's camera listener and passes each
 * camera event on to the added CameraListeners and the page's MapListener. It tracks whether a
 * move is under way, so move-start is sent once per move. When a camera stops, its target is
 * stored in MapPositionHolder for other screens. searchRoute runs an asynchronous ride-route
 * search, draws the first path with end markers and keeps MapState locked until clearRoute, which
 * onDestroy also calls.
 */
package com.cytavel.mapbundle;

import android.content.Context;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.RidePath;
import com.amap.api.services.route.RideRouteResult;
import com.amap.api.services.route.RouteSearch;
import com.cytavel.common.utils.DisplayUtils;
import com.cytavel.ebike.R;
import com.cytavel.mapbundle.camera.MapCameraHelper;
import com.cytavel.mapbundle.listener.MapEvents;
import com.cytavel.mapbundle.remote.control.RemoteHelper;
import com.cytavel.mapbundle.state.MapState;

import java.util.ArrayList;
import java.util.List;

/**
 * A page's helper for its map: hands the camera moves to the page's listeners, can mark the
 * device position, and draws the ride route that the map's route search plans between two points.
 */
public class MapHelper implements AMap.OnCameraChangeListener {

    /** Result code of an answered route search. */
    public static final int ROUTE_FOUND = 1000;
    private static final int ROUTE_COLOR = 0xFF1E88E5;
    /**
     * Given in dp and converted to pixels for the device when the route is drawn.
     */
    private static final float ROUTE_WIDTH_DP = 6f;

    protected final Context context;
    protected final AMap map;
    private final boolean showLocation;
    private MapListener mapListener;
    private final List<MapCameraHelper.CameraListener> cameraListeners = new ArrayList<>();
    /**
     * True from the first onCameraChange of a move until onCameraChangeFinish; it limits
     * onCameraMoveStart to once per move.
     */
    private boolean cameraMoving;
    private Marker locationMarker;
    private Polyline routeLine;
    /**
     * End markers of the drawn route, removed together with routeLine.
     */
    private final List<Marker> routeEnds = new ArrayList<>();

    public MapHelper(Context context, AMap map) {
        this(context, map, false);
    }

    /**
     * @param showLocation true to mark the device position on the map
     */
    public MapHelper(Context context, AMap map, boolean showLocation) {
        this.context = context;
        this.map = map;
        this.showLocation = showLocation;
        // Starting the shared location manager first lets markLocation, just below, already find a
        // last-known position.
        MapLocationManager.getInstance().start(context);
        markLocation();
    }

    public AMap getMap() {
        return map;
    }

    public CameraPosition getCameraPosition() {
        return map != null ? map.getCameraPosition() : null;
    }

    /** Makes the page's listener the one that hears this map's camera and marker taps. */
    public void setListener(MapListener listener) {
        mapListener = listener;
        // The map keeps a single camera listener, so registering again only replaces this helper
        // with itself.
        map.setOnCameraChangeListener(this);
    }

    /** Makes the listener the one that hears marker taps; the camera stays with its own listener. */
    public void setMarkerListener(MapListener listener) {
        // Does not register with the map, so camera events reach this listener only if setListener
        // or addListener registered the helper.
        mapListener = listener;
    }

    /** Adds a listener of this map's camera. */
    public void addListener(MapCameraHelper.CameraListener listener) {
        // Duplicates are ignored, so each listener hears an event once.
        if (!cameraListeners.contains(listener)) {
            cameraListeners.add(listener);
        }
        map.setOnCameraChangeListener(this);
    }

    @Override
    public void onCameraChange(CameraPosition position) {
        // Iterates a copy so a listener may call addListener during the callback without breaking
        // the loop.
        for (MapCameraHelper.CameraListener listener : new ArrayList<>(cameraListeners)) {
            listener.onCameraChange(map, position);
        }
        // Sent only to listeners that are also MapEvents.Callback, and only for the first change
        // of a move; three change events give one start.
        if (mapListener instanceof MapEvents.Callback && !cameraMoving) {
            ((MapEvents.Callback) mapListener).onCameraMoveStart(map, position);
        }
        cameraMoving = true;
        if (mapListener != null) {
            mapListener.onCameraChanged(map, position);
        }
    }

    @Override
    public void onCameraChangeFinish(CameraPosition position) {
        // Reset first so the next change after this stop counts as a new move.
        cameraMoving = false;
        if (position != null) {
            // Stored for other screens, which can then centre where this map stopped.
            MapPositionHolder.getInstance().setPosition(position.target);
        }
        for (MapCameraHelper.CameraListener listener : new ArrayList<>(cameraListeners)) {
            listener.onCameraIdle(map, position);
        }
        if (mapListener != null) {
            mapListener.onCameraChangeFinish(map, position);
        }
        // Move-end comes after onCameraChangeFinish, mirroring move-start coming before
        // onCameraChanged.
        if (mapListener instanceof MapEvents.Callback) {
            ((MapEvents.Callback) mapListener).onCameraMoveEnd(map, position);
        }
    }

    /** Hands a tapped marker's title and data to the page's listener. */
    public void onMarkerClick(String tag, Object data) {
        if (mapListener != null) {
            mapListener.onMarkerClick(tag, data);
        }
    }

    public void onStart() {
        MapLocationManager.getInstance().start(context);
    }

    public void onResume() {
        MapLocationManager.getInstance().start(context);
    }

    public void onPause() {
    }

    public void onStop() {
    }

    /** Moves the camera to the device position, and marks it when asked to. */
    public void refresh() {
        LatLng here = MapLocationManager.getInstance().getCurrentLatLng();
        // With no known position, both the camera move and the marking do nothing.
        MapUtils.moveToPosition(here, map);
        markLocation();
    }

    public void onDestroy() {
        // Clearing the route also unlocks MapState, so a destroyed page leaves the map unlocked.
        clearRoute();
        if (locationMarker != null) {
            locationMarker.remove();
            locationMarker = null;
        }
        cameraListeners.clear();
        mapListener = null;
    }

    private void markLocation() {
        LatLng here = MapLocationManager.getInstance().getCurrentLatLng();
        // Draws nothing unless marking was asked for and both position and map exist. Later calls
        // move the one marker instead of adding another.
        if (!showLocation || here == null || map == null) {
            return;
        }
        if (locationMarker == null) {
            locationMarker = map.addMarker(new MarkerOptions().position(here).anchor(0.5f, 0.5f)
                    .icon(BitmapDescriptorFactory.fromResource(R.drawable.eb_my_location)));
        } else {
            locationMarker.setPosition(here);
        }
    }

    /**
     * Plans the ride route from one point to the other, draws it with the given icons (0 for
     * none) at its ends, brings it into sight and tells the listener its length in km and time in
     * minutes. The map stays locked until the route is cleared.
     */
    public void searchRoute(LatLonPoint from, LatLonPoint to, final int startIcon, final int endIcon,
                            final RemoteHelper.OnRouteListener listener) {
        // Any old route is cleared at once, so the map is unlocked while the new search runs.
        clearRoute();
        RouteSearch search = new RouteSearch(context);
        search.setRouteSearchListener(new RouteSearch.OnRouteSearchListener() {
            @Override
            public void onRideRouteSearched(RideRouteResult result, int errorCode) {
                // ROUTE_FOUND is the success code of the route search. A failed search, or one
                // with no paths, draws nothing and never calls the listener.
                if (errorCode != ROUTE_FOUND || result.getPaths().isEmpty()) {
                    return;
                }
                // Cleared again because another searchRoute may have drawn in between; the last
                // answer to arrive is the one that stays drawn.
                clearRoute();
                // Only the first path is drawn and measured.
                RidePath path = result.getPaths().get(0);
                List<LatLng> points = new ArrayList<>();
                for (LatLonPoint point : path.getPolyline()) {
                    points.add(new LatLng(point.getLatitude(), point.getLongitude()));
                }
                LatLng start = points.get(0);
                LatLng end = points.get(points.size() - 1);
                routeLine = map.addPolyline(new PolylineOptions().addAll(points).color(ROUTE_COLOR)
                        .width(DisplayUtils.dp2px(context, ROUTE_WIDTH_DP)));
                addRouteEnd(start, startIcon);
                addRouteEnd(end, endIcon);
                // Set only after a successful answer, and held until clearRoute.
                MapState.setLocked(true);
                MapUtils.zoomToSpan(start, end, map);
                if (listener != null) {
                    // For example, 1250 m and 130 s are reported as "1.25" km and "3" minutes.
                    listener.onRoute(formatKm(path.getDistance()), formatMinutes(path.getDuration()));
                }
            }
        });
        search.calculateRideRouteAsyn(new RouteSearch.RideRouteQuery(new RouteSearch.FromAndTo(from, to)));
    }

    private void addRouteEnd(LatLng position, int icon) {
        // Icon 0 means no marker, so routeEnds holds zero, one or two markers.
        if (icon != 0) {
            routeEnds.add(map.addMarker(new MarkerOptions().position(position).anchor(0.5f, 1.0f)
                    .icon(BitmapDescriptorFactory.fromResource(icon))));
        }
    }

    /** Takes the route off the map and unlocks it. */
    public void clearRoute() {
        if (routeLine != null) {
            routeLine.remove();
            routeLine = null;
        }
        for (Marker end : routeEnds) {
            end.remove();
        }
        routeEnds.clear();
        // Unlocks every time, even when no route was drawn.
        MapState.setLocked(false);
    }

    /** Metres as km with two decimals, e.g. "1.25". */
    public static String formatKm(float metres) {
        // Locale.US keeps a dot as the decimal separator; e.g. 1254 m gives "1.25".
        return String.format(java.util.Locale.US, "%.2f", metres / 1000f);
    }

    /** Riding seconds as whole minutes, at least 1. */
    public static String formatMinutes(long seconds) {
        // Rounds up and never goes below 1: 0 s gives "1", 61 s gives "2", 120 s gives "2".
        return String.valueOf(Math.max(1, (int) Math.ceil(seconds / 60.0)));
    }
}

/*
 * Tests BaseRemoteManager through an empty anonymous subclass bound to a bare TextureMapView,
 * against the service that ServiceRule starts. Each test calls refreshMarkers with a target and a
 * type, then waits with idleUntil until mapManager holds covers under a tag. It then reads each
 * cover's private shape by reflection through drawn. The device is signed in and placed at
 * park001's centre before any refresh.
 */
package com.cytavel.mapbundle.remote;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.TextureMapView;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.Polygon;
import com.amap.api.maps.model.Polyline;
import com.cytavel.ebike.business.nearpark.model.entity.EBikeNearPark;
import com.cytavel.ebike.testutil.ServiceRule;
import com.cytavel.mapbundle.cover.marker.MarkerItem;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.List;

import static com.cytavel.ebike.testutil.ServiceRule.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The home's map layers as the riding manager loads them around the camera target.
 */
@RunWith(RobolectricTestRunner.class)
public class BaseRemoteManagerTest {

    /** The centre of park001 (武林广场停车点), inside its area. */
    private static final LatLng PARK = new LatLng(30.277244, 120.156348);
    /** Open country far from every bike and park of the service. */
    private static final LatLng FAR = new LatLng(30.20, 120.30);

    @Rule
    public ServiceRule service = new ServiceRule();

    /**
     * Rebuilt in setUp for each test, so covers never carry over; its mapManager field is read
     * directly from the test in the same package.
     */
    private BaseRemoteManager manager;

    @Before
    public void setUp() {
        service.login("13800000001");
        Application app = RuntimeEnvironment.getApplication();
        // Same steps as DeviceLocation.set, written out: permission first, then a fresh GPS fix at
        // the park centre.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(PARK.latitude);
        here.setLongitude(PARK.longitude);
        here.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE))
                .setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
        // A plain Activity hosts the map view, and onCreate(null) is called on the view by hand
        // because no layout or fragment drives its lifecycle.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        TextureMapView mapView = new TextureMapView(activity);
        mapView.onCreate(null);
        // The empty body makes BaseRemoteManager concrete without overriding anything, so only its
        // own behaviour is under test.
        manager = new BaseRemoteManager() {
        };
        manager.bindMap(activity, mapView.getMap());
    }

    @Test
    public void nearBikesAreMarkedAroundTheTargetAndCode133ClearsThem() throws Exception {
        manager.refreshMarkers(PARK, "bike", false);
        // Waits for the first bike covers to appear; every one must then lie within 1500 m of the
        // target in straight-line distance.
        idleUntil(() -> !manager.mapManager.getCovers("tag_marker_ev_bike").isEmpty());
        for (Object cover : manager.mapManager.getCovers("tag_marker_ev_bike")) {
            Marker marker = drawn(cover, "marker");
            assertTrue(AMapUtils.calculateLineDistance(PARK, marker.getPosition()) < 1500);
        }

        // The same tag at a point far from any bike: the existing covers drop to none, and the
        // no-bike toast must have been shown during this test.
        manager.refreshMarkers(FAR, "bike", false);
        idleUntil(() -> manager.mapManager.getCovers("tag_marker_ev_bike").isEmpty());
        assertTrue(ShadowToast.showedToast("附近暂无可用车辆"));
    }

    @Test
    public void nearParksAreDrawnAndTheParkReachedIsHighlighted() throws Exception {
        // Riding is switched on before the park refresh; with it, the park at the device's
        // position, park001, must be marked as reached.
        manager.setRiding(true, null);
        manager.refreshMarkers(PARK, "park", false);
        idleUntil(() -> !manager.mapManager.getCovers("tag_marker_moped").isEmpty());
        for (Object cover : manager.mapManager.getCovers("tag_marker_moped")) {
            EBikeNearPark park = (EBikeNearPark) ((MarkerItem) cover).getData();
            // Each park's area and outline are separate covers keyed by its guid plus a suffix, so
            // park001's are park001polygon and park001polyline. Every outline must hold exactly
            // six points.
            Polygon area = drawn(manager.mapManager.getCover(park.getParkGuid() + "polygon"), "polygon");
            Polyline outline = drawn(manager.mapManager.getCover(park.getParkGuid() + "polyline"), "polyline");
            LatLng centre = new LatLng(park.getLat(), park.getLng());
            assertTrue(area.contains(centre));
            assertEquals(6, outline.getPoints().size());
            Marker marker = drawn(cover, "marker");
            assertEquals(centre, marker.getPosition());
            // Only park001 may show its info window with the reached snippet; every other park's
            // marker must keep it hidden.
            boolean reached = "park001".equals(park.getParkGuid());
            assertEquals(reached, marker.isInfoWindowShown());
            if (reached) {
                assertEquals("已到达停车点", marker.getSnippet());
            }
        }
    }

    @Test
    public void serviceAreasAreDrawnAndATargetOutsideGivesTheMessage() throws Exception {
        manager.refreshMarkers(PARK, "bike", false);
        // Waits for exactly two service areas. The first must contain PARK and the second must
        // not, so these checks depend on the order in which covers are listed.
        idleUntil(() -> manager.mapManager.getCovers("tag_polygon_ev_service_area").size() == 2);
        List<Object> areas = manager.mapManager.getCovers("tag_polygon_ev_service_area");
        assertTrue(((Polygon) drawn(areas.get(0), "polygon")).contains(PARK));
        assertFalse(((Polygon) drawn(areas.get(1), "polygon")).contains(PARK));
        // Each area's outline is kept under a second tag, two in all.
        assertEquals(2, manager.mapManager.getCovers("tag_polyline_ev_service_area").size());

        // The camera stays at its start, far from Hangzhou, on the JVM.
        manager.refreshMarkers(PARK, "bike", false);
        // This second refresh gives the out-of-area message, even though the checks above show
        // PARK inside the first area.
        assertTrue(ShadowToast.showedToast("当前位置不在运营区域内"));
    }

    /** The shape that a cover put on the map; fails when there is none. */
    @SuppressWarnings("unchecked")
    private static <T> T drawn(Object cover, String field) throws Exception {
        Field shape = null;
        // Walks up the class chain until a class declares the field; for a name that no class
        // declares, the walk passes Object and ends in a NullPointerException.
        for (Class<?> type = cover.getClass(); shape == null; type = type.getSuperclass()) {
            for (Field declared : type.getDeclaredFields()) {
                if (declared.getName().equals(field)) {
                    shape = declared;
                }
            }
        }
        shape.setAccessible(true);
        Object drawn = shape.get(cover);
        // A cover whose shape field is still null fails here, with the field's name in the
        // message.
        assertNotNull(field + " not drawn", drawn);
        return (T) drawn;
    }
}

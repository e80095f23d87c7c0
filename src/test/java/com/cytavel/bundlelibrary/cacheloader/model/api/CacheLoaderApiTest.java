/*
 * Tests ERideHistoryRequest with CacheLoadCallback against the rule's service: each load clears
 * rows, fires the request, and idles until onLoadSuccess fills rows and says whether they came
 * from cache. Two loads in one test share the cache the first one filled.
 */
package com.cytavel.bundlelibrary.cacheloader.model.api;

import android.app.Activity;

import com.cytavel.bundlelibrary.business.presenter.impl.AbstractPresenter;
import com.cytavel.bundlelibrary.cacheloader.callback.CacheLoadCallback;
import com.cytavel.ebike.business.ridehistory.model.api.ERideHistoryRequest;
import com.cytavel.ebike.business.ridehistory.model.entity.RideHistoryItem;
import com.cytavel.ebike.business.ridehistory.model.entity.RideHistoryResult;
import com.cytavel.ebike.testutil.ServiceRule;
import com.cytavel.environmentbundle.EnvUrls;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The ride history through the cache loader: pages by time, and the cache when the service
 * can't be reached.
 */
@RunWith(RobolectricTestRunner.class)
public class CacheLoaderApiTest {

    @Rule
    public ServiceRule service = new ServiceRule();

    private Activity context;
    private AbstractPresenter presenter;
    private List<RideHistoryItem> rows;
    private boolean fromCache;

    @Before
    public void setUp() {
        context = Robolectric.buildActivity(Activity.class).setup().get();
        presenter = new AbstractPresenter(context, null) {
        };
        service.login("13800000001");
    }

    private void load(boolean refresh, long lastItemTimestamp) {
        // Reset first so the wait below stops on this load's answer, not on the previous one.
        rows = null;
        new ERideHistoryRequest()
                .setRefreshOrLoadMore(refresh)
                .setLastItemTimestamp(lastItemTimestamp)
                .setLastLoaderTimeTag("ev_last_load_time_ride_history")
                .buildCmd(context,
                        new CacheLoadCallback<RideHistoryItem, RideHistoryResult>(presenter) {
                            @Override
                            public void onLoadSuccess(List<RideHistoryItem> list, boolean cached) {
                                rows = list;
                                fromCache = cached;
                            }
                        }).execute();
        // Returns only once this load's callback has set rows.
        ServiceRule.idleUntil(() -> rows != null);
    }

    @Test
    public void loadMoreGivesTheRidesOlderThanTheLastRow() {
        load(true, 0);
        assertEquals(20, rows.size());
        // The oldest row of the refresh is the cursor: loading more with its time must return only
        // older rides.
        long last = rows.get(19).getTime();

        load(false, last);

        // The first page is full at 20 rows, and the second holds the 4 older ones left.
        assertEquals(4, rows.size());
        assertTrue(rows.get(0).getTime() < last);
        assertFalse(fromCache);
    }

    @Test
    public void aFailedRefreshGivesTheCachedRows() {
        load(true, 0);
        // Pointing the base URL at port 1 on the loopback address makes the next request fail to
        // connect.
        EnvUrls.setBaseUrl("http://127.0.0.1:1");

        load(true, 0);

        // The failed refresh still answers with the 20 rows the first load stored, flagged as
        // cached.
        assertEquals(20, rows.size());
        assertTrue(fromCache);
    }
}

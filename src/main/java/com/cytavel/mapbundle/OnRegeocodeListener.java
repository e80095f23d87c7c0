/*
 * Callback interface that is handed the result of one reverse geocode search.
 */
package com.cytavel.mapbundle;

import com.amap.api.services.geocoder.RegeocodeResult;

/**
 * Hears the answer to a reverse geocode.
 */
public interface OnRegeocodeListener {
    void onRegeocodeSearched(RegeocodeResult result);
}

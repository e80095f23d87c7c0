/*
 * Stand-in for the AMap search SDK (com.amap.api.services), whose server can't be reached: the
 * answer to a reverse-geocode request.
 */
package com.amap.api.services.geocoder;

public class RegeocodeResult {

    private final RegeocodeAddress address;

    public RegeocodeResult(RegeocodeAddress address) {
        this.address = address;
    }

    public RegeocodeAddress getRegeocodeAddress() {
        return address;
    }
}

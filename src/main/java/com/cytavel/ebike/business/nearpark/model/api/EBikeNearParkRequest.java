/*
 * Holds the parameters of the "user.ev.ride.nearParks" call, whose response getDataClazz maps to
 * EBikeNearParkList. Each setter returns this, so a caller can chain them before buildCmd and
 * execute. equals and hashCode use the base class state plus all eight fields. bikeTabType stays 0
 * unless setBikeTabType is called.
 */
package com.cytavel.ebike.business.nearpark.model.api;

import com.cytavel.corebundle.net.model.api.ApiRequest;
import com.cytavel.ebike.business.nearpark.model.entity.EBikeNearParkList;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * Unknown JSON properties are ignored on deserialisation instead of failing.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class EBikeNearParkRequest extends ApiRequest<EBikeNearParkList> {
    private double lng;
    private double lat;
    private int bikeTabType;
    private String cityCode;
    private double currentLat;
    private double currentLng;
    private String adCode;
    private String radius;

    public EBikeNearParkRequest() {
        // Passes the API name to the base request.
        super("user.ev.ride.nearParks");
    }

    /**
     * Lets a subclass refuse equality with this type; equals calls it on the other object.
     */
    public boolean canEqual(Object other) {
        return other instanceof EBikeNearParkRequest;
    }

    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof EBikeNearParkRequest)) {
            return false;
        }
        EBikeNearParkRequest request = (EBikeNearParkRequest) o;
        // Calling canEqual on the other object keeps equals symmetric when a subclass narrows
        // canEqual.
        if (!request.canEqual(this)) {
            return false;
        }
        if (!super.equals(o)) {
            return false;
        }
        // Double.compare treats NaN as equal to NaN and 0.0 as different from -0.0, which matches
        // the doubleToLongBits values hashed below.
        if (Double.compare(getLng(), request.getLng()) != 0) {
            return false;
        }
        if (Double.compare(getLat(), request.getLat()) != 0) {
            return false;
        }
        if (getBikeTabType() != request.getBikeTabType()) {
            return false;
        }
        String cityCode = getCityCode();
        String otherCityCode = request.getCityCode();
        // Null-safe comparison: two null city codes are equal, and null against a value is
        // unequal.
        if (cityCode == null ? otherCityCode != null : !cityCode.equals(otherCityCode)) {
            return false;
        }
        if (Double.compare(getCurrentLat(), request.getCurrentLat()) != 0) {
            return false;
        }
        if (Double.compare(getCurrentLng(), request.getCurrentLng()) != 0) {
            return false;
        }
        String adCode = getAdCode();
        String otherAdCode = request.getAdCode();
        if (adCode == null ? otherAdCode != null : !adCode.equals(otherAdCode)) {
            return false;
        }
        String radius = getRadius();
        String otherRadius = request.getRadius();
        return radius == null ? otherRadius == null : radius.equals(otherRadius);
    }

    public Class<EBikeNearParkList> getDataClazz() {
        return EBikeNearParkList.class;
    }

    public int hashCode() {
        // Multiplies by 59 at each step; the first step also adds 59, so a base hash of 0 becomes
        // 3481 before the lng term is added.
        int result = super.hashCode();
        // Each double is reduced to an int by XOR-ing the high and low 32 bits of its raw bit
        // pattern.
        long lngBits = Double.doubleToLongBits(getLng());
        result = (result + 59) * 59 + (int) (lngBits ^ lngBits >>> 32);
        long latBits = Double.doubleToLongBits(getLat());
        result = result * 59 + (int) (latBits ^ latBits >>> 32);
        result = result * 59 + getBikeTabType();
        String cityCode = getCityCode();
        result = result * 59 + (cityCode == null ? 0 : cityCode.hashCode());
        long currentLatBits = Double.doubleToLongBits(getCurrentLat());
        result = result * 59 + (int) (currentLatBits ^ currentLatBits >>> 32);
        long currentLngBits = Double.doubleToLongBits(getCurrentLng());
        result = result * 59 + (int) (currentLngBits ^ currentLngBits >>> 32);
        String adCode = getAdCode();
        result = result * 59 + (adCode == null ? 0 : adCode.hashCode());
        String radius = getRadius();
        return result * 59 + (radius == null ? 0 : radius.hashCode());
    }

    public EBikeNearParkRequest setLng(double lng) {
        this.lng = lng;
        return this;
    }

    public EBikeNearParkRequest setLat(double lat) {
        this.lat = lat;
        return this;
    }

    public EBikeNearParkRequest setBikeTabType(int bikeTabType) {
        this.bikeTabType = bikeTabType;
        return this;
    }

    public EBikeNearParkRequest setCityCode(String cityCode) {
        this.cityCode = cityCode;
        return this;
    }

    public EBikeNearParkRequest setCurrentLat(double currentLat) {
        this.currentLat = currentLat;
        return this;
    }

    public EBikeNearParkRequest setCurrentLng(double currentLng) {
        this.currentLng = currentLng;
        return this;
    }

    public EBikeNearParkRequest setAdCode(String adCode) {
        this.adCode = adCode;
        return this;
    }

    public EBikeNearParkRequest setRadius(String radius) {
        this.radius = radius;
        return this;
    }

    /**
     * The base class state is not included in the output.
     */
    public String toString() {
        return "EBikeNearParkRequest(lng=" + getLng() + ", lat=" + getLat() + ", bikeTabType=" + getBikeTabType() + ", cityCode=" + getCityCode() + ", currentLat=" + getCurrentLat() + ", currentLng=" + getCurrentLng() + ", adCode=" + getAdCode() + ", radius=" + getRadius() + ")";
    }

    public double getLng() {
        return lng;
    }

    public double getLat() {
        return lat;
    }

    public int getBikeTabType() {
        return bikeTabType;
    }

    public String getCityCode() {
        return cityCode;
    }

    public double getCurrentLat() {
        return currentLat;
    }

    public double getCurrentLng() {
        return currentLng;
    }

    public String getAdCode() {
        return adCode;
    }

    /**
     * Returns the radius as a decimal string, for example "2000".
     */
    public String getRadius() {
        return radius;
    }
}

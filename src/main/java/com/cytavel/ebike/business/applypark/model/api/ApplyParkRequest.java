/*
 * Holds one proposal for a new parking spot: address, city and area codes, the uploaded photo URL,
 * a latitude/longitude and a radius, all under one fixed command string. Every setter returns the
 * same instance, so the presenter fills the fields in one chain and then builds the command from
 * it. Equality and hashing cover every field plus the base class state, so two requests match only
 * when all values agree.
 */
package com.cytavel.ebike.business.applypark.model.api;

import com.cytavel.bundlelibrary.business.command.base.BaseApiRequest;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * When Jackson reads JSON into this type, properties with no matching field are skipped instead of
 * failing the read.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ApplyParkRequest extends BaseApiRequest {

    /** 详细地址 **/
    private String address;

    /** 城市编码 **/
    private String cityCode;

    /** 区域编码 **/
    private String adCode;

    /** 拍照照片URL **/
    private String imageUrl;

    /** 坐标纬度 **/
    private double parkLat;

    /** 坐标经度 **/
    private double  parkLng;

    /** 半径 **/
    private int radius;

    /**
     * Every instance carries the same command string; until a setter runs, the strings stay null
     * and the coordinates and radius stay 0.
     */
    public ApplyParkRequest() {
        super("user.ev.ride.parkRequest");
    }

    public String getAddress() {
        return address;
    }

    public String getCityCode() {
        return cityCode;
    }

    public String getAdCode() {
        return adCode;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public double getParkLat() {
        return parkLat;
    }

    public double getParkLng() {
        return parkLng;
    }

    public int getRadius() {
        return radius;
    }

    /**
     * Each setter returns this rather than void so calls can chain, as in new
     * ApplyParkRequest().setAddress(a).setParkLat(lat)...
     */
    public ApplyParkRequest setAddress(String address) {
        this.address = address;
        return this;
    }

    public ApplyParkRequest setCityCode(String cityCode) {
        this.cityCode = cityCode;
        return this;
    }

    public ApplyParkRequest setAdCode(String adCode) {
        this.adCode = adCode;
        return this;
    }

    public ApplyParkRequest setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
        return this;
    }

    public ApplyParkRequest setParkLat(double parkLat) {
        this.parkLat = parkLat;
        return this;
    }

    public ApplyParkRequest setParkLng(double parkLng) {
        this.parkLng = parkLng;
        return this;
    }

    public ApplyParkRequest setRadius(int radius) {
        this.radius = radius;
        return this;
    }

    /**
     * equals asks the other object's canEqual, so a subclass that overrides this to accept only
     * its own type can refuse to equal a plain ApplyParkRequest, keeping equals symmetric.
     */
    public boolean canEqual(Object other) {
        return other instanceof ApplyParkRequest;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof ApplyParkRequest)) {
            return false;
        }
        ApplyParkRequest other = (ApplyParkRequest) o;
        if (!other.canEqual(this)) {
            return false;
        }
        // Base class state is compared before any field here, so two requests with equal fields
        // but different base state are unequal.
        if (!super.equals(o)) {
            return false;
        }
        String thisAddress = getAddress();
        String otherAddress = other.getAddress();
        if (thisAddress == null ? otherAddress != null : !thisAddress.equals(otherAddress)) {
            return false;
        }
        String thisCityCode = getCityCode();
        String otherCityCode = other.getCityCode();
        if (thisCityCode == null ? otherCityCode != null : !thisCityCode.equals(otherCityCode)) {
            return false;
        }
        String thisAdCode = getAdCode();
        String otherAdCode = other.getAdCode();
        if (thisAdCode == null ? otherAdCode != null : !thisAdCode.equals(otherAdCode)) {
            return false;
        }
        String thisImageUrl = getImageUrl();
        String otherImageUrl = other.getImageUrl();
        if (thisImageUrl == null ? otherImageUrl != null : !thisImageUrl.equals(otherImageUrl)) {
            return false;
        }
        // Double.compare instead of == makes NaN equal to NaN and keeps 0.0 apart from -0.0, which
        // matches the bit-based hashing in hashCode.
        if (Double.compare(getParkLat(), other.getParkLat()) != 0) {
            return false;
        }
        if (Double.compare(getParkLng(), other.getParkLng()) != 0) {
            return false;
        }
        return getRadius() == other.getRadius();
    }

    @Override
    public int hashCode() {
        // Each step multiplies the running value by 59 and adds the next field's hash, and a null
        // string adds 0; with a base hash h, the first step gives 1 * 59 + h.
        final int prime = 59;
        int result = 1;
        result = result * prime + super.hashCode();
        String thisAddress = getAddress();
        result = result * prime + (thisAddress == null ? 0 : thisAddress.hashCode());
        String thisCityCode = getCityCode();
        result = result * prime + (thisCityCode == null ? 0 : thisCityCode.hashCode());
        String thisAdCode = getAdCode();
        result = result * prime + (thisAdCode == null ? 0 : thisAdCode.hashCode());
        String thisImageUrl = getImageUrl();
        result = result * prime + (thisImageUrl == null ? 0 : thisImageUrl.hashCode());
        long latBits = Double.doubleToLongBits(getParkLat());
        // The 64-bit pattern of the double is folded into an int by XOR of its high and low
        // halves; 0.0 adds 0, while -0.0 (sign bit only) adds -2147483648.
        result = result * prime + (int) (latBits ^ (latBits >>> 32));
        long lngBits = Double.doubleToLongBits(getParkLng());
        result = result * prime + (int) (lngBits ^ (lngBits >>> 32));
        result = result * prime + getRadius();
        return result;
    }

    @Override
    public String toString() {
        // Unlike equals and hashCode, the text lists only this class's fields and leaves out the
        // base class state.
        return "ApplyParkRequest(address=" + getAddress() + ", cityCode=" + getCityCode() + ", adCode=" + getAdCode()
                + ", imageUrl=" + getImageUrl() + ", parkLat=" + getParkLat() + ", parkLng=" + getParkLng()
                + ", radius=" + getRadius() + ")";
    }

}

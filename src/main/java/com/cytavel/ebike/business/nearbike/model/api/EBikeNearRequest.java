/*
 * Builds the request for bikes near a map point. It carries a search point (lat, lng), the user's
 * current position (currentLat, currentLng), city and area codes, and a login token. The
 * constructor passes a fixed command name to ApiRequest, and getDataClazz names EBikeNearInfo as
 * the data type, which matches the generic argument. Every setter returns the request itself, so a
 * caller can chain the setters and then call buildCmd and execute, as NearBikePresenter does.
 * equals and hashCode cover all seven fields plus the superclass state.
 */
package com.cytavel.ebike.business.nearbike.model.api;

import com.cytavel.corebundle.net.model.api.ApiRequest;
import com.cytavel.ebike.business.nearbike.model.entity.EBikeNearInfo;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class EBikeNearRequest extends ApiRequest<EBikeNearInfo> {
    private String adCode;
    private String cityCode;
    /**
     * The device position. NearBikePresenter fills it from MapLocationManager's current LatLng,
     * separately from the search point.
     */
    private double currentLat;
    private double currentLng;
    /**
     * The search point. NearBikePresenter fills lat and lng from the LatLng passed to
     * loadNearBikes, not from the device location.
     */
    private double lat;
    private double lng;
    private String token;

    public EBikeNearRequest() {
        super("user.ev.ride.getBikesByLoction");
    }

    public Class<EBikeNearInfo> getDataClazz() {
        return EBikeNearInfo.class;
    }

    public EBikeNearRequest setLat(double lat) {
        this.lat = lat;
        return this;
    }

    public EBikeNearRequest setLng(double lng) {
        this.lng = lng;
        return this;
    }

    public EBikeNearRequest setCityCode(String cityCode) {
        this.cityCode = cityCode;
        return this;
    }

    public EBikeNearRequest setAdCode(String adCode) {
        this.adCode = adCode;
        return this;
    }

    public EBikeNearRequest setCurrentLat(double currentLat) {
        this.currentLat = currentLat;
        return this;
    }

    public EBikeNearRequest setCurrentLng(double currentLng) {
        this.currentLng = currentLng;
        return this;
    }

    /**
     * Overrides the base setter with the narrower return type EBikeNearRequest. This lets the
     * chain in NearBikePresenter go on to setCityCode and the other subclass setters after it.
     */
    @Override
    public EBikeNearRequest setToken(String token) {
        this.token = token;
        return this;
    }

    @Override
    public String toString() {
        return "EBikeNearRequest(token=" + getToken() + ", lat=" + getLat() + ", lng=" + getLng() + ", cityCode=" + getCityCode() + ", adCode=" + getAdCode() + ", currentLat=" + getCurrentLat() + ", currentLng=" + getCurrentLng() + ")";
    }

    public String getToken() {
        return this.token;
    }

    public double getLat() {
        return this.lat;
    }

    public double getLng() {
        return this.lng;
    }

    public String getCityCode() {
        return this.cityCode;
    }

    public String getAdCode() {
        return this.adCode;
    }

    public double getCurrentLat() {
        return this.currentLat;
    }

    public double getCurrentLng() {
        return this.currentLng;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof EBikeNearRequest)) {
            return false;
        }
        EBikeNearRequest other = (EBikeNearRequest) o;
        // Both checks must pass. canEqual on the other object keeps the test symmetric when a
        // subclass overrides it, and super.equals brings in the state that ApiRequest holds.
        if (!other.canEqual(this) || !super.equals(o)) {
            return false;
        }
        String this$token = getToken();
        String other$token = other.getToken();
        if (this$token != null ? !this$token.equals(other$token) : other$token != null) {
            return false;
        }
        // Double.compare is used instead of ==, so NaN equals NaN and 0.0 differs from -0.0. This
        // agrees with hashCode, which hashes the raw bits.
        if (Double.compare(getLat(), other.getLat()) != 0) {
            return false;
        }
        if (Double.compare(getLng(), other.getLng()) != 0) {
            return false;
        }
        String this$cityCode = getCityCode();
        String other$cityCode = other.getCityCode();
        if (this$cityCode != null ? !this$cityCode.equals(other$cityCode) : other$cityCode != null) {
            return false;
        }
        String this$adCode = getAdCode();
        String other$adCode = other.getAdCode();
        if (this$adCode != null ? !this$adCode.equals(other$adCode) : other$adCode != null) {
            return false;
        }
        if (Double.compare(getCurrentLat(), other.getCurrentLat()) != 0) {
            return false;
        }
        if (Double.compare(getCurrentLng(), other.getCurrentLng()) != 0) {
            return false;
        }
        return true;
    }

    public boolean canEqual(Object other) {
        return other instanceof EBikeNearRequest;
    }

    @Override
    public int hashCode() {
        // Starts from the superclass hash plus 59, then for each field multiplies by 59 and adds
        // that field's hash, with null strings adding 0. Each double is hashed by XOR-ing the high
        // and low 32 bits of doubleToLongBits, so 0.0 contributes 0 and -0.0 contributes
        // -2147483648.
        int result = super.hashCode() + 59;
        String $token = getToken();
        result = (result * 59) + ($token == null ? 0 : $token.hashCode());
        long $lat = Double.doubleToLongBits(getLat());
        result = (result * 59) + ((int) (($lat >>> 32) ^ $lat));
        long $lng = Double.doubleToLongBits(getLng());
        result = (result * 59) + ((int) (($lng >>> 32) ^ $lng));
        String $cityCode = getCityCode();
        result = (result * 59) + ($cityCode == null ? 0 : $cityCode.hashCode());
        String $adCode = getAdCode();
        result = (result * 59) + ($adCode == null ? 0 : $adCode.hashCode());
        long $currentLat = Double.doubleToLongBits(getCurrentLat());
        result = (result * 59) + ((int) (($currentLat >>> 32) ^ $currentLat));
        long $currentLng = Double.doubleToLongBits(getCurrentLng());
        return (result * 59) + ((int) (($currentLng >>> 32) ^ $currentLng));
    }
}

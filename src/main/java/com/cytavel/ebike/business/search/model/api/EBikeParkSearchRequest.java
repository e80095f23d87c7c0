/*
 * Describes the "user.ev.ride.searchPark" API call, which searches parks by city code and keyword
 * and reads its answer as EBikeSearchParkList. Setters return the request so that calls can be
 * chained. Equality and hashing cover the base request plus all three fields.
 */
package com.cytavel.ebike.business.search.model.api;

import com.cytavel.corebundle.net.model.api.ApiRequest;
import com.cytavel.ebike.business.search.model.entity.EBikeSearchParkList;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * Unknown JSON properties are skipped instead of causing a failure.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class EBikeParkSearchRequest extends ApiRequest<EBikeSearchParkList> {

    public String cityCode;
    public String keyword;
    public String token;

    public EBikeParkSearchRequest() {
        // The method name the base request is built with.
        super("user.ev.ride.searchPark");
    }

    /**
     * The class the response data is read into.
     */
    @Override
    public Class<EBikeSearchParkList> getDataClazz() {
        return EBikeSearchParkList.class;
    }

    public String getCityCode() {
        return cityCode;
    }

    public String getKeyword() {
        return keyword;
    }

    public String getToken() {
        return token;
    }

    public EBikeParkSearchRequest setCityCode(String cityCode) {
        this.cityCode = cityCode;
        return this;
    }

    public EBikeParkSearchRequest setKeyword(String keyword) {
        this.keyword = keyword;
        return this;
    }

    @Override
    public EBikeParkSearchRequest setToken(String token) {
        this.token = token;
        return this;
    }

    /**
     * equals calls this on the other object. A subclass that overrides it can refuse equality, so
     * both directions of equals give the same answer.
     */
    public boolean canEqual(Object o) {
        return o instanceof EBikeParkSearchRequest;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof EBikeParkSearchRequest)) {
            return false;
        }
        EBikeParkSearchRequest other = (EBikeParkSearchRequest) o;
        if (!other.canEqual(this)) {
            return false;
        }
        // The base request's own fields must match as well.
        if (!super.equals(o)) {
            return false;
        }
        String cityCode = getCityCode();
        String otherCityCode = other.getCityCode();
        // Two null city codes count as equal; a null and a non-null do not.
        if (cityCode == null ? otherCityCode != null : !cityCode.equals(otherCityCode)) {
            return false;
        }
        String keyword = getKeyword();
        String otherKeyword = other.getKeyword();
        if (keyword == null ? otherKeyword != null : !keyword.equals(otherKeyword)) {
            return false;
        }
        String token = getToken();
        String otherToken = other.getToken();
        return token == null ? otherToken == null : token.equals(otherToken);
    }

    @Override
    public int hashCode() {
        // Each field is folded in with the multiplier 59, and a null field counts as 0. With all
        // three fields null the result is (h + 59) * 59 * 59 * 59 for base hash h, wrapping on int
        // overflow.
        int result = super.hashCode() + 59;
        String cityCode = getCityCode();
        result = result * 59 + (cityCode == null ? 0 : cityCode.hashCode());
        String keyword = getKeyword();
        result = result * 59 + (keyword == null ? 0 : keyword.hashCode());
        String token = getToken();
        return result * 59 + (token == null ? 0 : token.hashCode());
    }

    @Override
    public String toString() {
        return "EBikeParkSearchRequest(cityCode=" + getCityCode() + ", keyword=" + getKeyword() + ", token="
                + getToken() + ")";
    }
}

/*
 * Holds the outcome of a falling-red award attempt: a finish title, a coupon value and name, and
 * an integer award status. Jackson's ignoreUnknown setting lets the mapper skip JSON properties
 * that have no matching setter instead of failing. equals, hashCode and toString all read the same
 * four fields through their getters, so two results are equal exactly when every field matches.
 */
package com.cytavel.ebike.business.fallingred.model.entity;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class EBikeFallingRedResult {

    /**
     * These are the candidate values for getAwardStatus, but nothing in this class checks the
     * stored status against them, so any int is accepted.
     */
    public static final int FALLING_RED_RESULT_OK = 0;
    public static final int FALLING_RED_RESULT_FAIL = 1;

    private String finishTitle;
    private String couponValue;
    private String couponName;
    private int getAwardStatus;

    /**
     * This is one half of the symmetric equality pattern. equals asks the other object's canEqual
     * to accept this one, so a subclass that narrows canEqual can refuse equality with a plain
     * instance.
     */
    public boolean canEqual(Object other) {
        return other instanceof EBikeFallingRedResult;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof EBikeFallingRedResult)) return false;
        final EBikeFallingRedResult other = (EBikeFallingRedResult) o;
        // This check runs after instanceof so that equality stays symmetric when a subclass
        // overrides canEqual.
        if (!other.canEqual(this)) return false;
        final Object this$finishTitle = this.getFinishTitle();
        final Object other$finishTitle = other.getFinishTitle();
        // The comparison is null-safe: two nulls match, while a null and a non-null never do.
        if (this$finishTitle == null ? other$finishTitle != null : !this$finishTitle.equals(other$finishTitle))
            return false;
        final Object this$couponValue = this.getCouponValue();
        final Object other$couponValue = other.getCouponValue();
        if (this$couponValue == null ? other$couponValue != null : !this$couponValue.equals(other$couponValue))
            return false;
        final Object this$couponName = this.getCouponName();
        final Object other$couponName = other.getCouponName();
        if (this$couponName == null ? other$couponName != null : !this$couponName.equals(other$couponName))
            return false;
        if (this.getGetAwardStatus() != other.getGetAwardStatus()) return false;
        return true;
    }

    public String getCouponName() {
        return couponName;
    }

    public String getCouponValue() {
        return couponValue;
    }

    public String getFinishTitle() {
        return finishTitle;
    }

    public int getGetAwardStatus() {
        return getAwardStatus;
    }

    @Override
    public int hashCode() {
        // Each field is folded in by multiplying the running result by 59 and adding the field's
        // hash, with 0 for null. For example, with all three strings null and a status of 1, the
        // steps give 59, 3481, 205379, 12117361 and then 12117362. The fields are the same ones
        // equals compares, so equal objects get equal hashes.
        final int PRIME = 59;
        int result = 1;
        final Object $finishTitle = this.getFinishTitle();
        result = result * PRIME + ($finishTitle == null ? 0 : $finishTitle.hashCode());
        final Object $couponValue = this.getCouponValue();
        result = result * PRIME + ($couponValue == null ? 0 : $couponValue.hashCode());
        final Object $couponName = this.getCouponName();
        result = result * PRIME + ($couponName == null ? 0 : $couponName.hashCode());
        result = result * PRIME + this.getGetAwardStatus();
        return result;
    }

    public void setCouponName(String couponName) {
        this.couponName = couponName;
    }

    public void setCouponValue(String couponValue) {
        this.couponValue = couponValue;
    }

    public void setFinishTitle(String finishTitle) {
        this.finishTitle = finishTitle;
    }

    public void setGetAwardStatus(int getAwardStatus) {
        this.getAwardStatus = getAwardStatus;
    }

    @Override
    public String toString() {
        return "EBikeFallingRedResult(finishTitle=" + this.getFinishTitle() + ", couponValue=" + this.getCouponValue() + ", couponName=" + this.getCouponName() + ", getAwardStatus=" + this.getGetAwardStatus() + ")";
    }
}

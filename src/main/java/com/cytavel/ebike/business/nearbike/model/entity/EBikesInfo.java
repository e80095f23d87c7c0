/*
 * Holds one bike's number and position as received in the response, with latitude and longitude
 * kept as strings. NearBikePresenter keys each map marker by bikeNo and parses lat and lng into
 * doubles when it places the marker. equals and hashCode compare all three fields.
 */
package com.cytavel.ebike.business.nearbike.model.entity;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class EBikesInfo {
  private String bikeNo;
  /**
   * Stored as text, so equals compares the exact strings: "30.5" and "30.50" count as different
   * positions even though they parse to the same double.
   */
  private String lat;
  private String lng;

  @Override
  public String toString() {
    return "EBikesInfo(bikeNo=" + getBikeNo() + ", lat=" + getLat() + ", lng=" + getLng() + ")";
  }

  public void setBikeNo(String bikeNo) {
    this.bikeNo = bikeNo;
  }

  public void setLat(String lat) {
    this.lat = lat;
  }

  public void setLng(String lng) {
    this.lng = lng;
  }

  public String getBikeNo() {
    return this.bikeNo;
  }

  public String getLat() {
    return this.lat;
  }

  public String getLng() {
    return this.lng;
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (!(o instanceof EBikesInfo)) {
      return false;
    }
    EBikesInfo other = (EBikesInfo) o;
    if (!other.canEqual(this)) {
      return false;
    }
    String this$bikeNo = getBikeNo();
    String other$bikeNo = other.getBikeNo();
    if (this$bikeNo != null ? !this$bikeNo.equals(other$bikeNo) : other$bikeNo != null) {
      return false;
    }
    String this$lat = getLat();
    String other$lat = other.getLat();
    if (this$lat != null ? !this$lat.equals(other$lat) : other$lat != null) {
      return false;
    }
    String this$lng = getLng();
    String other$lng = other.getLng();
    if (this$lng != null ? this$lng.equals(other$lng) : other$lng == null) {
      return true;
    }
    return false;
  }

  public boolean canEqual(Object other) {
    return other instanceof EBikesInfo;
  }

  @Override
  public int hashCode() {
    String $bikeNo = getBikeNo();
    // With all three fields null the result is ((0 + 59) * 59 + 0) * 59 + 0 = 205379. Each
    // non-null string adds its own hash at its step.
    int result = ($bikeNo == null ? 0 : $bikeNo.hashCode()) + 59;
    String $lat = getLat();
    result = (result * 59) + ($lat == null ? 0 : $lat.hashCode());
    String $lng = getLng();
    return (result * 59) + ($lng == null ? 0 : $lng.hashCode());
  }
}

/*
 * Response data for the nearby-bike request: one list of EBikesInfo entries, which
 * NearBikePresenter passes straight to its marker drawing. equals and hashCode depend on that list
 * alone.
 */
package com.cytavel.ebike.business.nearbike.model.entity;

import java.util.ArrayList;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class EBikeNearInfo {
  private ArrayList<EBikesInfo> bikes;

  @Override
  public String toString() {
    return "EBikeNearInfo(bikes=" + getBikes() + ")";
  }

  public void setBikes(ArrayList<EBikesInfo> bikes) {
    this.bikes = bikes;
  }

  public ArrayList<EBikesInfo> getBikes() {
    return this.bikes;
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (!(o instanceof EBikeNearInfo)) {
      return false;
    }
    EBikeNearInfo other = (EBikeNearInfo) o;
    if (!other.canEqual(this)) {
      return false;
    }
    ArrayList<EBikesInfo> this$bikes = getBikes();
    ArrayList<EBikesInfo> other$bikes = other.getBikes();
    if (this$bikes != null ? this$bikes.equals(other$bikes) : other$bikes == null) {
      return true;
    }
    return false;
  }

  public boolean canEqual(Object other) {
    return other instanceof EBikeNearInfo;
  }

  @Override
  public int hashCode() {
    ArrayList<EBikesInfo> $bikes = getBikes();
    // A null list hashes to 59 and an empty list to 60, because an empty ArrayList hashes to 1.
    // equals likewise treats null and empty as different.
    return ($bikes == null ? 0 : $bikes.hashCode()) + 59;
  }
}

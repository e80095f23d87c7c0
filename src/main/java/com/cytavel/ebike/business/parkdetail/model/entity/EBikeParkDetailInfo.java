/*
 * Holds the details of one park, as read from JSON: bike entries, image URLs, thumbnail, name,
 * price, icon type and radius. Unknown JSON properties are ignored, and Lombok builds equals,
 * hashCode and toString from every field.
 */
package com.cytavel.ebike.business.parkdetail.model.entity;

import com.cytavel.ebike.business.nearbike.model.entity.EBikesInfo;

import java.util.ArrayList;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

import lombok.EqualsAndHashCode;
import lombok.ToString;

@EqualsAndHashCode
@JsonIgnoreProperties(
        ignoreUnknown = true
)
@ToString
public class EBikeParkDetailInfo {
    /**
     * May be null when the JSON has no bikes entry; nothing here substitutes an empty list.
     */
    private ArrayList<EBikesInfo> bikes;
    private String iconType;
    /**
     * ParkDetailPresenterImpl keeps this same list for previews, reports its size as the bike
     * count and clears it on destroy, which also empties it here.
     */
    private ArrayList<String> images;
    private String price;
    /**
     * Shown in the header image; a null or empty value makes the presenter load a default drawable
     * instead.
     */
    private String thumbnail;
    private String parkName;
    private float radius;

    /**
     * A no-argument constructor lets reflection-based JSON mapping create the object before the
     * setters fill it.
     */
    public EBikeParkDetailInfo() {
    }

    public ArrayList<EBikesInfo> getBikes() {
        return this.bikes;
    }

    public String getIconType() {
        return this.iconType;
    }

    public ArrayList<String> getImages() {
        return this.images;
    }

    public String getPrice() {
        return this.price;
    }

    public String getThumbnail() {
        return this.thumbnail;
    }

    public String getParkName() {
        return this.parkName;
    }

    public float getRadius() {
        return this.radius;
    }

    public void setBikes(ArrayList<EBikesInfo> bikes) {
        this.bikes = bikes;
    }

    public void setIconType(String iconType) {
        this.iconType = iconType;
    }

    public void setImages(ArrayList<String> images) {
        this.images = images;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    public void setParkName(String parkName) {
        this.parkName = parkName;
    }

    public void setRadius(float radius) {
        this.radius = radius;
    }
}

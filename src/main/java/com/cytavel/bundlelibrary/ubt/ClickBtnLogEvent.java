/*
 * Name, page and category are final and come from the constructor, while the extra data can be set
 * afterwards. Lombok generates getters for all six fields. addition stays null until the first
 * setAddition call, so readers must allow for a null map.
 */
package com.cytavel.bundlelibrary.ubt;

import java.util.LinkedHashMap;
import java.util.Map;

import lombok.Getter;

/** A button click for the analytics log: button name, page, category and optional extra data. */
@Getter
public class ClickBtnLogEvent {

    private final String name;
    private final String page;
    private final String category;
    private String additionType;
    private String additionValue;
    private Map<String, String> addition;

    public ClickBtnLogEvent(String name, String page, String category) {
        this.name = name;
        this.page = page;
        this.category = category;
    }

    /** Adds one key and value to the extra data; returns this event. */
    public ClickBtnLogEvent setAddition(String key, String value) {
        if (addition == null) {
            // LinkedHashMap keeps keys in the order they were added; a repeated key replaces its
            // value but keeps its place.
            addition = new LinkedHashMap<>();
        }
        addition.put(key, value);
        return this;
    }

    public void setAdditionType(String additionType) {
        this.additionType = additionType;
    }

    public void setAdditionValue(String additionValue) {
        this.additionValue = additionValue;
    }
}

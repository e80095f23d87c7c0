/*
 * Lombok's constructor takes category, resourceCode and businessType in the order of the fields;
 * the fields are final and have getters only.
 */
package com.cytavel.bundlelibrary.ubt;

import lombok.AllArgsConstructor;
import lombok.Getter;

/**
 * A click on an advertised resource for the analytics log: category, resource code and the
 * business line (tab type) it shows in.
 */
@Getter
@AllArgsConstructor
public class ClickResourceLogEvent {

    private final String category;
    private final String resourceCode;
    private final String businessType;
}

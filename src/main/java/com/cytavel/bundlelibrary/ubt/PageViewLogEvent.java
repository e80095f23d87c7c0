/*
 * Lombok's constructor takes name, then category; the fields are final and have getters only.
 */
package com.cytavel.bundlelibrary.ubt;

import lombok.AllArgsConstructor;
import lombok.Getter;

/** A page view for the analytics log: page name and category. */
@Getter
@AllArgsConstructor
public class PageViewLogEvent {

    private final String name;
    private final String category;
}

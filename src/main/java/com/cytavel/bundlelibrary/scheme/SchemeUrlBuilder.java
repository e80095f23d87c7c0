package com.cytavel.bundlelibrary.scheme;

/**
 * Builds the app's own links: the app's scheme and host followed by a page path and query.
 */
public class SchemeUrlBuilder {

    public static final String SCHEME = "cytavel";
    public static final String HOST = "app";

    /**
     * "/sobot?x=1" gives "cytavel://app/sobot?x=1".
     */
    public static String buildSchemeUrl(String pathAndQuery) {
        return SCHEME + "://" + HOST + pathAndQuery;
    }
}

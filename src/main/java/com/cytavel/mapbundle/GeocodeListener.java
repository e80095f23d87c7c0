package com.cytavel.mapbundle;

/**
 * Hears the answer to a reverse geocode (the name some screens use).
 */
public interface GeocodeListener extends OnRegeocodeListener {
}

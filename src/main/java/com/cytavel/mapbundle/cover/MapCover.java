package com.cytavel.mapbundle.cover;

/**
 * The covers of one map screen; the name under which some screens keep their CoverManager.
 */
public class MapCover extends CoverManager {
}

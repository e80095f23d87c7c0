/*
 * Gives a list of nearby-park entries its own named type; it adds no members.
 */
package com.cytavel.ebike.business.nearpark.model.entity;

import java.util.ArrayList;

public class EBikeNearParkList extends ArrayList<EBikeNearPark> {
}

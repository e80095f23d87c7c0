/*
 * Reply data of the nearby parking point request, a plain list of LaybysResult entries.
 */
package com.cytavel.ebike.business.layby.model.api;

import com.cytavel.ebike.business.layby.model.entity.LaybysResult;

import java.util.ArrayList;

public class LaybysResponse extends ArrayList<LaybysResult> {
}

package com.cytavel.ebike.business.search.model.entity;

import java.util.ArrayList;

/**
 * 停车区搜索结果
 */

public class EBikeSearchParkList extends ArrayList<SearchHisInfo> {

}

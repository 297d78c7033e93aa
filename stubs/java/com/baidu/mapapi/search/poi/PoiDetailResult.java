/*
 * Stand-in for the Baidu search SDK's PoiDetailResult: details of one place. The app asks for no
 * details, so the stand-in never delivers one; the type exists for OnGetPoiSearchResultListener.
 */
package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.search.core.SearchResult;

public class PoiDetailResult extends SearchResult {
}

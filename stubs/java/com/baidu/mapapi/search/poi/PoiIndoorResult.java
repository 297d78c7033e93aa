/*
 * Stand-in for the Baidu search SDK's PoiIndoorResult: an indoor place search answer. The app
 * runs none, so the stand-in never delivers one; the type exists for OnGetPoiSearchResultListener.
 */
package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.search.core.SearchResult;

public class PoiIndoorResult extends SearchResult {
}

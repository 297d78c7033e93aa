/*
 * Stand-in for the Baidu search SDK's GeoCodeResult: the answer to an address search. The app
 * only reverse-geocodes, so the stand-in never delivers one; the type exists for
 * OnGetGeoCoderResultListener.
 */
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.search.core.SearchResult;

public class GeoCodeResult extends SearchResult {
}

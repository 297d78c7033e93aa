/*
 * Stand-in for the Baidu map SDK's MapPoi: a named point of the base map that was tapped. The
 * stand-in's plain map has no base-map points, so none is ever reported; the type exists for
 * BaiduMap.OnMapClickListener.
 */
package com.baidu.mapapi.map;

public final class MapPoi {

    private MapPoi() {
    }
}

/*
 * Stand-in for the Baidu map SDK's CoordType: the coordinate system the map SDK takes its
 * coordinates in (BD-09 lat/lng).
 */
package com.baidu.mapapi;

public enum CoordType {
    BD09LL
}

/*
 * Stand-in for the Baidu search SDK's PoiCitySearchOption: a keyword search in a city (name or
 * city code), optionally limited to that city.
 */
package com.baidu.mapapi.search.poi;

public class PoiCitySearchOption {

    String city;
    String keyword;
    boolean cityLimit = true;
    int scope = 1;

    public PoiCitySearchOption city(String city) {
        this.city = city;
        return this;
    }

    public PoiCitySearchOption keyword(String keyword) {
        this.keyword = keyword;
        return this;
    }

    public PoiCitySearchOption cityLimit(boolean cityLimit) {
        this.cityLimit = cityLimit;
        return this;
    }

    /** 1 asks for basic place data, 2 for details too; the stand-in's places carry the basics. */
    public PoiCitySearchOption scope(int scope) {
        this.scope = scope;
        return this;
    }
}

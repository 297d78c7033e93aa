/*
 * Helper of the Baidu search and location stand-ins (no SDK class of its own): the places they
 * answer from, read once from places.txt beside this class on the class path (one place a line:
 * name, address, city, city code, BD-09 latitude, BD-09 longitude, tab-separated; # starts a
 * comment).
 */
package com.baidu.mapapi.search.core;

import com.baidu.mapapi.model.LatLng;
import com.dallato.stub.map.CoordMath;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

public final class Places {

    public static final class Place {
        public final String name;
        public final String address;
        public final String city;
        public final int cityCode;
        public final LatLng location;

        Place(String name, String address, String city, int cityCode, LatLng location) {
            this.name = name;
            this.address = address;
            this.city = city;
            this.cityCode = cityCode;
            this.location = location;
        }
    }

    private static List<Place> places;

    private Places() {
    }

    public static synchronized List<Place> all() {
        if (places == null) {
            List<Place> list = new ArrayList<>();
            InputStream in = Places.class.getResourceAsStream("places.txt");
            if (in != null) {
                try (BufferedReader r = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8))) {
                    String line;
                    while ((line = r.readLine()) != null) {
                        if (line.trim().isEmpty() || line.startsWith("#"))
                            continue;
                        String[] f = line.split("\t");
                        if (f.length < 6)
                            continue;
                        try {
                            list.add(new Place(f[0].trim(), f[1].trim(), f[2].trim(), Integer.parseInt(f[3].trim()),
                                    new LatLng(Double.parseDouble(f[4].trim()), Double.parseDouble(f[5].trim()))));
                        } catch (NumberFormatException ignored) {
                            // a malformed line is skipped
                        }
                    }
                } catch (Exception ignored) {
                    // an unreadable file leaves the places read so far
                }
            }
            places = Collections.unmodifiableList(list);
        }
        return places;
    }

    /** The place nearest to a BD-09 point, or null when none lies within maxMetres. */
    public static Place nearest(LatLng point, double maxMetres) {
        if (point == null)
            return null;
        Place best = null;
        double bestDistance = maxMetres;
        for (Place p : all()) {
            double d = distance(point, p.location);
            if (d <= bestDistance) {
                best = p;
                bestDistance = d;
            }
        }
        return best;
    }

    public static double distance(LatLng a, LatLng b) {
        return CoordMath.haversine(a.latitude, a.longitude, b.latitude, b.longitude);
    }

    /**
     * Places whose name or address holds the keyword (case-insensitive). city may be a city name
     * or a city code; with cityLimit only that city's places count, without it the city's places
     * come first and the others follow.
     */
    public static List<Place> search(String keyword, String city, boolean cityLimit) {
        List<Place> inCity = new ArrayList<>();
        List<Place> elsewhere = new ArrayList<>();
        if (keyword == null || keyword.trim().isEmpty())
            return inCity;
        String k = keyword.trim().toLowerCase(Locale.ROOT);
        for (Place p : all()) {
            if (!p.name.toLowerCase(Locale.ROOT).contains(k) && !p.address.toLowerCase(Locale.ROOT).contains(k))
                continue;
            if (isCity(p, city))
                inCity.add(p);
            else
                elsewhere.add(p);
        }
        if (!cityLimit || city == null || city.trim().isEmpty())
            inCity.addAll(elsewhere);
        return inCity;
    }

    private static boolean isCity(Place p, String city) {
        if (city == null)
            return false;
        String c = city.trim();
        if (c.isEmpty())
            return false;
        if (c.equals(String.valueOf(p.cityCode)))
            return true;
        return p.city.startsWith(c) || c.startsWith(p.city);
    }
}

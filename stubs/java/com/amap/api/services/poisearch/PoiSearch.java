/*
 * Stand-in for PoiSearch of the AMap Search SDK (com.amap.api.services.poisearch), which asks AMap's servers for
 * points of interest. Those servers can't be reached, so this small replacement searches the POIs listed in
 * amap/pois.txt on the classpath (stubs/resources/amap/pois.txt): by keyword (in the name or the address), by
 * city (the query's city may be a city code, city name or district code; empty means every city) and, with a
 * SearchBound, by distance from a point, nearest first. At most the query's page size of POIs are returned. The
 * result reaches the listener on the main looper with code 1000 (success), as the SDK's does.
 */
package com.amap.api.services.poisearch;

import android.content.Context;
import android.location.Location;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Matching and sorting run inside searchPOIAsyn on the calling thread, and the first call also
 * reads and parses pois.txt there, unlike the SDK, whose search runs off the caller's thread. Only
 * the listener call is posted to the main looper, so it comes after searchPOIAsyn has returned.
 * The parsed list is cached in a static field on first use and shared by every PoiSearch in the
 * process.
 */
public class PoiSearch {

    private static List<Entry> entries;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Query query;
    private SearchBound bound;
    private OnPoiSearchListener listener;

    public PoiSearch(Context context, Query query) {
        this.query = query;
    }

    public void setBound(SearchBound bound) {
        this.bound = bound;
    }

    public void setOnPoiSearchListener(OnPoiSearchListener listener) {
        this.listener = listener;
    }

    public void searchPOIAsyn() {
        List<Entry> found = new ArrayList<>();
        for (Entry entry : loadEntries()) {
            if (entry.inCity(query.city) && entry.hasKeyword(query.keyword)
                    && (bound == null || entry.distanceTo(bound.center) <= bound.radiusInMeters)) {
                found.add(entry);
            }
        }
        if (bound != null) {
            Collections.sort(found, new NearestFirst(bound.center));
        }
        ArrayList<PoiItem> pois = new ArrayList<>();
        for (int i = 0; i < found.size() && i < query.pageSize; i++) {
            pois.add(found.get(i).toPoiItem());
        }
        handler.post(new ResultDelivery(listener, new PoiResult(query, pois)));
    }

    private static synchronized List<Entry> loadEntries() {
        if (entries == null) {
            List<Entry> list = new ArrayList<>();
            try (InputStream in = PoiSearch.class.getResourceAsStream("/amap/pois.txt")) {
                BufferedReader reader = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8));
                String line;
                while ((line = reader.readLine()) != null) {
                    if (!line.trim().isEmpty() && !line.startsWith("#")) {
                        list.add(new Entry(line.split("\t")));
                    }
                }
            } catch (IOException e) {
                throw new IllegalStateException("amap/pois.txt unreadable", e);
            }
            entries = list;
        }
        return entries;
    }

    public interface OnPoiSearchListener {
        void onPoiSearched(PoiResult result, int code);

        void onPoiItemSearched(PoiItem item, int code);
    }

    public static class Query {

        private final String keyword;
        private final String city;
        private int pageSize = 20;

        /**
         * The type argument is ignored, so a query filters by no POI category, unlike the SDK,
         * which limits results to the given type.
         */
        public Query(String keyword, String type, String city) {
            this.keyword = keyword;
            this.city = city;
        }

        public void setPageSize(int pageSize) {
            this.pageSize = pageSize;
        }

        public int getPageSize() {
            return pageSize;
        }
    }

    public static class SearchBound {

        private final LatLonPoint center;
        private final int radiusInMeters;

        public SearchBound(LatLonPoint center, int radiusInMeters) {
            this.center = center;
            this.radiusInMeters = radiusInMeters;
        }
    }

    /** One line of pois.txt: id, cityCode, cityName, adCode, adName, name, address, latitude, longitude. */
    private static class Entry {

        final String id;
        final String cityCode;
        final String cityName;
        final String adCode;
        final String adName;
        final String title;
        final String snippet;
        final LatLonPoint point;

        Entry(String[] fields) {
            id = fields[0];
            cityCode = fields[1];
            cityName = fields[2];
            adCode = fields[3];
            adName = fields[4];
            title = fields[5];
            snippet = fields[6];
            point = new LatLonPoint(Double.parseDouble(fields[7]), Double.parseDouble(fields[8]));
        }

        boolean inCity(String city) {
            return city == null || city.isEmpty() || city.equals(cityCode) || city.equals(cityName)
                    || city.equals(adCode);
        }

        boolean hasKeyword(String keyword) {
            return keyword == null || keyword.isEmpty() || title.contains(keyword) || snippet.contains(keyword);
        }

        float distanceTo(LatLonPoint center) {
            float[] results = new float[1];
            Location.distanceBetween(center.getLatitude(), center.getLongitude(),
                    point.getLatitude(), point.getLongitude(), results);
            return results[0];
        }

        PoiItem toPoiItem() {
            PoiItem item = new PoiItem(id, point, title, snippet);
            item.setAdName(adName);
            item.setCityCode(cityCode);
            item.setCityName(cityName);
            return item;
        }
    }

    private static class NearestFirst implements Comparator<Entry> {

        private final LatLonPoint center;

        NearestFirst(LatLonPoint center) {
            this.center = center;
        }

        @Override
        public int compare(Entry a, Entry b) {
            return Float.compare(a.distanceTo(center), b.distanceTo(center));
        }
    }

    private static class ResultDelivery implements Runnable {

        private final OnPoiSearchListener listener;
        private final PoiResult result;

        ResultDelivery(OnPoiSearchListener listener, PoiResult result) {
            this.listener = listener;
            this.result = result;
        }

        @Override
        public void run() {
            if (listener != null) {
                listener.onPoiSearched(result, 1000);
            }
        }
    }
}

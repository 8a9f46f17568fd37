// Stand-in for the AMap search SDK (not served): AMap's servers can't be reached, so a POI search asks the stand-in
// server the app is pointed at (its places are the data file stubs/server/pois.txt).
package com.amap.api.services.poisearch;

import android.content.Context;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.wind.imlib.WindClient;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import java.io.IOException;
import java.util.ArrayList;

public class PoiSearch {
    private static final OkHttpClient CLIENT = new OkHttpClient();
    private final JsonObject search = new JsonObject();

    /**
     * The context is ignored; the search goes to the app server, not to AMap's servers.
     */
    public PoiSearch(Context context, Query query) {
        search.addProperty("keyword", query.keyword);
        search.addProperty("types", query.types);
        search.addProperty("city", query.city);
        search.addProperty("pageSize", query.pageSize);
        search.addProperty("pageNum", query.pageNum);
    }

    public void setBound(SearchBound bound) {
        search.addProperty("lat", bound.center.getLatitude());
        search.addProperty("lng", bound.center.getLongitude());
        search.addProperty("radius", bound.radius);
    }

    /**
     * Searches at once, on the calling thread.
     */
    public PoiResult searchPOI() throws IOException {
        // A reply whose code is not 200 throws IOException with its message, while the SDK's
        // search throws AMapException.
        Request request = new Request.Builder().url(WindClient.getInstance().getAppServerURL() + "/api/poi/search")
                .post(RequestBody.create(MediaType.parse("application/json"), search.toString())).build();
        try (Response response = CLIENT.newCall(request).execute()) {
            JsonObject answer = JsonParser.parseString(response.body().string()).getAsJsonObject();
            if (answer.get("code").getAsInt() != 200) {
                throw new IOException(answer.get("msg").getAsString());
            }
            return new PoiResult(new Gson().fromJson(answer.get("data"), new TypeToken<ArrayList<PoiItem>>() {
            }.getType()));
        }
    }

    public static class Query {
        private final String keyword;
        private final String types;
        private final String city;
        private int pageSize = 20;
        private int pageNum;

        public Query(String keyword, String types, String city) {
            this.keyword = keyword;
            this.types = types;
            this.city = city;
        }

        public void setPageSize(int pageSize) {
            this.pageSize = pageSize;
        }

        public void setPageNum(int pageNum) {
            this.pageNum = pageNum;
        }
    }

    /**
     * Around a point, within the radius in metres.
     */
    public static class SearchBound {
        private final LatLonPoint center;
        private final int radius;

        public SearchBound(LatLonPoint center, int radius) {
            this.center = center;
            this.radius = radius;
        }
    }
}

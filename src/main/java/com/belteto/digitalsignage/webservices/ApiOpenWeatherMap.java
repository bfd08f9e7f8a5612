/*
 * Retrofit 2 interface for the OpenWeatherMap current-weather and forecast endpoints, resolved
 * against the data/2.5/ base URL. Both calls take the key, coordinates, units and language as
 * query parameters and return Call objects that the caller runs. A nested Factory creates one
 * shared instance on first use and caches it until it is reset.
 */
package com.belteto.digitalsignage.webservices;

import android.content.Context;

import com.belteto.digitalsignage.webservices.pojos.OpenWeatherMapForecastResponse;
import com.belteto.digitalsignage.webservices.pojos.OpenWeatherMapWeatherResponse;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface ApiOpenWeatherMap {

    /**
     * The relative path has no leading slash, so Retrofit 2 appends it to the base URL's data/2.5/
     * path; a leading slash would resolve from the host root instead.
     */
    @GET("weather")
    Call<OpenWeatherMapWeatherResponse> getWeatherResponseCall(
            @Query("appid") String appid
            , @Query("lat") Double lat
            , @Query("lon") Double lon
            , @Query("units") String units
            , @Query("lang") String lang);

    /**
     * cnt caps how many forecast entries the service returns. Any argument passed as null is left
     * out of the query.
     */
    @GET("forecast")
    Call<OpenWeatherMapForecastResponse> getForecastResponseCall(
            @Query("appid") String appid
            , @Query("lat") Double lat
            , @Query("lon") Double lon
            , @Query("cnt") Integer cnt
            , @Query("units") String units
            , @Query("lang") String lang
    );

    class Factory {
        /**
         * Static cache shared by all callers; resetInstance sets it to null so the next
         * getInstance rebuilds it.
         */
        private static ApiOpenWeatherMap apiService;

        public static void resetInstance(Context context) {
            if (apiService != null) {
                apiService = null;
            }
        }

        public static ApiOpenWeatherMap getInstance(Context context) {
            // Built only on the first call after startup or after a reset; otherwise the cached
            // instance is returned.
            if (apiService == null) {
                Retrofit retrofit = new Retrofit.Builder()
                        .baseUrl("https://api.openweathermap.org/data/2.5/")
                        .addConverterFactory(GsonConverterFactory.create())
                        .build();

                apiService = retrofit.create(ApiOpenWeatherMap.class);
            }
            return apiService;
        }
    }

}

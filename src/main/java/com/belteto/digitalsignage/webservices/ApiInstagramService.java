/*
 * Retrofit 2 interface for the Instagram recent-media endpoint, with a nested Factory that builds
 * a single shared instance on first use and caches it. Unlike the Retrofit 1 services, calls
 * return Call objects that the caller executes or enqueues.
 */
package com.belteto.digitalsignage.webservices;

import android.content.Context;

import com.belteto.digitalsignage.webservices.pojos.InstagramResponse;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface ApiInstagramService {

    /**
     * The token and count become query parameters, and Retrofit 2 leaves out a parameter whose
     * value is null.
     */
    @GET("users/self/media/recent/")
    Call<InstagramResponse> getInstagramResponseCall(
            @Query("access_token") String access_token
            , @Query("count") Integer count);


    class Factory {
        /**
         * Static cache shared by every caller until resetInstance clears it.
         */
        private static ApiInstagramService apiService;

        /**
         * After this, the next getInstance builds a new Retrofit instance.
         */
        public static void resetInstance(Context context) {
            if (apiService != null) {
                apiService = null;
            }
        }

        public static ApiInstagramService getInstance(Context context) {
            // Built only on the first call, or the first call after a reset; later calls return
            // the cached instance.
            if (apiService == null) {
                Retrofit retrofit = new Retrofit.Builder()
                        .baseUrl("https://api.instagram.com/v1/")
                        .addConverterFactory(GsonConverterFactory.create())
                        .build();

                apiService = retrofit.create(ApiInstagramService.class);
            }
            return apiService;
        }
    }

}

/*
 * Retrofit interface with one GET on search/tweets.json, sending q, count and result_type as query
 * parameters; Retrofit leaves out any parameter passed as null. Factory builds one shared instance
 * on the first call to getInstance, with a Gson converter.
 */
package com.belteto.digitalsignage.webservices;

import android.content.Context;

import com.belteto.digitalsignage.webservices.pojos.TweetResponse;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface ApiTwiterService {

    @GET("search/tweets.json")
    Call<TweetResponse> getTweetResponseCall(
            @Query("q") String q
            , @Query("count") Integer count
            , @Query("result_type") String resultType);


    class Factory {
        private static ApiTwiterService apiService;

        /**
         * After this, the next getInstance call builds a new instance.
         */
        public static void resetInstance(Context context) {
            apiService = null;
        }

        public static ApiTwiterService getInstance(Context context) {
            if (apiService == null) {
                // Retrofit requires the base URL to end in "/", and it resolves the relative path
                // "search/tweets.json" against it.
                Retrofit retrofit = new Retrofit.Builder()
                        .baseUrl("https://api.twitter.com/1.1/")
                        .addConverterFactory(GsonConverterFactory.create())
                        .build();

                apiService = retrofit.create(ApiTwiterService.class);
            }
            return apiService;
        }
    }

}

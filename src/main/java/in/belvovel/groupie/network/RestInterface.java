/*
 * Retrofit endpoint declarations; each method returns void and takes a Callback, so requests run
 * asynchronously and results arrive through the callback.
 */
package in.belvovel.groupie.network;

import in.belvovel.groupie.model.Config;
import in.belvovel.groupie.model.User;
import in.belvovel.groupie.model.WGroup;
import in.belvovel.groupie.model.WGroups;

import retrofit.Callback;
import retrofit.http.Body;
import retrofit.http.GET;
import retrofit.http.POST;
import retrofit.http.Query;

public interface RestInterface {
    @POST("/user/login/")
    void login(@Body User user, Callback<User> callback);

    @POST("/user/verify/")
    void verify(@Body User user, Callback<User> callback);

    /**
     * A null cursor leaves the query parameter out of the URL.
     */
    @GET("/wgroup/")
    void groups(@Query("cursor") String cursor, Callback<WGroups> callback);

    @POST("/wgroup/")
    void group(@Body WGroup wgroup, Callback<WGroup> callback);

    @GET("/config/")
    void config(Callback<Config> callback);
}

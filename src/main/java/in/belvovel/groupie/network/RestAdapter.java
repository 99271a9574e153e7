/*
 * Builds Retrofit clients for RestInterface: getRestInterface gives one that only adds an app
 * version header, while getAuthRestInterface also adds a token header when the activity's stored
 * user is logged in and otherwise falls back to the plain client. Each call builds a new Retrofit
 * adapter and keeps it, the interface and the user in fields of this object.
 */
package in.belvovel.groupie.network;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.lang.reflect.Modifier;

import in.belvovel.groupie.MainActivity;
import in.belvovel.groupie.MainApplication;
import in.belvovel.groupie.model.User;

import retrofit.RequestInterceptor;
import retrofit.converter.GsonConverter;

public class RestAdapter {
    private retrofit.RestAdapter restAdapter;
    private RestInterface restInterface;
    private User user;
    /**
     * The base URL can be set with the system property groupie.api.url; otherwise the built-in
     * default is used.
     */
    private String API_BASE_URL = System.getProperty("groupie.api.url", "https://api.groupie.example/api/v1/");

    public RestInterface getRestInterface() {
        // Unlike Gson's default, final fields are skipped as well as transient and static ones,
        // and nulls are written as JSON null rather than left out.
        Gson gson = new GsonBuilder().excludeFieldsWithModifiers(Modifier.FINAL, Modifier.TRANSIENT, Modifier.STATIC).serializeNulls().create();
        restAdapter = new retrofit.RestAdapter.Builder()
                .setConverter(new GsonConverter(gson))
                .setEndpoint(API_BASE_URL)
                .setRequestInterceptor(new RequestInterceptor() {
                    @Override
                    public void intercept(RequestFacade request) {
                        request.addHeader("X-APP-VERSION", String.valueOf(MainApplication.getVersionCode()));
                    }
                })
                .build();
        restInterface = restAdapter.create(RestInterface.class);
        return restInterface;
    }

    public RestInterface getAuthRestInterface(MainActivity activity) {
        user = activity.getStoredUser();
        if (user != null && user.logged_in) {
            Gson gson = new GsonBuilder().excludeFieldsWithModifiers(Modifier.FINAL, Modifier.TRANSIENT, Modifier.STATIC).serializeNulls().create();
            restAdapter = new retrofit.RestAdapter.Builder()
                    .setConverter(new GsonConverter(gson))
                    .setEndpoint(API_BASE_URL)
                    .setRequestInterceptor(new RequestInterceptor() {
                        @Override
                        public void intercept(RequestFacade request) {
                            // The user field is read when each request is sent, not when the
                            // client is built; every double-quote character is removed, so a token
                            // stored as "abc" is sent as Token abc.
                            request.addHeader("Authorization", ("Token " + RestAdapter.this.user.token).replaceAll("\"", ""));
                            request.addHeader("X-APP-VERSION", String.valueOf(MainApplication.getVersionCode()));
                        }
                    })
                    .build();
            restInterface = restAdapter.create(RestInterface.class);
            return restInterface;
        } else {
            return getRestInterface();
        }
    }
}

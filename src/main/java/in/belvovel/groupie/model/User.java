/*
 * Holds the user's profile and session flags; save writes the whole object as JSON under the
 * preference key user.
 */
package in.belvovel.groupie.model;

import android.content.SharedPreferences;

import com.google.gson.Gson;

public class User {
    public String id;
    public String gid;
    public String name;
    public String email;
    public String image;
    public String image_file;
    public String mobile;
    /**
     * RestAdapter sends this value in the Authorization header when logged_in is true.
     */
    public String token;
    public String device_token;
    public String gcm_token;
    public String otp;
    public String gender;
    public String dob;
    public String address;
    public String following_counts;
    public String followers_count;
    public String feed_counts;
    public Boolean android_rated  = false;
    public Boolean otp_sent  = false;
    /**
     * RestAdapter.getAuthRestInterface checks this flag to choose between the authorized and the
     * plain client.
     */
    public Boolean logged_in  = false;
    public Boolean is_mobile_verified  = false;
    public Boolean is_tnc_accepted = false;
    public Boolean welcome = true;
    public Boolean skip = false;
    public String city_id;
    public String city_name;
    public String latitude;
    public String longitude;
    public String status;

    /**
     * Default Gson drops null fields from the JSON, and apply commits asynchronously.
     */
    public void save(SharedPreferences mPrefs) {
        mPrefs.edit().putString("user", new Gson().toJson(this)).apply();
    }
}

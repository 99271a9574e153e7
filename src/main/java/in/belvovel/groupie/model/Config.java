/*
 * Holds app settings with built-in defaults in public fields that Gson can fill from the server's
 * config response; save writes the whole object as JSON under the preference key config.
 */
package in.belvovel.groupie.model;

import android.content.SharedPreferences;

import com.google.gson.Gson;

public class Config {
    public String phone = "{fa-whatsapp}  +915550100123";
    public String email = "{fa-envelope}  contact@app.example";
    public String terms = "";
    public String share_text = "Namostu - नमोस्तु - आपकी सामाजिक जैन धार्मिक ऐप जिसमें आप सभी धार्मिक गतिविधि कर सकते हैं, यह एप को यहाँ से इंस्टॉल करें और सभी जैन के साथ शेयर करें\nhttp://www.app.example";
    public String add_post_guide_title = "एक पोस्ट शेयर करें";
    public String add_post_guide_message = "यहां से आप सभी जैन के साथ किसी भी धार्मिक गतिविधि को शेयर कर सकते हैं";
    public String add_image_guide_title = "फोटो यहां से जोड़ें";
    public String add_image_guide_message = "आप किसी भी धार्मिक तस्वीर को जोड़ सकते हैं और इसे सभी जैन के साथ शेयर कर सकते हैं";
    public String create_post_guide_title = "यहां से शेयर करें";
    public String create_post_guide_message = "जय जेंन्द्र लिखिए और इसे शेयर करें";
    public Boolean welcome = true;

    /**
     * A default Gson leaves null fields out of the JSON; apply updates the in-memory preferences
     * at once and writes to disk asynchronously.
     */
    public void save(SharedPreferences mPrefs) {
        mPrefs.edit().putString("config", new Gson().toJson(this)).apply();
    }
}

/*
 * Robolectric tests of the chat page in HomeActivity, checking where its phone number comes from.
 * In the first test the number comes from the backend's config, which is also saved to shared
 * preferences under "config". In the second the backend is down, and a number already saved there
 * must still be shown. In both tests, tapping start chat must open WhatsApp's send link built from
 * the number's digits alone. openChat must run before chatLink, because the fragment only exists
 * once its pager page is current.
 */
package in.belvovel.groupie.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;

import com.google.gson.Gson;

import in.belvovel.groupie.BackendTest;
import in.belvovel.groupie.R;
import in.belvovel.groupie.activity.HomeActivity;
import in.belvovel.groupie.model.Config;

import org.junit.Test;

public class ChatFragmentTest extends BackendTest {

    private static ChatFragment openChat(HomeActivity home) {
        ((ViewPager) home.findViewById(R.id.container)).setCurrentItem(2);
        idle();
        return fragment(home, ChatFragment.class);
    }

    private static String chatLink(HomeActivity home, ChatFragment chat) {
        chat.start_chat.performClick();
        // This pops the intent that the click passed to startActivity; if nothing was started it
        // is null and the next line throws.
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        return intent.getDataString();
    }

    @Test
    public void numberComesFromTheBackendConfigAndStartsAChat() throws Exception {
        HomeActivity home = openHome();
        ChatFragment chat = openChat(home);

        // The config arrives asynchronously, so this polls the label; endsWith is used because the
        // label carries an icon prefix before the number.
        waitFor(() -> chat.mobile.getText().toString().endsWith("+915550100456"));
        Config stored = new Gson().fromJson(prefs().getString("config", ""), Config.class);
        // The stored value keeps the "{fa-whatsapp}  " prefix exactly as the backend sent it,
        // while the link below drops both the prefix and the "+".
        assertEquals("{fa-whatsapp}  +915550100456", stored.phone);
        assertEquals("https://api.whatsapp.com/send?phone=915550100456", chatLink(home, chat));
    }

    @Test
    public void storedNumberStaysWhenTheBackendIsDown() throws Exception {
        // Stopped before openHome, so the config request fails and only the value saved below can
        // reach the label.
        backend.stop();
        Config config = new Config();
        config.phone = "{fa-whatsapp}  +915550100789";
        config.save(prefs());
        HomeActivity home = openHome();
        ChatFragment chat = openChat(home);
        // There is no change to wait for, so a fixed 30 idle passes give a failed request time to
        // finish before checking that the saved number survived.
        for (int i = 0; i < 30; i++) {
            idle();
        }

        assertTrue(chat.mobile.getText().toString().endsWith("+915550100789"));
        assertEquals("https://api.whatsapp.com/send?phone=915550100789", chatLink(home, chat));
    }
}

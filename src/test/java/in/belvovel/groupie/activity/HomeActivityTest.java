/*
 * Checks that HomeActivity fills its pager only after its entry animations. A just-built activity
 * has no adapter yet. One opened through openHome has three tabs and the first two page fragments.
 * The chat fragment exists only after its tab is selected.
 */
package in.belvovel.groupie.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.support.design.widget.TabLayout;

import in.belvovel.groupie.BackendTest;
import in.belvovel.groupie.R;
import in.belvovel.groupie.fragment.ChatFragment;
import in.belvovel.groupie.fragment.JGPageFragment;
import in.belvovel.groupie.fragment.SGPageFragment;

import org.junit.Test;
import org.robolectric.Robolectric;

public class HomeActivityTest extends BackendTest {

    @Test
    public void tabsAppearAfterTheHeaderSlidesIn() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // Without letting frames pass, the adapter is still unset.
        assertNull(home.viewPager.getAdapter());

        home = openHome();
        TabLayout tabs = home.findViewById(R.id.tabs);
        assertEquals(3, tabs.getTabCount());
        assertEquals("Join Groups", tabs.getTabAt(0).getText().toString());
        assertEquals("Share Groups", tabs.getTabAt(1).getText().toString());
        assertEquals("Chat", tabs.getTabAt(2).getText().toString());
        // fragment returns null when no fragment of the type exists, so a missing page fails here
        // with an exception.
        assertEquals(JGPageFragment.class, fragment(home, JGPageFragment.class).getClass());
        assertEquals(SGPageFragment.class, fragment(home, SGPageFragment.class).getClass());

        tabs.getTabAt(2).select();
        // One idle lets the pager create the chat page before the test looks it up.
        idle();
        assertEquals(ChatFragment.class, fragment(home, ChatFragment.class).getClass());
    }
}

/*
 * Robolectric tests of the groups list, fed through the backend stub, which serves groups newest
 * first in pages of 10 with a numeric cursor. The first page shows tag visibility per row and a
 * loader type on its last position. Scrolling or flinging asks for the next page, and a failed
 * page load lets a later scroll retry. A pull-to-refresh starts again from cursor 0 and replaces
 * the list, and the row buttons start WhatsApp and Play Store intents. addGroups, groupList and
 * pullToRefresh are package-level so that SGPageFragmentTest reuses them.
 */
package in.belvovel.groupie.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import backend.BackendServer;

import com.google.gson.JsonObject;

import in.belvovel.groupie.BackendTest;
import in.belvovel.groupie.R;
import in.belvovel.groupie.activity.HomeActivity;

import java.lang.reflect.Field;

import org.junit.Test;

public class JGPageFragmentTest extends BackendTest {

    /** Shares groups G0 .. G(count-1) in News; the even ones carry a tag. */
    static void addGroups(BackendServer backend, int count) {
        // G0 is added first, and because the server serves the newest first, G0 comes last in the
        // list; the server makes each title the invite code, so rows read G0, G1 and so on.
        for (int i = 0; i < count; i++) {
            JsonObject group = new JsonObject();
            group.addProperty("link", "https://chat.whatsapp.com/G" + i);
            group.addProperty("category_id", "News");
            // For odd i this adds a JSON null, which the server's string helper treats as having
            // no tag.
            group.addProperty("tag_id", i % 2 == 0 ? "Popular" : null);
            // This calls the server directly rather than over HTTP, but the invite-link check
            // still applies; a link it rejects returns null and adds nothing.
            backend.addGroup(group);
        }
    }

    static JGPageFragment groupList(HomeActivity home) throws Exception {
        JGPageFragment list = fragment(home, JGPageFragment.class);
        // The spinner stopping marks that the first page load has finished, whether it succeeded
        // or not.
        waitFor(() -> !list.swipeRefreshLayout.isRefreshing());
        return list;
    }

    /** The pull gesture: the layout shows the spinner and calls its refresh listener. */
    static void pullToRefresh(JGPageFragment list) throws Exception {
        // Robolectric cannot perform the drag, so this reaches the support library's private
        // listener field by reflection; if that field is renamed, getDeclaredField throws
        // NoSuchFieldException.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        // The spinner is turned on first, as the gesture would, so that the waitFor below can see
        // the fragment turn it off when the reload ends.
        list.swipeRefreshLayout.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(list.swipeRefreshLayout)).onRefresh();
        waitFor(() -> !list.swipeRefreshLayout.isRefreshing());
    }

    /** Scrolls down until the list asks for its next page. */
    private static void scrollToThreshold(JGPageFragment list) {
        // list.loading stays true until the scroll listener asks for a page, so this scrolls 10 px
        // at a time for at most 200 steps (2000 px) and stops as soon as a request is made.
        for (int i = 0; i < 200 && list.loading; i++) {
            list.recyclerView.scrollBy(0, 10);
            idle();
        }
        assertFalse("no page was asked for", list.loading);
    }

    private static View row(JGPageFragment list, int position) {
        list.recyclerView.scrollToPosition(position);
        idle();
        // findViewHolderForAdapterPosition returns null for rows that are not laid out, hence the
        // scroll and idle before it.
        return list.recyclerView.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void groupsArePagedByCursorAndRefreshedFromTheFirstPage() throws Exception {
        addGroups(backend, 15);
        JGPageFragment list = groupList(openHome());
        RecyclerView.Adapter adapter = list.recyclerView.getAdapter();

        // With 15 groups the first page is cursor 0 to end = min(0 + 10, 15) = 10, so it holds G14
        // down to G5.
        assertEquals(10, adapter.getItemCount());
        View newest = row(list, 0);
        assertEquals("G14", text(newest, R.id.group_name));
        assertEquals("News", text(newest, R.id.category));
        assertEquals("Popular", text(newest, R.id.tag));
        assertEquals(View.VISIBLE, newest.findViewById(R.id.tag).getVisibility());
        // Row 1 is G13, and odd indexes carry no tag, so the tag view is hidden rather than left
        // empty.
        assertEquals(View.GONE, row(list, 1).findViewById(R.id.tag).getVisibility());
        // The count stays 10 while position 9 reports the loader layout: while there is a next
        // cursor, the last position is typed as the loader.
        assertEquals(R.layout.bottom_recycler_view_loader, adapter.getItemViewType(9));
        // The server's next link ends in "cursor=10", and the list keeps only that cursor value,
        // not the whole URL.
        assertEquals("10", list.next);

        // Back to the top first, so the next page request is caused by scrolling down from the
        // start.
        row(list, 0);
        scrollToThreshold(list);
        // Cursor 10 gives end = min(20, 15) = 15, so 5 more groups are appended and the server
        // sends no next link.
        waitFor(() -> adapter.getItemCount() == 15);
        assertEquals("G0", list.objects.get(14).title);
        // With no next page left, the last position is a group row again, not the loader.
        assertEquals(R.layout.group_summary_holder, adapter.getItemViewType(14));

        pullToRefresh(list);
        // The refresh reloads cursor 0 and replaces the list instead of appending to it, so the
        // count drops back to 10.
        assertEquals(10, adapter.getItemCount());
        assertEquals("G14", list.objects.get(0).title);
        assertEquals("10", list.next);
    }

    @Test
    public void aFlingPastTheThresholdStillAsksForTheNextPage() throws Exception {
        addGroups(backend, 15);
        JGPageFragment list = groupList(openHome());
        // A single 100000 px jump passes over the threshold position in one step; the listener
        // must still request the next page.
        list.recyclerView.scrollBy(0, 100000);
        idle();
        assertFalse("no page was asked for", list.loading);
        waitFor(() -> list.objects.size() == 15);
    }

    @Test
    public void failedLoadLetsTheNextScrollTryAgain() throws Exception {
        addGroups(backend, 15);
        JGPageFragment list = groupList(openHome());
        int port = Integer.parseInt(backend.baseUrl().replaceAll(".*:(\\d+)/.*", "$1"));
        backend.stop();

        scrollToThreshold(list);
        // After the request fails, loading returns to true, which lets the next scroll try again;
        // the first 10 groups stay.
        waitFor(() -> list.loading);
        assertEquals(10, list.objects.size());

        // The new server starts empty, so the groups are added again for cursor 10 to find them.
        backend = new BackendServer(port);
        addGroups(backend, 15);
        scrollToThreshold(list);
        waitFor(() -> list.objects.size() == 15);
    }

    @Test
    public void rowControlsOpenWhatsAppAndTheStore() throws Exception {
        // Version 2 is above the version the app sends, so the server puts an update item at the
        // head of page 0 only.
        backend.latestVersion = 2;
        addGroups(backend, 1);
        HomeActivity home = openHome();
        JGPageFragment list = groupList(home);
        assertEquals(R.layout.app_update_holder, list.recyclerView.getAdapter().getItemViewType(0));

        row(list, 0).findViewById(R.id.update).performClick();
        Intent store = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=in.belvovel.groupie", store.getDataString());

        idle();
        // Position 0 now holds the update item, so the only group, G0, is at position 1.
        row(list, 1).findViewById(R.id.join).performClick();
        Intent join = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, join.getAction());
        assertEquals("https://chat.whatsapp.com/G0", join.getDataString());

        row(list, 1).findViewById(R.id.share).performClick();
        Intent share = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("com.whatsapp", share.getPackage());
        assertEquals("text/plain", share.getType());
        // The share text is the server's share_text: the title, a newline, then the invite link.
        assertEquals("G0\nhttps://chat.whatsapp.com/G0", share.getStringExtra(Intent.EXTRA_TEXT));
    }
}

/*
 * Robolectric tests of the share-a-group form. They cover the category picker, a category chosen
 * in CategoryListActivity being shown once the home activity resumes, and the order of checks on a
 * shared link. An empty link and a missing category are refused at once with toasts. A non-invite
 * link is refused by the server and shown as a field error. An accepted link clears the field,
 * opens a sheet for the new group and puts that group first in the refreshed list.
 */
package in.belvovel.groupie.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import in.belvovel.groupie.BackendTest;
import in.belvovel.groupie.R;
import in.belvovel.groupie.activity.CategoryListActivity;
import in.belvovel.groupie.activity.HomeActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class SGPageFragmentTest extends BackendTest {

    private static void shareLink(SGPageFragment form, String link) {
        form.group_link.setText(link);
        form.add_group.performClick();
        // Idling runs the click's work on the main looper, but server replies come later, which is
        // why callers follow up with waitFor.
        idle();
    }

    @Test
    public void pickedCategoryIsStoredAndShownOnReturn() {
        ActivityController<HomeActivity> controller = startHome();
        HomeActivity home = controller.get();
        SGPageFragment form = fragment(home, SGPageFragment.class);
        assertEquals("Category", form.category.getText().toString());

        form.category.performClick();
        Intent picker = shadowOf(home).getNextStartedActivity();
        assertEquals(CategoryListActivity.class.getName(), picker.getComponent().getClassName());
        // Robolectric does not launch the recorded intent itself, so the picker is built from it
        // here.
        CategoryListActivity list = Robolectric.buildActivity(CategoryListActivity.class, picker).setup().get();
        ViewGroup categories = (ViewGroup) ((ViewGroup) list.findViewById(android.R.id.content)).getChildAt(0);
        // Child 3 of the content view's first child is taken as a category row; its label is read
        // back below rather than written out.
        TextView news = (TextView) categories.getChildAt(3);
        news.performClick();
        assertTrue(list.isFinishing());

        // Pausing and resuming stands for coming back from the picker; the form shows the pick on
        // resume, so without this the label would stay "Category".
        controller.pause().resume();
        assertEquals(news.getText().toString(), form.category.getText().toString());
    }

    @Test
    public void sharedLinkIsCheckedThenCreatedAndListed() throws Exception {
        ActivityController<HomeActivity> controller = startHome();
        HomeActivity home = controller.get();
        SGPageFragment form = fragment(home, SGPageFragment.class);

        shareLink(form, "");
        // Both toasts are read without waiting, so they come from checks made in the form itself:
        // the empty link first, then the missing category.
        assertEquals("Invalid Link", ShadowToast.getTextOfLatestToast());
        shareLink(form, "https://chat.whatsapp.com/NewGroup1");
        assertEquals("Please click on category", ShadowToast.getTextOfLatestToast());

        // Sets the category directly, without the picker; the resume that follows lets the form
        // show it.
        home.category("set", "Jobs");
        controller.pause().resume();
        shareLink(form, "https://example.com/NewGroup1");
        // The example.com link gets past the form, but the server's invite pattern rejects it with
        // a 400 "Invalid Link", which ends up as the field's error.
        waitFor(() -> form.group_link.getError() != null);
        assertEquals("Invalid Link", form.group_link.getError().toString());
        // The button is clickable again after the rejection, so the user can retry.
        assertTrue(form.add_group.isClickable());

        shareLink(form, "https://chat.whatsapp.com/NewGroup1");
        // The field being cleared is the sign that the server accepted the link.
        waitFor(() -> form.group_link.getText().length() == 0);
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertTrue(sheet.isShowing());
        // The sheet's name is the invite code, because the server makes the code the title.
        assertEquals("NewGroup1", ((TextView) sheet.findViewById(R.id.group_name)).getText().toString());
        assertEquals("Jobs", ((TextView) sheet.findViewById(R.id.category)).getText().toString());
        sheet.findViewById(R.id.join).performClick();
        assertEquals("https://chat.whatsapp.com/NewGroup1", shadowOf(home).getNextStartedActivity().getDataString());

        JGPageFragment list = JGPageFragmentTest.groupList(home);
        JGPageFragmentTest.pullToRefresh(list);
        // The list is newest first, so the group just created is object 0 after the refresh.
        assertEquals("NewGroup1", list.objects.get(0).title);
    }
}

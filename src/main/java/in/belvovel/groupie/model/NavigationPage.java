/*
 * Pairs a Fragment class with a title string; both are set once in the constructor and read back
 * through the getters or the public fields.
 */
package in.belvovel.groupie.model;

import android.support.v4.app.Fragment;

public class NavigationPage {
    public Class<? extends Fragment> cls;
    public String title;

    public NavigationPage(Class<? extends Fragment> cls, String title) {
        this.cls = cls;
        this.title = title;
    }

    public Class<? extends Fragment> getCls() {
        return cls;
    }

    public String getTitle() {
        return title;
    }
}

/*
 * Shows a category list screen; tapping an entry passes its text to mainActivity.category with
 * "set" and closes the screen.
 */
package in.belvovel.groupie.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import in.belvovel.groupie.MainActivity;
import in.belvovel.groupie.R;

public class CategoryListActivity extends MainActivity {

    @Override
    protected int getLayoutResourceId() {
        return R.layout.activity_list_category;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * The tapped view must be a TextView, or the cast throws.
     */
    public void selectedCategory(View view) {
        mainActivity.category("set",((TextView)view).getText().toString());
        finish();
    }

}

/*
 * Binds SGPageFragment's four views from the given root and wires category and add_group clicks,
 * through ButterKnife's debouncing listener, to the fragment's methods of the same names; unbind
 * clears all four fields and both listeners.
 */
package in.belvovel.groupie.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rengwuxian.materialedittext.MaterialEditText;

import in.belvovel.groupie.R;

public class SGPageFragment_ViewBinding implements Unbinder {
  private SGPageFragment target;

  private View view2131558622;

  private View view2131558623;

  @UiThread
  public SGPageFragment_ViewBinding(final SGPageFragment target, View source) {
    this.target = target;

    View view;
    target.add_group_view = Utils.findRequiredViewAsType(source, R.id.add_group_view, "field 'add_group_view'", LinearLayout.class);
    target.group_link = Utils.findRequiredViewAsType(source, R.id.group_link, "field 'group_link'", MaterialEditText.class);
    // category is both a bound field and a click target, so its view is kept in view2131558622 for
    // unbind to detach.
    view = Utils.findRequiredView(source, R.id.category, "field 'category' and method 'category'");
    target.category = Utils.castView(view, R.id.category, "field 'category'", TextView.class);
    view2131558622 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.category(p0);
      }
    });
    // add_group follows the same pattern, kept in view2131558623.
    view = Utils.findRequiredView(source, R.id.add_group, "field 'add_group' and method 'add_group'");
    target.add_group = Utils.castView(view, R.id.add_group, "field 'add_group'", TextView.class);
    view2131558623 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.add_group(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SGPageFragment target = this.target;
    // A second unbind throws, since target is nulled on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.add_group_view = null;
    target.group_link = null;
    target.category = null;
    target.add_group = null;

    // Listeners are removed so clicks after unbinding can't reach the fragment's handlers, which
    // would use the now-null fields.
    view2131558622.setOnClickListener(null);
    view2131558622 = null;
    view2131558623.setOnClickListener(null);
    view2131558623 = null;
  }
}

/*
 * Binds LaunchActivity's views. The constructor looks up three required views by id, stores them
 * in the activity's fields and sends the tnc_accept view's clicks to the activity. unbind undoes
 * all of this. Construction must follow setting the layout, because each required lookup throws
 * when its id is missing. unbind may run only once.
 */
package in.belvovel.groupie;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

/**
 * Finds LaunchActivity's panels and sends tnc_accept clicks to it; unbind sets them back to null.
 */
public class LaunchActivity_ViewBinding implements Unbinder {
  private LaunchActivity target;

  private View view_tnc_accept;

  @UiThread
  public LaunchActivity_ViewBinding(LaunchActivity target) {
    // Uses the window's decor view as the search root, so the activity's content view must already
    // be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LaunchActivity_ViewBinding(final LaunchActivity target, View source) {
    this.target = target;

    View view;
    target.app = Utils.findRequiredViewAsType(source, R.id.app, "field 'app'", LinearLayout.class);
    target.tnc = Utils.findRequiredViewAsType(source, R.id.tnc, "field 'tnc'", LinearLayout.class);
    target.description = Utils.findRequiredViewAsType(source, R.id.description, "field 'description'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tnc_accept, "method 'tnc_accept'");
    // Kept only so unbind can detach the listener, since the activity holds no field for this
    // view.
    view_tnc_accept = view;
    // A DebouncingOnClickListener ignores a click that arrives before the main thread has run
    // after the previous one, so a double tap calls tnc_accept once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tnc_accept(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LaunchActivity target = this.target;
    // The first unbind nulls target, so a second call always ends here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.app = null;
    target.tnc = null;
    target.description = null;

    view_tnc_accept.setOnClickListener(null);
    view_tnc_accept = null;
  }
}

/*
 * Binds an AppUpdateHolder. A single view with id update is stored as the holder's TextView and
 * also wired to call app_update when clicked. unbind detaches the listener, clears the field and
 * rejects a second call.
 */
package in.belvovel.groupie.holder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import in.belvovel.groupie.R;

/**
 * Finds the update row's view and sends its clicks to app_update.
 */
public class AppUpdateHolder_ViewBinding implements Unbinder {
  private AppUpdateHolder target;

  private View view_update;

  @UiThread
  public AppUpdateHolder_ViewBinding(final AppUpdateHolder target, View source) {
    this.target = target;

    View view;
    // Looked up once as a plain View so the same object serves as both the field and the click
    // source.
    view = Utils.findRequiredView(source, R.id.update, "field 'update' and method 'app_update'");
    // castView throws if the view is not a TextView, naming the field in its message.
    target.update = Utils.castView(view, R.id.update, "field 'update'", TextView.class);
    view_update = view;
    // Debounced, so a second tap before the main thread runs again does not reach app_update.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.app_update(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AppUpdateHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.update = null;

    view_update.setOnClickListener(null);
    view_update = null;
  }
}

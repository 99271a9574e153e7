/*
 * Binds JGPageFragment's swipe refresh layout and recycler view into its fields, searching the
 * fragment's inflated root, and clears them on unbind. There is no single-argument constructor, so
 * the caller must pass the view to search. unbind may run only once.
 */
package in.belvovel.groupie.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import in.belvovel.groupie.R;

/**
 * Finds JGPageFragment's refresh layout and list; unbind sets them back to null.
 */
public class JGPageFragment_ViewBinding implements Unbinder {
  private JGPageFragment target;

  @UiThread
  public JGPageFragment_ViewBinding(JGPageFragment target, View source) {
    this.target = target;

    // Both lookups throw if the layout lacks the id or holds a different view class there, so
    // layout changes must keep these ids and types.
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    JGPageFragment target = this.target;
    // The first unbind nulls target, so a repeat call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.swipeRefreshLayout = null;
    target.recyclerView = null;
  }
}

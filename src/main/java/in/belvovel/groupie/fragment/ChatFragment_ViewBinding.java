/*
 * Binds ChatFragment's mobile and start_chat views from the given root and routes start_chat
 * clicks, through ButterKnife's debouncing listener, to the fragment's start_chat method with the
 * view cast to TextView; unbind reverses this.
 */
package in.belvovel.groupie.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import in.belvovel.groupie.R;

public class ChatFragment_ViewBinding implements Unbinder {
  private ChatFragment target;

  private View view2131558617;

  @UiThread
  public ChatFragment_ViewBinding(final ChatFragment target, View source) {
    this.target = target;

    View view;
    target.mobile = Utils.findRequiredViewAsType(source, R.id.mobile, "field 'mobile'", TextView.class);
    view = Utils.findRequiredView(source, R.id.start_chat, "field 'start_chat' and method 'start_chat'");
    target.start_chat = Utils.castView(view, R.id.start_chat, "field 'start_chat'", TextView.class);
    view2131558617 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.start_chat(Utils.<TextView>castParam(p0, "doClick", 0, "start_chat", 0, TextView.class));
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ChatFragment target = this.target;
    // target is cleared first, so a second unbind throws instead of touching the views again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mobile = null;
    target.start_chat = null;

    // Detaching the listener stops later clicks from calling into the unbound fragment.
    view2131558617.setOnClickListener(null);
    view2131558617 = null;
  }
}

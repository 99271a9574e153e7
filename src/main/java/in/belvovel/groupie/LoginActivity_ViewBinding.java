/*
 * Binds LoginActivity. The login text view goes into the activity's field. The google_signin and
 * skip_login views are found only to send their clicks to googleSignIn and skip_login. Each click
 * view is kept in this binder so unbind can detach its listener. unbind then clears every
 * reference and refuses a second call.
 */
package in.belvovel.groupie;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

/**
 * Finds LoginActivity's login text and sends google_signin and skip_login clicks to it.
 */
public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  private View view_google_signin;

  private View view_skip_login;

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    target.login = Utils.findRequiredViewAsType(source, R.id.login, "field 'login'", TextView.class);
    // The id and the method it calls differ in name. The description string only feeds the error
    // thrown when the id is absent.
    view = Utils.findRequiredView(source, R.id.google_signin, "method 'googleSignIn'");
    view_google_signin = view;
    // ButterKnife's debouncing is shared by all its listeners, so a tap on skip_login right after
    // google_signin is dropped until the main thread has run.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.googleSignIn(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.skip_login, "method 'skip_login'");
    view_skip_login = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.skip_login(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only login is an activity field. The two click views are cleared below through this binder's
    // own references.
    target.login = null;

    view_google_signin.setOnClickListener(null);
    view_google_signin = null;
    view_skip_login.setOnClickListener(null);
    view_skip_login = null;
  }
}

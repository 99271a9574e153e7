/*
 * Binds MobileVerificationActivity's nine view fields to the views with matching ids in its
 * window. The constructor looks each one up by id and assigns it. unbind clears all nine and
 * releases the activity. A second unbind throws an IllegalStateException.
 */
package in.belvovel.groupie;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rengwuxian.materialedittext.MaterialEditText;

public class MobileVerificationActivity_ViewBinding implements Unbinder {
  private MobileVerificationActivity target;

  @UiThread
  public MobileVerificationActivity_ViewBinding(MobileVerificationActivity target) {
    // Uses the window's decor view as the search root, so any view in the activity's window can be
    // found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MobileVerificationActivity_ViewBinding(MobileVerificationActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails, naming the field in its message, if the id is missing or the
    // view has another type.
    target.header_text = Utils.findRequiredViewAsType(source, R.id.header_text, "field 'header_text'", TextView.class);
    target.login_view = Utils.findRequiredViewAsType(source, R.id.login_view, "field 'login_view'", LinearLayout.class);
    target.verify_view = Utils.findRequiredViewAsType(source, R.id.verify_view, "field 'verify_view'", RelativeLayout.class);
    target.do_login = Utils.findRequiredViewAsType(source, R.id.do_login, "field 'do_login'", TextView.class);
    target.do_verify = Utils.findRequiredViewAsType(source, R.id.do_verify, "field 'do_verify'", TextView.class);
    target.change_mobile = Utils.findRequiredViewAsType(source, R.id.change_mobile, "field 'change_mobile'", TextView.class);
    target.resend_otp = Utils.findRequiredViewAsType(source, R.id.resend_otp, "field 'resend_otp'", TextView.class);
    target.mobile_input = Utils.findRequiredViewAsType(source, R.id.mobile_input, "field 'mobile_input'", MaterialEditText.class);
    target.otp_input = Utils.findRequiredViewAsType(source, R.id.otp_input, "field 'otp_input'", MaterialEditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MobileVerificationActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so a repeat call hits the "already cleared" check
    // above.
    this.target = null;

    target.header_text = null;
    target.login_view = null;
    target.verify_view = null;
    target.do_login = null;
    target.do_verify = null;
    target.change_mobile = null;
    target.resend_otp = null;
    target.mobile_input = null;
    target.otp_input = null;
  }
}

/*
 * Fills and clears the view fields of WGroupViewHolder: ButterKnife.bind in that holder resolves
 * to this class by its name, the constructor looks up each view by id, and unbind releases them
 * again.
 */
package in.belvovel.groupie.holder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;

import in.belvovel.groupie.R;

public class WGroupViewHolder_ViewBinding implements Unbinder {
    private WGroupViewHolder target;

    @UiThread
    public WGroupViewHolder_ViewBinding(WGroupViewHolder target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing from the row layout or the view is not of the
        // given class; the quoted text names the field in that error.
        target.group_name = Utils.findRequiredViewAsType(source, R.id.group_name, "field 'group_name'", TextView.class);
        target.category = Utils.findRequiredViewAsType(source, R.id.category, "field 'category'", TextView.class);
        target.tag = Utils.findRequiredViewAsType(source, R.id.tag, "field 'tag'", TextView.class);
        target.added_by = Utils.findRequiredViewAsType(source, R.id.added_by, "field 'added_by'", TextView.class);
        target.join = Utils.findRequiredViewAsType(source, R.id.join, "field 'join'", TextView.class);
        target.share = Utils.findRequiredViewAsType(source, R.id.share, "field 'share'", TextView.class);
        target.group_icon = Utils.findRequiredViewAsType(source, R.id.group_icon, "field 'group_icon'", SimpleDraweeView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        WGroupViewHolder target = this.target;
        // Clearing target before the fields makes a second unbind call fail with this exception
        // instead of silently repeating.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields drops the holder's references to the row's views.
        target.group_name = null;
        target.category = null;
        target.tag = null;
        target.added_by = null;
        target.join = null;
        target.share = null;
        target.group_icon = null;
    }
}

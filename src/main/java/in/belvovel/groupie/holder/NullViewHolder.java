/*
 * Holder that wraps the given view unchanged, with no bound fields or listeners.
 */
package in.belvovel.groupie.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public class NullViewHolder extends RecyclerView.ViewHolder {

    public NullViewHolder(View itemView) {
        super(itemView);
    }

}

/*
 * Row holder for one group: the constructor binds the row's views, then bind is called for each
 * group shown, filling the text and icon and attaching join and share handlers that pass that
 * group to MainApplication.
 */
package in.belvovel.groupie.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;

import in.belvovel.groupie.MainApplication;
import in.belvovel.groupie.R;
import in.belvovel.groupie.model.WGroup;

public class WGroupViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.group_name)
    TextView group_name;
    @BindView(R.id.category)
    TextView category;
    @BindView(R.id.tag)
    TextView tag;
    @BindView(R.id.added_by)
    TextView added_by;
    @BindView(R.id.join)
    TextView join;
    @BindView(R.id.share)
    TextView share;
    @BindView(R.id.group_icon)
    SimpleDraweeView group_icon;

    public WGroupViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

    public void bind(final WGroup group) {
        group_name.setText(group.title);
        category.setText(group.category_id);
        // A missing tag is hidden with GONE; the else branch matters because a recycled holder
        // would otherwise keep the previous group's visible tag.
        if (group.tag_id != null) {
            tag.setVisibility(View.VISIBLE);
            tag.setText(group.tag_id);
        } else {
            tag.setVisibility(View.GONE);
        }
        group_icon.setImageURI(group.thumbnail);

        // Both listeners are replaced on every bind, so each captures the group shown now rather
        // than one from an earlier binding of this holder.
        join.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MainApplication.joinWhatsApp(group, view.getContext());
            }
        });

        share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MainApplication.whatsAppShare(group, view.getContext());
            }
        });
    }

}

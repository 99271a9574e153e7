/*
 * Feeds a RecyclerView from a list of WGroup items, using layout resource IDs as view types, so
 * one value both picks the row kind and is the layout inflated for it. Group rows get
 * WGroupViewHolder and update rows get AppUpdateHolder. Any other layout, such as the bottom
 * loader, gets NullViewHolder. The list is held by reference, so refresh and addAll change the
 * caller's list in place.
 */
package in.belvovel.groupie.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import in.belvovel.groupie.R;
import in.belvovel.groupie.holder.AppUpdateHolder;
import in.belvovel.groupie.holder.NullViewHolder;
import in.belvovel.groupie.holder.WGroupViewHolder;
import in.belvovel.groupie.model.WGroup;

import java.util.List;

public class GenericRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{

    private List<WGroup> objects;
    private Boolean progressbar=false;
    public GenericRecyclerViewAdapter(List<WGroup> objects) {
        this.objects=objects;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        Context context = viewGroup.getContext();
        View view = LayoutInflater.from(context).inflate(viewType, viewGroup, false);
        view.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT));
        if(viewType==R.layout.group_summary_holder)
            return new WGroupViewHolder(view);
        else if(viewType==R.layout.app_update_holder)
            return new AppUpdateHolder(view);
        return new NullViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Only group summary rows are bound; update, loader and other rows keep their inflated
        // content.
        if(holder.getItemViewType()==R.layout.group_summary_holder)
            ((WGroupViewHolder)holder).bind(objects.get(position));
    }

    @Override
    public int getItemViewType(int position) {
        int layout_id=R.layout.group_summary_holder;
        // Types other than "group" and "update" fall back to the group summary layout. Example:
        // with 10 items and progressbar true, a "group" item at position 9 returns the loader
        // layout.
        switch (objects.get(position).type) {
            case "group":
                // the last row becomes a loader while more pages are expected
                if(progressbar&&position==getItemCount()-1) {
                    layout_id = R.layout.bottom_recycler_view_loader;
                }
                break;
            case "update":layout_id=R.layout.app_update_holder;break;
        }
        return layout_id;
    }

    @Override
    public int getItemCount() {
        return objects!=null?objects.size():0;
    }

    /**
     * Clears and refills the held list; the caller must still notify the adapter.
     */
    public void refresh(List<WGroup> objects,Boolean progressbar) {
        this.progressbar=progressbar;
        this.objects.clear();
        this.objects.addAll(objects);
    }

    public void addAll(List<WGroup> objects,Boolean progressbar) {
        this.progressbar=progressbar;
        this.objects.addAll(objects);
    }

}

/*
 * Row holder for an update prompt: the constructor binds the update text view through ButterKnife,
 * and tapping it hands the click's context to MainApplication.openPlayStore.
 */
package in.belvovel.groupie.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import in.belvovel.groupie.MainApplication;
import in.belvovel.groupie.R;

public class AppUpdateHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.update)
    TextView update;

    public AppUpdateHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

    /**
     * Only takes effect because the constructor calls ButterKnife.bind; without that call taps do
     * nothing.
     */
    @OnClick(R.id.update)
    public void app_update(View view){
        MainApplication.openPlayStore(view.getContext());
    }
}

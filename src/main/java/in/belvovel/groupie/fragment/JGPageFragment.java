/*
 * Shows a paged list of groups with pull-to-refresh and load-more on scroll. Every fetch goes
 * through updateView, which asks homeActivity.restInterface.groups for the page named by next.
 * onResponseSuccess then stores the following page's key, sets loading, and either replaces or
 * appends results in the adapter. The fragment's objects list is the very list the adapter holds,
 * so its size reflects what has loaded.
 */
package in.belvovel.groupie.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import in.belvovel.groupie.R;
import in.belvovel.groupie.activity.HomeActivity;
import in.belvovel.groupie.adapter.GenericRecyclerViewAdapter;
import in.belvovel.groupie.model.WGroup;
import in.belvovel.groupie.model.WGroups;
import in.belvovel.groupie.utils.RetrofitCustomCallback;

import java.util.ArrayList;
import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class JGPageFragment extends Fragment{

    HomeActivity homeActivity;
    @BindView(R.id.swipe_refresh_layout) SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.recycler_view) RecyclerView recyclerView;
    GenericRecyclerViewAdapter adapter;
    public List<WGroup> objects = new ArrayList<>();
    public String next = null;
    /**
     * Gates scroll-triggered fetches: true at start, cleared when a scroll fetch begins, and set
     * again only when another page exists or a fetch fails.
     */
    Boolean loading = true;
    Integer thresholdItemCount = 3;
    LinearLayoutManager manager;
    Integer visibleItemCount, totalItemCount,firstVisibleItem;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        homeActivity = (HomeActivity) getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_jg_page, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this,view);
        DividerItemDecoration itemDecoration=new DividerItemDecoration(getContext(),DividerItemDecoration.VERTICAL);
        itemDecoration.setDrawable(ContextCompat.getDrawable(getContext(),R.drawable.divider));
        manager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(manager);
        recyclerView.addItemDecoration(itemDecoration);
        adapter=new GenericRecyclerViewAdapter(objects);
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                visibleItemCount=manager.getChildCount();
                totalItemCount=manager.getItemCount();
                firstVisibleItem=manager.findFirstVisibleItemPosition();
                // Fires once three rows or fewer are left below the visible ones. Example: 20
                // items, 10 visible, first visible at 7 or later, and 10+7+3>=20.
                if(loading&&(totalItemCount<=visibleItemCount+firstVisibleItem+thresholdItemCount)){
                // Cleared before fetching so further scroll events during the request don't start
                // duplicate loads.
                loading = false;
                updateView();
            }

            }
        });
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                updateView();
            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();
        // Only loads when nothing is shown and no refresh is running, so returning to the tab
        // doesn't refetch; turning the spinner on first makes updateView treat this as a refresh.
        if(this.objects.size()==0&&!swipeRefreshLayout.isRefreshing()) {
            swipeRefreshLayout.setRefreshing(true);
            updateView();
        }
    }

    public void updateView() {
        // A refresh requests with next set to null, discarding the saved page key.
        if(swipeRefreshLayout.isRefreshing())
            next=null;
        Callback<WGroups> cb = new Callback<WGroups>() {
            @Override
            public void success(WGroups wGroups, Response response) {
                // The refresh flag is read before the spinner is turned off, and that flag decides
                // replace versus append.
                onResponseSuccess(wGroups,swipeRefreshLayout.isRefreshing());
                swipeRefreshLayout.setRefreshing(false);
            }

            @Override
            public void failure(RetrofitError error) {
                onResponseFailure();
                swipeRefreshLayout.setRefreshing(false);
            }
        };
        homeActivity.restInterface.groups(next,new RetrofitCustomCallback<>(cb));
    }

    public void onResponseSuccess(WGroups wGroups, Boolean refresh) {
                if(wGroups.next!=null){
                    // keep only the value after '=' in the next-page link
                    next = wGroups.next.split("\\=")[1];
                    // Another page exists, so the adapter keeps its loader row and scrolling may
                    // fetch again.
                    loading=true;
                } else {
                    next=null;
                    loading=false;
                }
                if(refresh)
                    adapter.refresh(wGroups.results, loading);
                else
                    adapter.addAll(wGroups.results, loading);
                // Needed because refresh and addAll only change the list.
                adapter.notifyDataSetChanged();
            }
            public void onResponseFailure() {
            // Re-arms loading so the next scroll near the end retries the request.
            loading = true;
    }

}

/*
 * Chat tab that shows a contact number and opens a WhatsApp chat with it. When its view is
 * created, it binds its views and shows the number from the Config JSON saved in the host's
 * preferences. It then asks the backend for a fresh Config, saves it and shows the new number. The
 * host must be a HomeActivity, because the fragment uses that activity's preferences and REST
 * interface directly.
 */
package in.belvovel.groupie.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;

import in.belvovel.groupie.R;
import in.belvovel.groupie.activity.HomeActivity;
import in.belvovel.groupie.model.Config;
import in.belvovel.groupie.utils.RetrofitCustomCallback;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Chat tab: shows the team's number from the stored Config, refreshes it from the backend, and
 * opens a WhatsApp chat with it.
 */
public class ChatFragment extends Fragment {

    /**
     * Cast in onCreate. A host of any other type throws ClassCastException there.
     */
    HomeActivity homeActivity;
    @BindView(R.id.mobile) TextView mobile;
    @BindView(R.id.start_chat) TextView start_chat;
    /**
     * Replaced on each successful refresh, so start_chat uses the newest number this fragment has
     * received.
     */
    Config config;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        homeActivity = (HomeActivity) getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_chat, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
        // Defaults until a Config is stored.
        config = new Gson().fromJson(homeActivity.mPrefs.getString("config", ""), Config.class);
        // Gson returns null for an empty string, which is what a first run reads when no config is
        // stored.
        if (config == null) {
            config = new Config();
        }
        mobile.setText(config.phone);
        Callback<Config> cb = new Callback<Config>() {
            @Override
            public void success(Config rs, Response response) {
                // Saving before assigning keeps the stored JSON and the shown number in step with
                // the same answer.
                rs.save(homeActivity.mPrefs);
                config = rs;
                mobile.setText(config.phone);
            }

            @Override
            public void failure(RetrofitError error) {
            }
        };
        // Started after the stored number is shown, so the screen has a number before the network
        // answers.
        homeActivity.restInterface.config(new RetrofitCustomCallback<>(cb));
    }

    @OnClick(R.id.start_chat) public void start_chat(TextView view) {
        // Keeps only digits, so "+91 98765-43210" becomes "919876543210" for the phone parameter.
        String number = config.phone.replaceAll("[^0-9]", "");
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://api.whatsapp.com/send?phone=" + number)));
    }
}

/*
 * Lets the user share a group by entering its link and choosing a category, then shows the created
 * group in a bottom sheet. Tapping the category label opens CategoryListActivity, and onResume
 * reads the label back through homeActivity.category, so the choice appears once that screen
 * closes. add_group validates locally and locks the button while a request to restInterface.group
 * is pending. It unlocks the button on every outcome: invalid input, success or failure.
 */
package in.belvovel.groupie.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.rengwuxian.materialedittext.MaterialEditText;

import in.belvovel.groupie.MainApplication;
import in.belvovel.groupie.R;
import in.belvovel.groupie.activity.CategoryListActivity;
import in.belvovel.groupie.activity.HomeActivity;
import in.belvovel.groupie.model.WGroup;
import in.belvovel.groupie.utils.CustomBottomSheetDialog;
import in.belvovel.groupie.utils.RetrofitCustomCallback;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class SGPageFragment extends Fragment{

    HomeActivity homeActivity;
    @BindView(R.id.add_group_view) LinearLayout add_group_view;
    @BindView(R.id.group_link) MaterialEditText group_link;
    @BindView(R.id.category) TextView category;
    @BindView(R.id.add_group) TextView add_group;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        homeActivity=(HomeActivity)getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_sg_page, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this,view);
    }
    @OnClick(R.id.category) public void category(View view) {
        startActivity(new Intent(view.getContext(),CategoryListActivity.class));
    }
    @OnClick(R.id.add_group) public void add_group(View view) {
        add_group_button_clickable(false);
        WGroup wGroup=new WGroup();
        wGroup.link=group_link.getText().toString();
        wGroup.category_id=category.getText().toString();
        Boolean valid=true;
        String message="SUCCESS";
        // An empty link is checked first; the category label still reading "Category" means none
        // was chosen. Only the first failing check's message is shown.
        if(wGroup.link.equals("")){
            valid=false;message="Invalid Link";
        }else if(wGroup.category_id.equals("Category")){
            valid=false;message="Please click on category";
        }
        if(!valid){
            homeActivity.toast(message,Toast.LENGTH_LONG);
            add_group_button_clickable(true);
        }else{
            Callback<WGroup> cb = new Callback<WGroup>() {
            @Override
            public void success(WGroup wGroup, Response response) {
                    // On success the link field is cleared, and the group returned by the server,
                    // not the one sent, is shown.
                    add_group_button_clickable(true);
                    group_link.setText("");
                    created_group_detail(wGroup);
            }
            @Override
            public void failure(RetrofitError error) {
                add_group_button_clickable(true);
                // Any request failure is reported on the link field as an invalid link.
                group_link.setError("Invalid Link");
            }
        };
            homeActivity.restInterface.group(wGroup,new RetrofitCustomCallback<>(cb));
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs again when CategoryListActivity finishes, so the label picks up the chosen category
        // through the "get" call.
        category.setText(homeActivity.category("get","Category"));
    }

    /**
     * Disabling clicks and swapping the label together keep a second tap from sending the same
     * group while a request is pending.
     */
    public void add_group_button_clickable(Boolean clickable) {
        if(clickable){
            add_group.setClickable(true);
            add_group.setText("{fa-hand-o-right}  Share Group");
        }else{
            add_group.setClickable(false);
            add_group.setText("{fa-cog spin}");
        }
    }

    public void created_group_detail(WGroup wGroup) {
        // The bottom sheet reuses the group summary row layout and fills its name, category and
        // icon views by ID.
        CustomBottomSheetDialog custom_dialog=new CustomBottomSheetDialog(homeActivity,R.layout.group_summary_holder,true);
        ((TextView)custom_dialog.bottom_sheet_dialog.findViewById(R.id.group_name)).setText(wGroup.title);
        ((TextView)custom_dialog.bottom_sheet_dialog.findViewById(R.id.category)).setText(wGroup.category_id);
        ((SimpleDraweeView)custom_dialog.bottom_sheet_dialog.findViewById(R.id.group_icon)).setImageURI(wGroup.thumbnail);
        custom_dialog.bottom_sheet_dialog.findViewById(R.id.join).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Join and share hand the created group to MainApplication helpers with the tapped
                // view's context.
                MainApplication.joinWhatsApp(wGroup,v.getContext());
            }
        });
        custom_dialog.bottom_sheet_dialog.findViewById(R.id.share).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MainApplication.whatsAppShare(wGroup,v.getContext());
            }
        });
        custom_dialog.show();
    }

}

/*
 * Runs the home screen's entrance animation and builds the tabbed pager in step with it: the app
 * bar slides down first, then the pager slides up. Page descriptors are built when the app bar
 * animation ends. The pager adapter and tab strip are attached when the pager animation starts, so
 * setup follows the animation order. Each page is a fragment created from its class by name.
 */
package in.belvovel.groupie.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.MenuItem;

import butterknife.BindView;

import in.belvovel.groupie.MainActivity;
import in.belvovel.groupie.MainApplication;
import in.belvovel.groupie.R;
import in.belvovel.groupie.fragment.ChatFragment;
import in.belvovel.groupie.fragment.JGPageFragment;
import in.belvovel.groupie.fragment.SGPageFragment;
import in.belvovel.groupie.model.NavigationPage;

import java.util.ArrayList;

public class HomeActivity extends MainActivity {

    @BindView(R.id.appbar) AppBarLayout appBarLayout;
    @BindView(R.id.container) ViewPager viewPager;

    private ArrayList<NavigationPage> navigationTabs = new ArrayList<>();
    private HomePagerAdapter homePagerAdapter;
    private MenuItem profileMenuItem;

    @Override
    protected int getLayoutResourceId() {
        return R.layout.activity_home;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Called straight after super.onCreate, so appBarLayout and viewPager must already be
        // bound by then or the animation calls fail.
        startHeaderAnimation();
    }


    /**
     * Appends one page per title, so each call adds three tabs; it runs once, when the header
     * animation ends.
     */
    private void initNavigationPage()
    {

        String[] pages={"Join Groups","Share Groups","Chat"};
        NavigationPage np;
        for(String p:pages)
        {
            if(p.equals("Join Groups"))
            {
                np=new NavigationPage(JGPageFragment.class,p);
            }
            else if(p.equals("Share Groups"))
            {
                np=new NavigationPage(SGPageFragment.class,p);
            }
            else
            {
                // Any title other than the first two, here "Chat", maps to ChatFragment.
                np=new NavigationPage(ChatFragment.class,p);
            }
            navigationTabs.add(np);
        }
    }

    private void initViewPager()
    {
        // The adapter holds this same list, and getCount reads its size.
        homePagerAdapter=new HomePagerAdapter(getSupportFragmentManager(),this.navigationTabs);
        this.viewPager.setAdapter(homePagerAdapter);
        TabLayout tabLayout = findViewById(R.id.tabs);
        tabLayout.setupWithViewPager(this.viewPager);
    }

    private void startHeaderAnimation() {
        // The app bar starts above its place by the pixel size dpToPx returns for 112, and the
        // pager starts displayHeight below its place.
        int actionbarSize = MainApplication.dpToPx(112);
        this.appBarLayout.setTranslationY(-actionbarSize);
        this.viewPager.setTranslationY(displayHeight);
        this.appBarLayout.animate().translationY(0).setStartDelay(0).setDuration(300).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Tabs must exist before the footer animation starts, because initViewPager runs
                // at its start and the adapter reads this list.
                initNavigationPage();
                startFooterAnimation();
            }
        }).start();
    }

    private void startFooterAnimation()
    {
        viewPager.animate().translationY(0).setStartDelay(0).setDuration(300).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                initViewPager();
            }

            @Override
            public void onAnimationEnd(Animator animation) {

            }
        }).start();
    }

    private class HomePagerAdapter extends FragmentPagerAdapter {
        ArrayList<NavigationPage> navigationPages = new ArrayList<>();

        private HomePagerAdapter(FragmentManager fm, ArrayList<NavigationPage> navigationPages) {
            super(fm);
            this.navigationPages = navigationPages;
        }

        @Override
        public Fragment getItem(int position) {
            // FragmentPagerAdapter calls this only when no fragment for that position exists yet;
            // each page is created with no arguments.
            return Fragment.instantiate(getApplicationContext(), navigationPages.get(position).getCls().getName(), null);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return navigationPages.get(position).getTitle();
        }

        @Override
        public int getCount() {
            return navigationPages.size();
        }
    }

}

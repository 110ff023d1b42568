/*
 * Hosts three tabs. Home is the ll_home view in the activity itself, while news and my are
 * fragments stacked in fl_content and toggled by hide and show. Nothing loads until the agreement
 * flag is set, either from an earlier run or through the first-run dialog, and then start runs.
 * start attaches or reuses the fragments, selects home and fetches the home data. onResume checks
 * an index flag in SPManager to jump to the auction list.
 */
package com.example.auction.act;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.example.auction.R;
import com.example.auction.app.CustomApplication;
import com.example.auction.dao.HomeDao;
import com.example.auction.entity.HomeEntity;
import com.example.auction.fragment.MyFragment;
import com.example.auction.fragment.NewsFragment;
import com.example.auction.utils.Dialoginterface;
import com.example.auction.utils.SPManager;
import com.example.auction.utils.UIHandler;
import com.example.auction.utils.httputils.Result;
import com.example.auction.view.layout.AllDialogView;
import com.example.auction.view.layout.HomeHotzcLayout;
import com.google.gson.Gson;

/**
 * 首页：首页、资讯、我的三个标签
 */
public class MainActivity extends BaseActivity implements View.OnClickListener {
    private LinearLayout ll_home;
    private TextView tab_home, tab_news, tab_my;
    private NewsFragment newsFragment;
    private MyFragment myFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // BaseActivity加入的布局高度是wrap_content：让首页占满，标签栏在底部
        ((View) findViewById(R.id.fl_content).getParent()).setLayoutParams(
                new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        // ll_home holds the home content; getHomeList replaces its children.
        ll_home = findViewById(R.id.ll_home);
        tab_home = findViewById(R.id.tab_home);
        tab_news = findViewById(R.id.tab_news);
        tab_my = findViewById(R.id.tab_my);
        tab_home.setOnClickListener(this);
        tab_news.setOnClickListener(this);
        tab_my.setOnClickListener(this);
        findViewById(R.id.tv_all_spec).setOnClickListener(this);
        // Agreement already stored lets start run at once. Otherwise the dialog decides, and
        // cancel closes the activity.
        if (SPManager.getIsAgreeYSAndXY(this)) {
            start();
        } else {
            // 首次启动：同意用户协议和隐私条款后才初始化第三方SDK
            final AllDialogView dialog = new AllDialogView(1, this);
            dialog.setdata(new Dialoginterface() {
                @Override
                public void confirm() {
                    SPManager.setIsAgreeYSAndXY(MainActivity.this, true);
                    CustomApplication.initali();
                    dialog.dissmisslog();
                    start();
                }

                @Override
                public void cancel() {
                    dialog.dissmisslog();
                    finish();
                }
            });
            dialog.showdialog();
        }
    }

    private void start() {
        // After the activity is recreated, the FragmentManager restores the old fragments. Reusing
        // them keeps a second copy from being added to fl_content.
        for (Fragment f : getSupportFragmentManager().getFragments()) {
            if (f instanceof NewsFragment) {
                newsFragment = (NewsFragment) f;
            } else if (f instanceof MyFragment) {
                myFragment = (MyFragment) f;
            }
        }
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        if (newsFragment == null) {
            newsFragment = new NewsFragment();
            ft.add(R.id.fl_content, newsFragment);
        }
        if (myFragment == null) {
            myFragment = new MyFragment();
            ft.add(R.id.fl_content, myFragment);
        }
        // commitNow applies the add and hide synchronously, so the fragments are attached before
        // select runs its own transactions on them.
        ft.hide(newsFragment)
                .hide(myFragment)
                .commitNow();
        select(tab_home);
        getHomeList();
    }

    private void getHomeList() {
        HomeDao.getHomeList(new UIHandler<String>() {
            @Override
            public void onSuccess(Result<String> result) throws Exception {
                HomeEntity homeEntity = new Gson().fromJson(result.getData(), HomeEntity.class);
                // Clearing first makes a repeated load replace the home layout instead of stacking
                // a second one.
                ll_home.removeAllViews();
                ll_home.addView(new HomeHotzcLayout(MainActivity.this, homeEntity));
            }

            @Override
            public void onError(Result<String> result) {
                showToast("网络异常");
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // HomeHotzcLayout的“热门专场”写入index=Hotzcl后回到首页，这里打开专场列表
        if ("Hotzcl".equals(SPManager.getIndex(this))) {
            SPManager.setIndex(this, "");
            startActivity(new Intent(this, AuctionListActivity.class));
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_all_spec) {
            startActivity(new Intent(this, AuctionListActivity.class));
        } else if (newsFragment != null) {
            // The only other views with this listener are the three tab TextViews, so the cast
            // holds.
            select((TextView) v);
        }
    }

    private void select(TextView tab) {
        ll_home.setVisibility(tab == tab_home ? View.VISIBLE : View.GONE);
        // The all-specials entry is shown only on the home tab.
        findViewById(R.id.tv_all_spec).setVisibility(tab == tab_home ? View.VISIBLE : View.GONE);
        show(newsFragment, tab == tab_news);
        show(myFragment, tab == tab_my);
        // Marks exactly the chosen tab as selected for its selected-state styling.
        for (TextView t : new TextView[]{tab_home, tab_news, tab_my}) {
            t.setSelected(t == tab);
        }
    }

    private void show(Fragment fragment, boolean visible) {
        if (visible) {
            // Each call commits its own transaction immediately, so select changes visibility one
            // fragment at a time.
            getSupportFragmentManager().beginTransaction().show(fragment).commitNow();
        } else {
            getSupportFragmentManager().beginTransaction().hide(fragment).commitNow();
        }
        // The visibility hint is updated along with hide and show for fragments that read it.
        fragment.setUserVisibleHint(visible);
    }
}

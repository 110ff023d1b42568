/*
 * Shows three order tabs over a MyViewPager, each tab made of a TextView in txt and an indicator
 * View in views. selectItemByPos keeps the pager page, indicator visibility and text color in
 * step. Clicking either of the first two tabs also stores "1008" or "1009" under "index" in the
 * "login" preferences. On creation, handlerDefaultSelect reads that value and replays a click on
 * the matching tab, so the last of those two tabs chosen is reopened. An OK result for request
 * code 1 switches to the second tab.
 */
package com.example.auction.act;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.example.auction.Adapter.NewsFragmentAdapter;
import com.example.auction.R;
import com.example.auction.fragment.NoMailFragment;
import com.example.auction.fragment.order.OrderFinishFragment;
import com.example.auction.fragment.order.OrderReceiptFragment;
import com.example.auction.utils.ButtonUtils;
import com.example.auction.view.MyViewPager;

import java.util.ArrayList;
import java.util.List;

public class OrderMailActivity extends BaseActivity implements View.OnClickListener{
    /**
     * txt and views are both indexed by tab position and sized by the constant VIEWZ_COUNT. init
     * fills positions 0 to 2.
     */
    private TextView[] txt = new TextView[VIEWZ_COUNT];
    private View[] views = new View[VIEWZ_COUNT];
    private MyViewPager my_viewpager;


    public static final int VIEWZ_COUNT = 3 ;
    private NewsFragmentAdapter adapter;
    private List<Fragment> fragmentList;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.order_mail_layout);
        init();
    }

    private void init() {

        setTitle(this,"我的订单");
        my_viewpager=findViewById(R.id.my_viewpager);
        txt[0]=findViewById(R.id.txt1);
        txt[1]=findViewById(R.id.txt2);
        txt[2]=findViewById(R.id.txt3);

        views[0]=findViewById(R.id.view1);
        views[1]=findViewById(R.id.view2);
        views[2]=findViewById(R.id.view3);
        txt[0].setOnClickListener(this);
        txt[1].setOnClickListener(this);
        txt[2].setOnClickListener(this);
        // The list order fixes the tab positions: 0 is NoMailFragment, 1 is OrderReceiptFragment
        // and 2 is OrderFinishFragment. The positions in selectItemByPos must match this order.
        fragmentList = new ArrayList<Fragment>();//填充fragmentList
        NoMailFragment fragment0 = new NoMailFragment(0, 2);
        fragmentList.add(fragment0);
        fragmentList.add(OrderReceiptFragment.getInstance());
        fragmentList.add(OrderFinishFragment.getInstance());
        adapter = new NewsFragmentAdapter(getSupportFragmentManager(), fragmentList);
        my_viewpager.setAdapter(adapter);
        // This must run after setAdapter, because the replayed click calls setCurrentItem on the
        // pager.
        handlerDefaultSelect();
    }

    @Override
    public void onClick(View v) {
        // The guard is keyed by view id, so a rapid repeat returns before any preference write or
        // tab change. Clicks replayed through performClick also pass through it.
        if (ButtonUtils.isFastDoubleClick(v.getId())) {
            return;
        }
        switch (v.getId()){
            case R.id.txt1:
                // commit writes synchronously, so "1008" is stored before the tab changes. The
                // next onCreate then reopens tab 0.
                SharedPreferences preferences = getSharedPreferences("login", MODE_PRIVATE);
                SharedPreferences.Editor editor =preferences.edit();
                editor.putString("index","1008");
                editor.commit();
                selectItemByPos(0);
                break;
            case R.id.txt2:
                SharedPreferences preferences1 = getSharedPreferences("login", MODE_PRIVATE);
                SharedPreferences.Editor editor1 =preferences1.edit();
                editor1.putString("index","1009");
                editor1.commit();
                selectItemByPos(1);
                break;
            // The third tab writes nothing, so the stored index keeps whatever value the first two
            // tabs last wrote.
            case R.id.txt3:
                selectItemByPos(2);
                break;
        }
    }
    /**
     * Loops over all three positions, showing only the indicator at pos and giving its text the
     * highlight color. Every other tab is set to GONE and black. For example, pos=1 shows view2
     * and highlights txt2, while view1 and view3 are hidden.
     */
    private void selectItemByPos(int pos) {
        my_viewpager.setCurrentItem(pos);
        for (int i = 0; i < views.length; i++) {
            View v = views[i];
            TextView tv = txt[i];
            if (pos==i) {
                v.setVisibility(View.VISIBLE);
                tv.setTextColor(Color.parseColor("#A57A43"));
            }else {
                v.setVisibility(View.GONE);
                tv.setTextColor(Color.parseColor("#000000"));
            }
        }
    }

    /**
     * Selects tab 0 through a real click, so onClick rewrites "1008" and applies the double-click
     * guard.
     */
    private void setMyFragmen() {
        txt[0].performClick();
    }
    private void setMyFragmen2(){
        txt[1].performClick();
    }

    /**
     * Any stored value other than "1008" or "1009", including the default empty string, leaves
     * httpUrl empty. In that case no tab is clicked here. From onCreate, runOnUiThread runs the
     * Runnable immediately, because the caller is already on the UI thread.
     */
    private void handlerDefaultSelect() {
        String httpUrl = "";
        SharedPreferences mSharedPreferences = getSharedPreferences("login", MODE_PRIVATE);
        String index = mSharedPreferences.getString("index", "");
        if (index.equals("1008")) {
            httpUrl="1008";
        } else if (index.equals("1009")) {
            httpUrl="1009";
        }
        if (httpUrl != null) {
            if (httpUrl.equals("1008")) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        setMyFragmen();
                    }
                });
            }
           else  if (httpUrl.equals("1009")) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        setMyFragmen2();
                    }
                });
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 1:
                    // post queues the click until the pager has processed pending work. The click
                    // selects tab 1 and stores "1009".
                    my_viewpager.post(() -> setMyFragmen2());
                    break;
            }
        }
    }
}

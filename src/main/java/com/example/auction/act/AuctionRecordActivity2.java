/*
 * The same two-tab record screen as AuctionRecordActivity, with different fragments, plus a header
 * line showing a lot number fetched for one auction. onCreate builds the layout and tabs, then
 * getlist sends the request. Its success callback runs on the UI thread, parses the reply and
 * writes the number into tv_number. The screen title and the auction id both come from the
 * launching intent.
 */
package com.example.auction.act;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.example.auction.Adapter.NewsFragmentAdapter;
import com.example.auction.R;
import com.example.auction.dao.FavoriteDao;
import com.example.auction.entity.HistoryAuctionEntity2;
import com.example.auction.fragment.MyCanPaiFragment;
import com.example.auction.fragment.MyPaiZhongFragment;
import com.example.auction.utils.UIHandler;
import com.example.auction.utils.httputils.Result;
import com.example.auction.view.MyViewPager;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AuctionRecordActivity2 extends BaseActivity implements View.OnClickListener {
    private MyViewPager my_viewpager;
    private NewsFragmentAdapter adapter;
    private List<Fragment> fragmentList;
    private TextView[] txt=new TextView[2];
    private View[] views=new View[2];
    private TextView tv_number;
    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.auction_record_layout2);
        init();
        getlist();
    }
    private void init() {
        // The title comes straight from the "title" extra, with no default like the one in
        // AuctionListActivity.
        setTitle2(this,getIntent().getStringExtra("title"));
        my_viewpager = (MyViewPager) findViewById(R.id.my_viewpager);
        tv_number=(TextView)findViewById(R.id.tv_number);
        txt[0] = (TextView) findViewById(R.id.txt1);
        txt[1] = (TextView) findViewById(R.id.txt2);
        views[0]= findViewById(R.id.view1);
        views[1]= findViewById(R.id.view2);
        txt[0].setOnClickListener(AuctionRecordActivity2.this);
        txt[1].setOnClickListener(AuctionRecordActivity2.this);
        fragmentList=new ArrayList<>();
        // Position 0 pairs with txt1 and position 1 with txt2.
        fragmentList.add(new MyPaiZhongFragment());
        fragmentList.add(new MyCanPaiFragment());
        adapter = new NewsFragmentAdapter(getSupportFragmentManager(), fragmentList);
        my_viewpager.setAdapter(adapter);
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Same tab switching as AuctionRecordActivity: the pager page, the underline and the
            // colour change together.
            case R.id.txt1:
                my_viewpager.setCurrentItem(0);
                views[0].setVisibility(View.VISIBLE);
                views[1].setVisibility(View.GONE);
                txt[0].setTextColor(Color.parseColor("#A57A43"));
                txt[1].setTextColor(Color.parseColor("#000000"));
                break;
            case R.id.txt2:
                my_viewpager.setCurrentItem(1);
                views[1].setVisibility(View.VISIBLE);
                views[0].setVisibility(View.GONE);
                txt[1].setTextColor(Color.parseColor("#A57A43"));
                txt[0].setTextColor(Color.parseColor("#000000"));
                break;
            default:
                break;
        }
    }
    private void getlist() {
        Map<String, Object> param = new HashMap<>();
        // Request parameters: type is fixed at 1.
        param.put("type",1);
        // auctionId is read as an int extra, so a missing extra, or one stored as another type,
        // sends 0.
        param.put("auctionId",getIntent().getIntExtra("auctionId",0));
        FavoriteDao.getHistoryAuction2(param, new UIHandler() {
            @Override
            public void onSuccess(final Result rs) throws Exception {
                AuctionRecordActivity2.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // A parse failure or missing data is caught and printed, and tv_number
                            // keeps its layout text.
                            HistoryAuctionEntity2 entity=new Gson().fromJson((rs.getData()).toString(),HistoryAuctionEntity2.class);
                            tv_number.setText("竞投牌号："+entity.getData().getLotNum());
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }
                });
            }

            // Failures are ignored, and tv_number keeps whatever it showed.
            @Override
            public void onError(Result result) {

            }
        });
    }
}

/*
 * Hosts two fragments in a MyViewPager, with two tab labels that switch between them. init builds
 * the fragment list in tab order and hands it to NewsFragmentAdapter. onClick moves the pager and
 * swaps the underline view and text colour of the two tabs.
 */
package com.example.auction.act;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.example.auction.Adapter.NewsFragmentAdapter;
import com.example.auction.R;
import com.example.auction.fragment.MyCanPaiFragment2;
import com.example.auction.fragment.MyPaiZhongFragment2;
import com.example.auction.view.MyViewPager;

import java.util.ArrayList;
import java.util.List;

public class AuctionRecordActivity extends BaseActivity implements View.OnClickListener {
    private  MyViewPager my_viewpager;
    private NewsFragmentAdapter adapter;
    private List<Fragment> fragmentList;
    /**
     * Index 0 belongs to txt1 and the first page, index 1 to txt2 and the second, matching
     * fragmentList by position.
     */
    private TextView[] txt=new TextView[2];
    private View[] views=new View[2];
    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.auction_record_layout);
        init();
    }
    private void init() {
        // Must come after setContentView, because BaseActivity finds the title views while
        // wrapping the layout.
        setTitle2(this,"历史竞拍");
        my_viewpager = (MyViewPager) findViewById(R.id.my_viewpager);
        txt[0] = (TextView) findViewById(R.id.txt1);
        txt[1] = (TextView) findViewById(R.id.txt2);
        views[0]= findViewById(R.id.view1);
        views[1]= findViewById(R.id.view2);
        txt[0].setOnClickListener(AuctionRecordActivity.this);
        txt[1].setOnClickListener(AuctionRecordActivity.this);
        fragmentList=new ArrayList<>();
        // The order of the adds sets the page order: position 0 for txt1, position 1 for txt2.
        fragmentList.add(new MyPaiZhongFragment2());
        fragmentList.add(new MyCanPaiFragment2());
        adapter = new NewsFragmentAdapter(getSupportFragmentManager(), fragmentList);
        my_viewpager.setAdapter(adapter);
    }
    @Override
    public void onClick(View v) {
        // The tab highlight changes only here, on taps. The tapped tab's underline is shown, the
        // other is hidden, and the active label is coloured.
        switch (v.getId()) {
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
}

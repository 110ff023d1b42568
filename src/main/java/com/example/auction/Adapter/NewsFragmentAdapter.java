/*
 * Serves a caller-supplied fragment list to a ViewPager by position. The adapter does not copy the
 * list, so pages and count follow that list.
 */
package com.example.auction.Adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

/**
 * Pager adapter over a fixed list of fragments.
 */
public class NewsFragmentAdapter extends FragmentPagerAdapter {
    private List<Fragment> fragmentList;

    public NewsFragmentAdapter(FragmentManager fm, List<Fragment> fragmentList) {
        // With this behavior only the current page's fragment reaches RESUMED, and the other pages
        // stop at STARTED.
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.fragmentList = fragmentList;
    }

    @Override
    public Fragment getItem(int position) {
        return fragmentList.get(position);
    }

    @Override
    public int getCount() {
        return fragmentList.size();
    }
}

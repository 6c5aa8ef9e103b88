/*
 * Serves a fixed list of fragments to a ViewPager and labels each page with the title at the same
 * index. getCount follows the fragment list, so the titles must be at least as many as the pages
 * or getPageTitle fails with an index error.
 */
package com.dorriren.likesdislikes.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * Pages of fragments, each titled in the pager's tab strip.
 */
public class TitledPagerAdapter extends FragmentPagerAdapter {
    private final List<? extends Fragment> pages;
    private final List<String> titles;

    /**
     * Both lists are kept as given, not copied, so later changes to them show up in the pager.
     */
    public TitledPagerAdapter(FragmentManager fm, List<? extends Fragment> pages, List<String> titles) {
        super(fm);
        this.pages = pages;
        this.titles = titles;
    }

    @Override
    public Fragment getItem(int position) {
        return pages.get(position);
    }

    @Override
    public int getCount() {
        return pages.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }
}

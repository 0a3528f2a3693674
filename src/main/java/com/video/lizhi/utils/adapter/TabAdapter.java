/*
 * Keeps its own reference to the list it gave the superclass, so addFragment appends straight to
 * the pages the pager shows.
 */
package com.video.lizhi.utils.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import java.util.ArrayList;

/**
 * Pager over fragments added in page order; the caller's navigator shows the titles.
 */
public class TabAdapter extends CalanderFragmentAdapter {
    private final ArrayList<Fragment> pages;

    public TabAdapter(FragmentManager fm) {
        this(fm, new ArrayList<Fragment>());
    }

    private TabAdapter(FragmentManager fm, ArrayList<Fragment> pages) {
        super(fm, pages);
        this.pages = pages;
    }

    /**
     * The new page shows only once the caller calls notifyDataSetChanged, and pages appear in the
     * order they were added.
     */
    public void addFragment(Fragment fragment, String title) {
        pages.add(fragment);
    }
}

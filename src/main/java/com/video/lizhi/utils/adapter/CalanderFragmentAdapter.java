/*
 * Pager adapter over a list the caller owns, with only the visible page resumed. getItemId and
 * getItemPosition both work from the fragment object, so after the list is rebuilt,
 * notifyDataSetChanged keeps, moves or drops each existing page by identity.
 */
package com.video.lizhi.utils.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 页面适配器，页面就是构造时给的列表（调用方会清空重建它）。页面 id 与位置都跟随 fragment 实例而不是下标，
 * 这样排序后重建的列表显示的是各自的页面，不是旧位置上的旧页面。
 */
public class CalanderFragmentAdapter extends FragmentPagerAdapter {
    private final ArrayList<Fragment> fragments;
    private final HashMap<Fragment, Long> ids = new HashMap<>();

    public CalanderFragmentAdapter(FragmentManager fm, ArrayList<Fragment> fragments) {
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.fragments = fragments;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public long getItemId(int position) {
        Fragment fragment = fragments.get(position);
        Long id = ids.get(fragment);
        // Ids are handed out in the order fragments are first seen: the first gets 0 and the next
        // 1. Entries are never removed, so ids.size() only grows and no id is handed out twice.
        if (id == null) {
            id = (long) ids.size();
            ids.put(fragment, id);
        }
        return id;
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        int index = fragments.indexOf(object);
        // A fragment no longer in the list gives POSITION_NONE, so the pager removes it. indexOf
        // uses equals, which for fragments is identity.
        return index < 0 ? POSITION_NONE : index;
    }
}

/*
 * Factory that passes a new YanZhiListFragment and the given name to the inherited withName and
 * returns its result.
 */
package com.video.lizhi.future.video.fragment;

public class YanZhiListFragment extends PlainPageFragment {

    public static YanZhiListFragment newInstance(String name) {
        return withName(new YanZhiListFragment(), name);
    }
}

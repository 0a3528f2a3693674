/*
 * Video library page that only shows its name, or "片库" when no name is given.
 */
package com.video.lizhi.future.video.fragment;

/**
 * 片库.
 */
public class AllVideoFragment extends PlainPageFragment {

    public static AllVideoFragment newInstance(String name) {
        return withName(new AllVideoFragment(), name == null ? "片库" : name);
    }
}

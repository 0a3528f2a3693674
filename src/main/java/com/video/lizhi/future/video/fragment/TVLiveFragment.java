/*
 * Factory that hands a new instance and the given name to the inherited withName and returns what
 * it gives back.
 */
package com.video.lizhi.future.video.fragment;

public class TVLiveFragment extends PlainPageFragment {

    public static TVLiveFragment newInstance(String name) {
        return withName(new TVLiveFragment(), name);
    }
}

/*
 * Named plain page that also stores an int "type" in its arguments.
 */
package com.video.lizhi.future.video.fragment;

public class MovieListFragment extends PlainPageFragment {

    public static MovieListFragment newInstance(String name, int type) {
        MovieListFragment fragment = withName(new MovieListFragment(), name);
        // withName has already set the arguments, so getArguments() is not null here.
        fragment.getArguments().putInt("type", type);
        return fragment;
    }
}

/*
 * Base for simple pages. withName stores a name in new arguments, and onCreateView shows that name
 * centred in a TextView.
 */
package com.video.lizhi.future.video.fragment;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.nextjoy.library.base.BaseFragment;

/**
 * A page whose content no file defines: it shows its name.
 */
public class PlainPageFragment extends BaseFragment {

    /**
     * Replaces any arguments the fragment had, so subclasses add their own keys after calling it.
     */
    static <F extends PlainPageFragment> F withName(F fragment, String name) {
        Bundle args = new Bundle();
        args.putString("name", name);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        TextView view = new TextView(inflater.getContext());
        view.setGravity(Gravity.CENTER);
        // Expects arguments set by withName; a fragment built without them has null arguments
        // here.
        view.setText(getArguments().getString("name"));
        return view;
    }
}

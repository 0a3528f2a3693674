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
 * 首页的独立页面，内容尚无定义：显示页面名。
 */
public class TVLiveFragment extends BaseFragment {

    public static TVLiveFragment newInstance(String name) {
        Bundle args = new Bundle();
        args.putString("name", name);
        TVLiveFragment fragment = new TVLiveFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        TextView view = new TextView(inflater.getContext());
        view.setGravity(Gravity.CENTER);
        view.setText(getArguments().getString("name"));
        return view;
    }
}

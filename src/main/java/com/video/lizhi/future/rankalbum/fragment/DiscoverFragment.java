/*
 * Hosts the discover screen: a three-page ViewPager (rank list, albums, all videos) with a
 * MagicIndicator tab strip bound to it, a search entry and a rank-time picker row. onCreateView
 * builds everything once and caches the root view. It fills tab_titles before initMainTabs runs,
 * so the navigator and the pager both get three pages. First creation and every page change send
 * analytics events. An EventListener registered with EvtRunManager lets messages switch the pager
 * to page 0 or 2, and it is removed in onDestroy.
 */
package com.video.lizhi.future.rankalbum.fragment;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import com.nextjoy.library.base.BaseFragment;
import com.nextjoy.library.runtime.event.EventListener;
import com.nextjoy.library.log.LogUtil;
import com.nextjoy.library.util.DensityUtil;
import com.nextjoy.library.widget.magicindicator.MagicIndicator;
import com.nextjoy.library.widget.magicindicator.ViewPagerHelper;
import com.nextjoy.library.widget.magicindicator.buildins.commonnavigator.CommonNavigator;
import com.nextjoy.library.widget.magicindicator.buildins.commonnavigator.base.CommonNavigatorAdapter;
import com.nextjoy.library.widget.magicindicator.buildins.commonnavigator.base.PagerIndicator;
import com.nextjoy.library.widget.magicindicator.buildins.commonnavigator.base.PagerTitleView;
import com.nextjoy.library.widget.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import com.nextjoy.library.widget.magicindicator.titles.SimplePagerTitleView;
import com.video.lizhi.AppGlobal;
import com.video.lizhi.R;
import com.video.lizhi.future.search.SearchActivity;
import com.video.lizhi.future.video.fragment.AllVideoFragment;
import com.video.lizhi.theme.ThemeColors;
import com.video.lizhi.utils.EvtRunManager;
import com.video.lizhi.utils.UMUpLog;
import com.video.lizhi.utils.adapter.TabAdapter;
import com.video.lizhi.utils.views.popup.RankTimePopup;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 类描述:发现
 */
public class DiscoverFragment extends BaseFragment {
    /**
     * Cached root view. A non-null value means setup already ran, so later onCreateView calls
     * return it without re-adding titles, tabs or listeners.
     */
    private View rootView;
    private String TAG = "DiscoverFragment";
    private MagicIndicator magicIndicator;
    private TabAdapter fragmentPagerAdapter;
    private ViewPager fragmentViewPager;
    private ArrayList<String> tab_titles = new ArrayList<>();
    /**
     * Page 0 fragment, kept so the time picker can ask it to reload. It is assigned only inside
     * initMainTabs.
     */
    private RankListFragment rankListFragment;

    private RelativeLayout rel_search;
    private TextView tv_rank_time;
    private View ll_rank_root;
    private CommonNavigator commonNavigator;
    private CommonNavigatorAdapter commonNavigatorAdapter;
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (rootView == null) {

            rootView = inflater.inflate(R.layout.fragment_discover, null);
            // The 片库 tab event is logged once, when the view is first built.
            HashMap hashMap = new HashMap();
            hashMap.put("tabname", "片库");
            UMUpLog.upLog(getActivity(), "click_discover_tab", hashMap);
            tv_rank_time = rootView.findViewById(R.id.tv_rank_time);
            ll_rank_root = rootView.findViewById(R.id.ll_rank_root);
            ImageView search_ico = rootView.findViewById(R.id.search_ico);
            // The search icon variant follows the dark-mode check.
            if (AppGlobal.isDarkMode(getActivity())) {
                search_ico.setBackgroundResource(R.drawable.ic_search_w);
            } else {
                search_ico.setBackgroundResource(R.drawable.ic_search);
            }

            ll_rank_root.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Each tap builds a new popup. The chosen label goes into tv_rank_time, the
                    // rank list reloads and the choice is logged.
                    RankTimePopup rankTimePopup = new RankTimePopup(getActivity(), new RankTimePopup.IndustryCallBack() {
                        @Override
                        public void IndusCallBack(String name) {
                            tv_rank_time.setText(name);
                            // This depends on initMainTabs having assigned rankListFragment. It stays
                            // null if that method returned early.
                            rankListFragment.getDate();
                            HashMap hashMap = new HashMap();
                            hashMap.put("time", name);
                            UMUpLog.upLog(getActivity(), "rank_time_select", hashMap);
                        }
                    });

                    rankTimePopup.show(ll_rank_root);
                }
            });
            // The picker row starts hidden, and onPageSelected sets it to GONE again for every
            // page.
            ll_rank_root.setVisibility(View.GONE);

            //tabar
            ImageView tabar = rootView.findViewById(R.id.tabar);
            // Status-bar spacer: its height is written into the existing params before the view is
            // first laid out.
            ViewGroup.LayoutParams layoutParams = tabar.getLayoutParams();
            layoutParams.height = AppGlobal.getStatusBarHeight(getActivity());
            rel_search =  rootView.findViewById(R.id.rel_search);
            magicIndicator = rootView.findViewById(R.id.magic_indicator);
            fragmentViewPager = rootView.findViewById(R.id.tabs_viewpager);
            // Uses the child fragment manager, so the pages belong to this fragment rather than to
            // the activity.
            fragmentPagerAdapter = new TabAdapter(getChildFragmentManager());
            tab_titles.add("榜单");
            tab_titles.add("专题");
            tab_titles.add("片库");
            // tab_titles must already be filled here. Otherwise getCount is 0 and initMainTabs
            // returns before adding any fragment.
            initMainTabs();
            // A search tap logs "discover" as its source and opens search with an empty string
            // argument.
            rel_search.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    HashMap hashMap = new HashMap();
                    hashMap.put("source", "discover");
                    UMUpLog.upLog(getActivity(), "search_page_start", hashMap);
                    LogUtil.d("MobclickAgent.onEvent--------search_page_start");
                    SearchActivity.statrt(getActivity(),"");
                }
            });

            fragmentViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                }

                @Override
                public void onPageSelected(int position) {
                    if (position == 2) {
                        ll_rank_root.setVisibility(View.GONE);
                    } else {
                        ll_rank_root.setVisibility(View.GONE);
                    }
                    HashMap hashMap = new HashMap();
                    // Positions 0–2 map to the three tab_titles. Any other position logs an
                    // empty map.
                    if (position == 0) {
                        hashMap.put("tabname", "榜单");
                    } else if (position == 1) {
                        hashMap.put("tabname", "专题");
                    } else if (position == 2) {
                        hashMap.put("tabname", "片库");
                    }
                    LogUtil.d("position-=" + position);
                    UMUpLog.upLog(getActivity(), "click_discover_tab", hashMap);

                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });
            // Registered only on the first build, matching the single delect call in onDestroy.
            EvtRunManager.Companion.startEvent(eventListener);
        }

        return rootView;
    }
    /**
     * Messages 20516 and 20517 switch to page 0, and 20518 and 20519 switch to page 2; any other
     * id is ignored. The pager is null-checked before use.
     */
    EventListener eventListener = new EventListener() {
        @Override
        public void handleMessage(int messageId, int param, int param2, Object object) {

            switch (messageId) {
                case 20516:
                case 20517:
                    if(fragmentViewPager!=null)
                    fragmentViewPager.setCurrentItem(0);
                    break;
                case 20518:
                case 20519:
                    if(fragmentViewPager!=null)
                    fragmentViewPager.setCurrentItem(2);
                    break;

                default:
                    break;
            }
        }
    };
    private void initMainTabs() {
        // Nothing is built if the activity is gone or closing, which also leaves rankListFragment null.
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        // Built with the fragment's context. Its adapter reads tab_titles on each call, so the
        // strip shows one title per entry.
        commonNavigator = new CommonNavigator(getContext());
        commonNavigatorAdapter = new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // Title count, or 0 when the list is null or empty.
                if (tab_titles != null && tab_titles.size() > 0) {
                    return tab_titles.size();
                } else {
                    return 0;
                }

            }

            @Override
            public PagerTitleView getTitleView(Context context, final int index) {
                // Each title uses 17dp text and a white selected color. The unselected color is
                // #999999 in dark mode and #D9D9D9 otherwise. Tapping a title jumps to its page
                // without the scroll animation.
                SimplePagerTitleView title = new SimplePagerTitleView(context);
                title.setText(tab_titles.get(index));
                ((LinePagerIndicator) commonNavigatorAdapter.getIndicator(context)).setColors(Color.parseColor(ThemeColors.MAIN_COLOR));
                title.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 17);
                if (AppGlobal.isDarkMode(getActivity())) {
                    title.setNormalColor(Color.parseColor("#999999"));
                    title.setSelectedColor(Color.parseColor("#ffffff"));
                } else {
                    title.setNormalColor(Color.parseColor("#D9D9D9"));
                    title.setSelectedColor(Color.parseColor("#ffffff"));
                }

                title.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        fragmentViewPager.setCurrentItem(index, false);

                    }
                });
                return title;
            }

            // Exact-width line indicator, offset 3dp and rounded 1.5dp, in the theme main color.
            // It returns null when no context is given.
            @Override
            public PagerIndicator getIndicator(Context context) {
                if (context != null) {
                    LinePagerIndicator indicator = new LinePagerIndicator(context);
                    indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                    indicator.setYOffset(DensityUtil.dip2px(context, 3.0));
                    indicator.setColors(Color.parseColor(ThemeColors.MAIN_COLOR));
                    indicator.setRoundRadius(DensityUtil.dip2px(context, 1.5));
                    return indicator;
                } else {
                    return null;
                }
            }
        };
        commonNavigator.setAdapter(commonNavigatorAdapter);
        magicIndicator.setNavigator(commonNavigator);
        // Binds the strip to the pager so that swipes and tab taps stay in step.
        ViewPagerHelper.bind(magicIndicator, fragmentViewPager);
        // The strip is wired even with no titles, but fragments are created only when titles
        // exist.
        if (tab_titles == null || tab_titles.size() == 0) {
            return;
        }
        AlbumFragment albumFragment = AlbumFragment.newInstance();
        AllVideoFragment allVideoFragment = AllVideoFragment.newInstance(null);
        // fragmentPagerAdapter.addFragment(...) below adds pages in order, so page 0 is the rank
        // list that tab_titles labels "榜单".
        rankListFragment= RankListFragment.newInstance();
        fragmentPagerAdapter.addFragment(rankListFragment, "3");
        fragmentPagerAdapter.addFragment(albumFragment, "1");
        fragmentPagerAdapter.addFragment(allVideoFragment, "2");
        // The adapter is set after all three pages are added, so the pager starts with its full
        // page set.
        fragmentViewPager.setAdapter(fragmentPagerAdapter);

    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters the listener added in onCreateView, so events stop reaching this fragment
        // after it is destroyed.
        EvtRunManager.Companion.delect(eventListener);
    }
}

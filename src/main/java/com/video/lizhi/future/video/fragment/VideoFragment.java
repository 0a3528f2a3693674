/*
 * Builds the home screen's header and its tabbed video pager from a tab list fetched over the
 * network, reusing a cached copy when the server's version count matches the saved one. Loading
 * starts in onCreateView with a version request. Its callback either rebuilds from the cache or
 * calls getTabs for the full list, and both paths end in initMainTabs, which recreates the
 * navigator, the fragment list and the selected page. An event listener is registered at creation
 * and removed in onDestroy; it recolours the titles, search box and header as the content list
 * scrolls, and can show a daily full-screen ad. A sort dialog reorders the tabs and rebuilds the
 * strip while keeping the current page's fragment.
 */
package com.video.lizhi.future.video.fragment;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.Gson;
import com.nextjoy.library.net.StringResponseCallback;
import com.nextjoy.library.base.BaseFragment;
import com.nextjoy.library.runtime.event.EventListener;
import com.nextjoy.library.log.LogUtil;
import com.nextjoy.library.util.TimeFormatUtil;
import com.nextjoy.library.util.DensityUtil;
import com.nextjoy.library.widget.magicindicator.MagicIndicator;
import com.nextjoy.library.widget.magicindicator.ViewPagerHelper;
import com.nextjoy.library.widget.magicindicator.buildins.commonnavigator.CommonNavigator;
import com.nextjoy.library.widget.magicindicator.buildins.commonnavigator.base.CommonNavigatorAdapter;
import com.nextjoy.library.widget.magicindicator.buildins.commonnavigator.base.PagerIndicator;
import com.nextjoy.library.widget.magicindicator.buildins.commonnavigator.base.PagerTitleView;
import com.nextjoy.library.widget.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import com.nextjoy.library.widget.magicindicator.titles.SimplePagerTitleView;
import com.video.lizhi.R;
import com.video.lizhi.AppGlobal;
import com.video.lizhi.future.search.SearchActivity;
import com.video.lizhi.future.user.activity.DownloadTestActivity;
import com.video.lizhi.theme.ThemeColors;
import com.video.lizhi.server.api.API_GameVideo;
import com.video.lizhi.server.entry.AppSplashImageBean;
import com.video.lizhi.server.entry.TabTypeBeans;
import com.video.lizhi.server.entry.VideoTab;
import com.video.lizhi.utils.BaseActivity;
import com.video.lizhi.utils.BitMapUtil;
import com.video.lizhi.utils.BitmapLoader;
import com.video.lizhi.utils.EvtRunManager;
import com.video.lizhi.utils.GsonUtils;
import com.video.lizhi.utils.PreferenceHelper;
import com.video.lizhi.utils.ToastUtil;
import com.video.lizhi.utils.UMUpLog;
import com.video.lizhi.utils.ad.ADTableScreenUtils;
import com.video.lizhi.utils.adapter.CalanderFragmentAdapter;
import com.video.lizhi.utils.views.dialog.PaiXuDialog;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Holds views found once in onCreateView plus the tab state shared by the network callbacks, the
 * event listener, the pager listener and the sort dialog.
 */
public class VideoFragment extends BaseFragment {

    private String TAG = "VideoFragment";
    private View rootView;
    private ImageView iv_loding, iv_yinying, iv_more_bg;
    private RelativeLayout rel_history, rel_download;
    private AnimationDrawable lodingAnimation;
    private MagicIndicator magicIndicator;
    private ViewPager fragmentViewPager;
    private CalanderFragmentAdapter fragmentPagerAdapter;
    private ArrayList<Fragment> fragments = new ArrayList<>();
    private Integer[] mColors;
    private TextView search_title;
    /**
     * Words from the "search_date_list" preference, split on the ☆ character; the first one seeds
     * the search hint until tabs arrive.
     */
    private String[] searchWords = {};
    private String searchString = "";
    /**
     * Index of the selected page. The sort button, title clicks and ChangeTopBg all read it to
     * find the active tab.
     */
    private int startpage = 0;
    /**
     * True between onResume and onPause; the daily-ad event only acts while it is true.
     */
    private boolean isVisibleToUser = false;
    /**
     * True until the first initMainTabs build picks its start page; every later build goes to
     * selectPager instead.
     */
    private boolean showInitFragment = true;
    /**
     * New index of the previously selected tab after sorting, found by name in the sort dialog's
     * dismiss handler, or -1 until then. During a rebuild the slot at this index reuses
     * selectFragment instead of a new fragment.
     */
    private int selectPager = -1;
    private RelativeLayout search_rel;
    private ImageView iv_history, iv_search, iv_download, iv_more;
    private View error_bg, loding_pd, top_rl;
    private ImageView top_wite;
    private LinearLayout top_bg;

    /**
     * Static, so it is shared by every instance. The scroll event sets it false once the header
     * alpha passes 0.8 and true otherwise.
     */
    static boolean noWhite = true;

    private View view_topline;
    /**
     * Last list passed to initMainTabs; the pager listener, title views and ChangeTopBg index into
     * it by page position.
     */
    private VideoTab tabs;
    /**
     * Fragment that was showing when the sort dialog opened; it is put back at selectPager on the
     * next rebuild so that page is not recreated.
     */
    private Fragment selectFragment;
    private String stringShareData;

    private CommonNavigatorAdapter commonNavigatorAdapter;
    private CommonNavigator commonNavigator;
    /**
     * Title colour strings read by getTitleView each time the navigator rebuilds its views.
     * initMainTabs sets theme colours, and event 21767 replaces them with scroll-derived ones.
     */
    private String colorS;
    private String colorN;

    /**
     * Handles the tab version response, whose JSON carries a "times" count. The cached list is
     * used only when that count equals the saved one, the cache is non-empty and the
     * "tab_user_seeting_key" flag is false. Otherwise the new count is saved and the full list is
     * fetched. Example: saved 3, server 4 stores 4 and calls getTabs.
     */
    final StringResponseCallback tabCallBack = new StringResponseCallback() {
        @Override
        public boolean onStringResponse(String response, int statusCode, String message, int indentify, boolean isAES) {
            if (!TextUtils.isEmpty(response) && statusCode == 200) {
                String cachedTabs = PreferenceHelper.ins().getStringShareData("tab_user_seeting_string", "");
                int savedTimes = PreferenceHelper.ins().getIntShareData("tab_user_seeting_boolen", 0);
                Gson gsonType = new Gson();
                TabTypeBeans typeBeans = gsonType.fromJson(response, TabTypeBeans.class);
                int times = typeBeans.getTimes();
                // getTabs sets the flag to true, so right after a full fetch this test fails until
                // the flag is set to false.
                if (times == savedTimes && !TextUtils.isEmpty(cachedTabs) && !PreferenceHelper.ins().getBooleanShareData("tab_user_seeting_key", true)) {
                    tabs = GsonUtils.json2Bean(cachedTabs, VideoTab.class);
                    // The hint always comes from the first tab here; onPageSelected swaps it per
                    // tab later.
                    search_title.setText(tabs.getList().get(0).getSearch_default_text());
                    loding_pd.setVisibility(View.GONE);
                    initMainTabs(tabs);
                    error_bg.setVisibility(View.GONE);
                } else {
                    // The new count is stored before the full list arrives, so a failed getTabs
                    // still leaves the new count saved.
                    PreferenceHelper.ins().storeIntShareData("tab_user_seeting_boolen", times);
                    PreferenceHelper.ins().commit();
                    getTabs();
                }
            } else {
                // A failed version request still asks for the full list. The error view's click
                // retries the version request, not getTabs.
                getTabs();
                UMUpLog.upLog(getActivity(), "network_service_procedure_error");
                ToastUtil.showCenterToast("网络出错啦！");
                error_bg.setVisibility(View.VISIBLE);
                error_bg.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        API_GameVideo.ins().getVideoTabListType(TAG, tabCallBack);
                    }
                });
            }
            return false;
        }
    };

    /**
     * Fetches the full tab list. It caches the raw JSON under "tab_user_seeting_string" for later
     * version checks, sets the flag to true, then builds the tabs. On failure the error view's
     * click restarts from the version request.
     */
    private void getTabs() {
        API_GameVideo.ins().getVideoTabList(TAG, new StringResponseCallback() {

            @Override
            public boolean onStringResponse(String response, int statusCode, String message, int indentify, boolean isAES) {
                if (!TextUtils.isEmpty(response) && statusCode == 200) {
                    tabs = GsonUtils.json2Bean(response, VideoTab.class);
                    PreferenceHelper.ins().storeShareStringData("tab_user_seeting_string", response);
                    PreferenceHelper.ins().commit();
                    PreferenceHelper.ins().storeBooleanShareData("tab_user_seeting_key", true);
                    PreferenceHelper.ins().commit();
                    search_title.setText(tabs.getList().get(0).getSearch_default_text());
                    loding_pd.setVisibility(View.GONE);
                    initMainTabs(tabs);
                    error_bg.setVisibility(View.GONE);
                } else {
                    ToastUtil.showCenterToast("网络出错啦！");
                    error_bg.setVisibility(View.VISIBLE);
                    error_bg.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            API_GameVideo.ins().getVideoTabListType(TAG, tabCallBack);
                        }
                    });
                }
                return false;
            }
        });
    }

    /**
     * Dispatches app events by id; only the three ids below are handled, and others fall through
     * with no effect.
     */
    EventListener listenter = new EventListener() {
        @Override
        public void handleMessage(int w, int arg1, int arg2, Object obj) {
            switch (w) {
                // 返回首页时按天加载一次全屏广告
                case 2352:
                    if (isVisibleToUser) {
                        // Stored as a string of seconds since the epoch. The default "-1" means it
                        // was never stored.
                        String time = PreferenceHelper.ins().getStringShareData("hom_retrun_ad", "-1");
                        // The ad loads when nothing is stored or when TimeFormatUtil does not
                        // describe the stored time as "今天".
                        if (time.equals("-1") || !TimeFormatUtil.getDayDescription(time).equals("今天")) {
                            ADTableScreenUtils.ins().LoadFullVideo((BaseActivity) getActivity(), null, ADTableScreenUtils.TableType.RETURNHOM, null);
                        }
                        // The timestamp is refreshed every time this event arrives while visible,
                        // whether or not an ad was loaded.
                        PreferenceHelper.ins().storeShareStringData("hom_retrun_ad", "" + System.currentTimeMillis() / 1000);
                        PreferenceHelper.ins().commit();
                    }
                    break;
                // 根据传入的颜色刷新顶部背景
                case 21881:
                    if (getActivity() == null) {
                        return;
                    }
                    // obj must be an Integer; the cast unboxes it, and any other type would throw
                    // ClassCastException.
                    if (obj != null) {
                        int FirstColor = (int) obj;
                        ChangeTopBg(FirstColor, false);
                    }

                    break;
                // 列表滚动距离变化
                case 21767:
                    if (commonNavigator == null) return;
                    // Capping at 505 keeps bai at most 252 and hei at least 3, so each colour
                    // channel stays within one byte.
                    if (arg1 > 505) {
                        arg1 = 505;
                    }
                    //定义颜色随滚动视图的进度变化
                    int bai = arg1 / 2;
                    // Example: arg1 300 gives bai 150 and hei 105, hex "69". That yields colorN
                    // "#c0696969" and colorS "#FF6969". At 0 both channels are "ff", giving white
                    // text; at the cap hei 3 pads to "03".
                    int hei = 255 - bai;
                    String maxhex = Integer.toHexString(hei);
                    // Pads a one-digit value such as "3" to "03" so the colour string keeps its
                    // fixed length for Color.parseColor.
                    if (maxhex.length() == 1) maxhex = "0" + maxhex;
                    // Eight digits: a fixed c0 alpha and a grey that darkens as the list scrolls.
                    colorN = "#c0" + maxhex + maxhex + maxhex;
                    // Six digits: red stays at FF while green and blue fall, so the selected title
                    // moves from white toward red.
                    colorS = "#" + "FF" + maxhex + maxhex;
                    // Rebuilds the title views, which pick up the new colorN and colorS in
                    // getTitleView.
                    commonNavigator.notifyDataSetChanged();
                    search_title.setTextColor(Color.parseColor(colorN));
                    String maxhex_bai = Integer.toHexString(bai);
                    if (maxhex_bai.length() == 1) maxhex_bai = "0" + maxhex_bai;
                    top_rl.setVisibility(View.VISIBLE);
                    // An arg2 of 100 keeps the header's alpha and noWhite as they were.
                    if (arg2 != 100) {
                        //arg2 为 100 时不改变头部透明度
                        top_rl.setAlpha(arg1 / 505f);
                        if (arg1 / 505f > 0.8) {
                            noWhite = false;
                        } else {
                            noWhite = true;
                        }
                    }
                    // The search box keeps the first background below a capped distance of 255 and
                    // switches to the white variant from 255 on.
                    if (arg1 < 255) {
                        search_rel.setBackgroundResource(R.drawable.shape_search_kuang_tm);
                    } else {
                        search_rel.setBackgroundResource(R.drawable.shape_search_kuang_tm_white);
                    }
                    break;
            }
        }
    };

    /**
     * Last colour ChangeTopBg stored while the "精选" tab was active; onPageSelected passes it back
     * in on every page change.
     */
    private int FirstColor = 0xFFFFFF;
    /**
     * Only onPageSelected does any work; the other two callbacks are empty.
     */
    ViewPager.OnPageChangeListener mOnViewPager = new ViewPager.OnPageChangeListener() {

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
            if (getActivity() == null) return;
            // startpage is updated before the calls below, because ChangeTopBg reads the new tab
            // through it.
            startpage = position;
            // A TVFragment page is told to set up its views each time it becomes selected.
            if (fragments.get(position) instanceof TVFragment) {
                TVFragment fragment = (TVFragment) fragmentPagerAdapter.getItem(position);
                fragment.initView();
            }
            search_title.setText(tabs.getList().get(position).getSearch_default_text());
            // Reapplies the stored colour so the header icons match the new tab. ChangeTopBg
            // treats "精选" differently from other tabs.
            ChangeTopBg(FirstColor, true);
            startpage = position;
            // Refreshing the navigator moves the selected colour to the new title.
            commonNavigatorAdapter.notifyDataSetChanged();
            // Analytics is wrapped so an exception while building the event is swallowed and does
            // not stop the page change.
            try {
                HashMap<String, String> map = new HashMap<>();
                map.put("name", tabs.getList().get(position).getName());
                map.put("column_id", tabs.getList().get(position).getColumn_id());
                LogUtil.print("精选1", tabs.getList().get(position).getName());
                UMUpLog.upLog(getActivity(), "home_top_tab", map);
            } catch (Exception e) {
            }
            ThemeColors.lastSelected = -1;
            LogUtil.d("position@====" + position);
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The view is inflated once and cached. Later calls return it unchanged, so the lookups,
        // listeners, network request and event registration run only on the first call.
        if (null == rootView) {
            rootView = inflater.inflate(R.layout.fragment_video, null);
            search_title = rootView.findViewById(R.id.search_title);
            loding_pd = rootView.findViewById(R.id.loding_pd);
            iv_loding = rootView.findViewById(R.id.iv_loding);
            iv_yinying = rootView.findViewById(R.id.iv_yinying);
            view_topline = rootView.findViewById(R.id.view_topline);
            iv_history = rootView.findViewById(R.id.iv_history);
            iv_search = rootView.findViewById(R.id.iv_search);
            iv_download = rootView.findViewById(R.id.iv_download);
            View ll_find = rootView.findViewById(R.id.action_a);
            View bar_a_top = rootView.findViewById(R.id.iv_top_bar);
            // "applock" defaults to 1; the history and download icons show only when it holds
            // another value.
            if (PreferenceHelper.ins().getIntShareData("applock", 1) != 1) {
                iv_history.setVisibility(View.VISIBLE);
                iv_download.setVisibility(View.VISIBLE);
            } else {
                iv_history.setVisibility(View.GONE);
                iv_download.setVisibility(View.GONE);
            }
            iv_more = rootView.findViewById(R.id.iv_more);
            iv_more_bg = rootView.findViewById(R.id.iv_more_bg);
            // The layout must give iv_loding an AnimationDrawable background, or this cast throws.
            lodingAnimation = (AnimationDrawable) iv_loding.getBackground();
            lodingAnimation.setExitFadeDuration(50);
            lodingAnimation.start();
            top_wite = rootView.findViewById(R.id.top_wite);
            top_bg = rootView.findViewById(R.id.top_bg);
            View v_titlebar = rootView.findViewById(R.id.v_titlebar);
            error_bg = rootView.findViewById(R.id.error_bg);
            top_rl = rootView.findViewById(R.id.top_rl);
            View ll_paixu = rootView.findViewById(R.id.ll_paixu);
            //根据刘海屏的高度设置
            top_wite.getLayoutParams().height = AppGlobal.getStatusBarHeight(getActivity()) + DensityUtil.dip2px(getActivity(), 98);
            bar_a_top.getLayoutParams().height = AppGlobal.getStatusBarHeight(getActivity()) + DensityUtil.dip2px(getActivity(), 40);
            ViewGroup.LayoutParams layoutParams = v_titlebar.getLayoutParams();
            layoutParams.height = AppGlobal.getStatusBarHeight(getActivity());
            v_titlebar.setLayoutParams(layoutParams);
            magicIndicator = rootView.findViewById(R.id.magic_indicator);
            fragmentViewPager = rootView.findViewById(R.id.tabs_viewpager);
            // The adapter is built over the same fragments list that initMainTabs later clears and
            // refills before notifying it.
            fragmentPagerAdapter = new CalanderFragmentAdapter(getChildFragmentManager(), fragments);
            // Called after the header icons are found, because initTopBg loads images into them.
            initTopBg();
            search_rel = rootView.findViewById(R.id.search_rel);
            rel_history = rootView.findViewById(R.id.rel_history);
            // History hides when hideHistory is "1"; the applock check below can hide it as well.
            if (TextUtils.equals(AppGlobal.hideHistory, "1")) {
                rel_history.setVisibility(View.GONE);
            }
            rel_download = rootView.findViewById(R.id.rel_download);
            if (PreferenceHelper.ins().getIntShareData("applock", 1) == 1) {
                rel_download.setVisibility(View.GONE);
                rel_history.setVisibility(View.GONE);
            }
            rel_download.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    HashMap<String, String> map = new HashMap<>();
                    map.put("source", "home");
                    UMUpLog.upLog(getActivity(), "user_dowload", map);
                    DownloadTestActivity.startActivity(getActivity());
                }
            });
            ll_find.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    HashMap<String, String> map = new HashMap<>();
                    map.put("source", "home");
                    UMUpLog.upLog(getActivity(), "search_page_start", map);
                    LogUtil.d("MobclickAgent.onEvent--------search_page_start");
                    // The search screen opens with whatever hint text is showing now.
                    SearchActivity.statrt(getActivity(), search_title.getText().
                            toString());
                }
            });
            LogUtil.d("打印加载速度AAA");
            // Starts the load chain: tabCallBack, then either the cache or getTabs, then
            // initMainTabs.
            API_GameVideo.ins().getVideoTabListType(TAG, tabCallBack);
            // Paired with the removal in onDestroy.
            EvtRunManager.Companion.startEvent(listenter);
            stringShareData = PreferenceHelper.ins().getStringShareData("search_date_list", "");
            if (!TextUtils.isEmpty(stringShareData)) {
                // This hint is overwritten when the tab list arrives and its first tab's default
                // text is set.
                searchWords = stringShareData.split("☆");
                if (searchWords.length > 0) {
                    setSearchContentHint(searchWords[0]);
                    searchString = searchWords[0];
                }
            }
            ll_paixu.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The sort button does nothing until a tab list has loaded.
                    if (tabs == null || tabs.getList() == null || tabs.getList().size() == 0) {
                        return;
                    }
                    // The current tab and fragment are captured before the dialog opens so the tab
                    // can be found by name in the re-sorted list.
                    VideoTab.ListBean listBean = tabs.getList().get(startpage);
                    selectFragment = fragments.get(startpage);
                    UMUpLog.upLog(getActivity(), "start_tab_sort");
                    PaiXuDialog paiXuDialog = new PaiXuDialog(getActivity(), tabs);
                    paiXuDialog.show();
                    paiXuDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            // The dialog's data is refreshed first. If the flag is true the list
                            // is fetched again through getTabs; otherwise the dialog's own list is
                            // rebuilt directly.
                            paiXuDialog.getUpData();
                            if (PreferenceHelper.ins().getBooleanShareData("tab_user_seeting_key", true)) {
                                if (paiXuDialog.getData() != null) {
                                    // The last name match wins. If the name is absent, selectPager
                                    // keeps its previous value.
                                    for (int i = 0; i < paiXuDialog.getData().getList().size(); i++) {
                                        if (TextUtils.equals(paiXuDialog.getData().getList().get(i).getName(), listBean.getName())) {
                                            selectPager = i;
                                        }
                                    }
                                    getTabs();
                                }
                            } else {
                                if (paiXuDialog.getData() != null) {
                                    for (int i = 0; i < paiXuDialog.getData().getList().size(); i++) {
                                        if (TextUtils.equals(paiXuDialog.getData().getList().get(i).getName(), listBean.getName())) {
                                            selectPager = i;
                                        }
                                    }
                                    initMainTabs(paiXuDialog.getData());
                                }
                            }
                        }
                    });
                }
            });
        }
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters the listener so events after destruction no longer reach this fragment's
        // views.
        EvtRunManager.Companion.delect(listenter);
    }

    /**
     * 初始化顶部tab和对应的页面
     */
    private void initMainTabs(final VideoTab tabs) {
        // Stored before the null check, so passing null clears the field.
        this.tabs = tabs;
        if (tabs == null || tabs.getList().size() == 0) {
            return;
        }
        // Both colour arrays get one slot per tab, each filled with the selected theme colour.
        mColors = new Integer[tabs.getList().size()];
        setTabTextColor(mColors, Color.parseColor(ThemeColors.highlightColor), Color.parseColor(ThemeColors.selectedColor));
        Integer[] mcolors2 = new Integer[tabs.getList().size()];
        for (int i = 0; i < tabs.getList().size(); i++) {
            mcolors2[i] = Color.parseColor(ThemeColors.selectedColor);
        }
        // Title colours reset to the theme on every rebuild, dropping any scroll-derived values.
        colorN = ThemeColors.normalColor;
        colorS = ThemeColors.selectedColor;
        // The tab list and colours are already stored at this point; nothing is built if the
        // activity is gone or finishing.
        if (getActivity() == null || getActivity().isFinishing()) return;
        try {
            // Logs the first tab as viewed unless it is "刷一刷"; in that case the first build opens
            // on index 1, as shown below.
            if (!TextUtils.equals("刷一刷", tabs.getList().get(0).getName())) {
                HashMap<String, String> map = new HashMap<>();
                map.put("name", tabs.getList().get(0).getName());
                LogUtil.print("精选1", tabs.getList().get(0).getName());
                UMUpLog.upLog(getActivity(), "home_top_tab", map);
            }
        } catch (Exception e) {
        }
        commonNavigator = new CommonNavigator(getContext());
        // The shadow image hides when the navigator reports isInit as true and shows otherwise.
        commonNavigator.setOnScrollChangger(new CommonNavigator.OnScrollChangeListener() {
            @Override
            public void onScrollChange(boolean isInit) {
                if (isInit) {
                    iv_yinying.setVisibility(View.GONE);
                } else {
                    iv_yinying.setVisibility(View.VISIBLE);
                }
            }
        });
        // Removed first, so a rebuild after sorting or a retry does not register it twice.
        fragmentViewPager.removeOnPageChangeListener(mOnViewPager);
        fragmentViewPager.addOnPageChangeListener(mOnViewPager);
        commonNavigatorAdapter = new CommonNavigatorAdapter() {

            @Override
            public int getCount() {
                // Reports zero titles when the list is empty.
                if (tabs != null && tabs.getList().size() > 0) {
                    return tabs.getList().size();
                }
                return 0;
            }

            @Override
            public PagerIndicator getIndicator(Context context) {
                return null;
            }

            @Override
            public PagerTitleView getTitleView(Context context, final int index) {
                LogUtil.d("打印inext--" + index);
                SimplePagerTitleView simplePagerTitleView = new SimplePagerTitleView(context);
                simplePagerTitleView.setText(tabs.getList().get(index).getName());
                simplePagerTitleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 17);
                // The theme colours until a list scroll (event 21767) computes new ones.
                simplePagerTitleView.setNormalColor(Color.parseColor(colorN));
                simplePagerTitleView.setSelectedColor(Color.parseColor(colorS));
                simplePagerTitleView.setText(tabs.getList().get(index).getName());
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Neighbouring tabs animate; farther ones jump without animation. With
                        // startpage 2, index 3 scrolls smoothly and index 5 switches at once.
                        if (index - startpage <= 1 && startpage - index <= 1) {
                            fragmentViewPager.setCurrentItem(index);
                        } else {
                            fragmentViewPager.setCurrentItem(index, false);
                        }
                    }
                });
                return simplePagerTitleView;
            }
        };
        commonNavigator.setAdapter(commonNavigatorAdapter);
        magicIndicator.setNavigator(commonNavigator);
        ViewPagerHelper.bind(magicIndicator, fragmentViewPager);
        // The fragment list is rebuilt from scratch except for the slot at selectPager.
        fragments.clear();
        for (int i = 0; i < tabs.getList().size(); i++) {
            if (selectPager == i) {
                fragments.add(selectFragment);
                fragmentViewPager.setAdapter(fragmentPagerAdapter);
                fragmentPagerAdapter.notifyDataSetChanged();
            } else {
                BaseFragment videoFragment;
                // The fragment type is chosen by tab name. Every other name gets a TVFragment with
                // its column id, load-more flag, index and the full list.
                if (TextUtils.equals("刷一刷", tabs.getList().get(i).getName())) {
                    videoFragment = MovieListFragment.newInstance("刷一刷", -1);
                } else if (TextUtils.equals("颜值", tabs.getList().get(i).getName())) {
                    videoFragment = YanZhiListFragment.newInstance("颜值_首页");
                } else if (TextUtils.equals("直播", tabs.getList().get(i).getName())) {
                    videoFragment = TVLiveFragment.newInstance(tabs.getList().get(i).getName());
                } else {
                    videoFragment = TVFragment.newInstance(tabs.getList().get(i).getColumn_id(), tabs.getList().get(i).getName(), tabs.getList().get(i).getIs_remove_load_more(), i, tabs.getList());
                }
                fragments.add(videoFragment);
                // The adapter is reattached and notified after each added fragment, so the pager
                // tracks the list as it grows.
                fragmentViewPager.setAdapter(fragmentPagerAdapter);
                fragmentPagerAdapter.notifyDataSetChanged();
            }
        }
        // The first build opens on index 1 when the first tab is "刷一刷", otherwise on index 0.
        if (showInitFragment) {
            showInitFragment = false;
            if (TextUtils.equals("刷一刷", tabs.getList().get(0).getName())) {
                magicIndicator.onPageSelected(1);
                fragmentViewPager.setCurrentItem(1);
            } else {
                magicIndicator.onPageSelected(0);
                fragmentViewPager.setCurrentItem(0);
            }
        } else {
            // Later builds restore the re-sorted position of the tab that was showing before.
            magicIndicator.onPageSelected(selectPager);
            fragmentViewPager.setCurrentItem(selectPager);

        }
    }


    /**
     * Loads server-provided header images from the cached splash JSON. It does nothing when the
     * cache is empty, applock is 1 or is_show is not 1, and all five image URLs must be non-empty
     * before any is loaded.
     */
    private void initTopBg() {
        String splash_image_result = PreferenceHelper.ins().getStringShareData("splash_image_result", "");
        if (!TextUtils.isEmpty(splash_image_result)) {
            //先判断后台控制开关是否打开
            if (PreferenceHelper.ins().getIntShareData("applock", 1) == 1) {
            } else {
                Gson gsonType = new Gson();
                AppSplashImageBean imageBean = gsonType.fromJson(splash_image_result, AppSplashImageBean.class);
                if (imageBean.getIs_show() == 1) {
                    if (!TextUtils.isEmpty(imageBean.getDynamic_main_bottom_bg()) &&
                            !TextUtils.isEmpty(imageBean.getDynamic_main_top_more_icon()) &&
                            !TextUtils.isEmpty(imageBean.getDynamic_main_top_shadow_icon()) &&
                            !TextUtils.isEmpty(imageBean.getDynamic_main_top_download_icon()) &&
                            !TextUtils.isEmpty(imageBean.getDynamic_main_top_history_icon())) {
                        //加载底部图片
                        BitmapLoader.ins().loadImage(getActivity(), imageBean.getDynamic_main_bottom_bg(), top_wite);
                        //加载更多图片
                        BitmapLoader.ins().loadImage(getActivity(), imageBean.getDynamic_main_top_more_icon(), iv_more);
                        //加载阴影图片
                        BitmapLoader.ins().loadImage(getActivity(), imageBean.getDynamic_main_top_shadow_icon(), iv_yinying);
                        //加载历史图片
                        BitmapLoader.ins().loadImage(getActivity(), imageBean.getDynamic_main_top_history_icon(), iv_history);
                        //加载下载图片
                        BitmapLoader.ins().loadImage(getActivity(), imageBean.getDynamic_main_top_download_icon(), iv_download);
                    }

                }
            }
        }
    }

    /**
     * Writes the second colour argument into each slot. The loop runs over the tab count, so the
     * array must be at least that long, as it is when sized from the same list.
     */
    private void setTabTextColor(Integer[] mcolors, int selectcolor, int noSelectColor) {
        if (mcolors != null && mcolors.length > 0) {
            for (int i = 0; i < tabs.getList().size(); i++) {
                mcolors[i] = noSelectColor;
            }
        }
    }

    /**
     * Acts only when the splash cache exists, applock is not 1 and is_show is not 1. That is the
     * opposite is_show case from initTopBg, so dynamic images and colour-driven icons are never
     * applied together.
     */
    public void ChangeTopBg(int FirstColor, boolean isAlpha) {
        String splash_image_result = PreferenceHelper.ins().getStringShareData("splash_image_result", "");
        if (!TextUtils.isEmpty(splash_image_result)) {
            //先判断后台控制开关是否打开
            if (PreferenceHelper.ins().getIntShareData("applock", 1) == 1) {

            } else {
                Gson gsonType = new Gson();
                AppSplashImageBean imageBean = gsonType.fromJson(splash_image_result, AppSplashImageBean.class);
                //判断动态开始替换开关是否打开，如果不为1的话就原生显示
                if (imageBean.getIs_show() != 1) {
                    LogUtil.d("position@name====" + tabs.getList().get(startpage).getName());
                    // On the "精选" tab the icons follow the given colour; on other tabs they follow
                    // dark mode.
                    if (tabs.getList().get(startpage).getName().equals("精选")) {
                        String hexValue = Integer.toHexString(FirstColor);
                        // Saved so onPageSelected can reapply it when the user returns to this
                        // tab.
                        this.FirstColor = FirstColor;
                        // A colour that is not light gets the white icon variants, and a light one
                        // gets the dark variants.
                        if (!BitMapUtil.isLightColor(FirstColor)) {
                            iv_more.setImageResource(R.drawable.go_sort_w);
                            iv_history.setBackgroundResource(R.drawable.icon_video_history_w);
                            iv_download.setBackgroundResource(R.drawable.icon_video_download_w);
                            iv_search.setBackgroundResource(R.drawable.search_video_write);
                        } else {
                            iv_more.setImageResource(R.drawable.go_sort);
                            iv_history.setBackgroundResource(R.drawable.icon_video_history);
                            iv_download.setBackgroundResource(R.drawable.icon_video_download);
                            iv_search.setBackgroundResource(R.drawable.search_video);
                        }
                        //设置顶部tab颜色
                        if (commonNavigatorAdapter != null && commonNavigatorAdapter.getIndicator(getActivity()) != null) {
                            for (int i = 0; i < tabs.getList().size(); i++) {
                                if (i == 0 && TextUtils.equals("刷一刷", tabs.getList().get(i).getName())) {
                                    ((LinePagerIndicator) commonNavigatorAdapter.getIndicator(getActivity())).setColors(Color.parseColor(ThemeColors.selectedColor));
                                } else if (i == 0 && TextUtils.equals("精选", tabs.getList().get(i).getName())) {
                                    ((LinePagerIndicator) commonNavigatorAdapter.getIndicator(getActivity())).setColors(Color.parseColor(ThemeColors.selectedColor));
                                } else {
                                    ((LinePagerIndicator) commonNavigatorAdapter.getIndicator(getActivity())).setColors(Color.parseColor(ThemeColors.normalColor));
                                }
                            }
                            commonNavigatorAdapter.notifyDataSetChanged();
                        }
                        GradientDrawable d;
                        d = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, new int[]{Color.parseColor("#00000000"), Color.parseColor("#" + hexValue)});
                    } else {
                        // On other tabs the search icon always uses the dark variant, while the
                        // remaining icons switch on dark mode.
                        iv_search.setBackgroundResource(R.drawable.search_video);
                        if (AppGlobal.isDarkMode(getActivity())) {
                            iv_more.setImageResource(R.drawable.go_sort_w);
                            iv_history.setBackgroundResource(R.drawable.icon_video_history_w);
                            iv_download.setBackgroundResource(R.drawable.icon_video_download_w);
                            GradientDrawable d;
                            d = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, new int[]{Color.parseColor("#00000000"), Color.parseColor("#00000000")});
                        } else {
                            iv_more.setImageResource(R.drawable.go_sort);
                            iv_history.setBackgroundResource(R.drawable.icon_video_history);
                            iv_download.setBackgroundResource(R.drawable.icon_video_download);
                            GradientDrawable d;
                            d = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, new int[]{Color.parseColor("#00000000"), Color.parseColor("#ffffff")});
                        }
                    }
                }
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops the daily-ad event from acting while the screen is paused.
        isVisibleToUser = false;

    }

    @Override
    public void onResume() {
        super.onResume();
        isVisibleToUser = true;
        // Resuming with the error view visible retries the tab load from the version request.
        if (error_bg.getVisibility() == View.VISIBLE) {
            API_GameVideo.ins().getVideoTabListType(TAG, tabCallBack);
        }
        // Reset here and on every page change.
        ThemeColors.lastSelected = -1;
        // The icons return to their dark-mode variant on each resume, until the next ChangeTopBg
        // call changes them.
        if (iv_more != null && iv_history != null) {
            if (AppGlobal.isDarkMode(getActivity())) {
                iv_more.setImageResource(R.drawable.go_sort_w);
                iv_history.setBackgroundResource(R.drawable.icon_video_history_w);
                iv_download.setBackgroundResource(R.drawable.icon_video_download_w);
            } else {
                iv_more.setImageResource(R.drawable.go_sort);
                iv_history.setBackgroundResource(R.drawable.icon_video_history);
                iv_download.setBackgroundResource(R.drawable.icon_video_download);
            }
        }

    }


    public void setSearchContentHint(String str) {
        // Ignored before the view exists; clearing focus leaves the text only as a display hint.
        if (search_title != null) {
            search_title.setText(str);
            search_title.clearFocus();
        }

    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }
}

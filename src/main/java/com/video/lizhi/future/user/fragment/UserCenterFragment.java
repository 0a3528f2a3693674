/*
 * Builds the user-center screen: a login header, a menu of text labels split over two lists, ad
 * slots, and QQ/WeChat login. onCreateView inflates one of two layouts by the "applock" preference
 * and runs initView once; initView fills names, splits it over two UserCenterAdapter instances and
 * registers the event listener. Login goes from onClick through UMLoginUtil to appLogin, which
 * saves the user and sends event 4097, which reloads the header through userDataCall. onResume
 * refreshes the header, red dots and ads. Every per-label change goes through adapterOf, which
 * picks the list that holds that label.
 */
package com.video.lizhi.future.user.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.alibaba.sdk.android.feedback.impl.FeedbackAPI;
import com.alibaba.sdk.android.feedback.util.IUnreadCountCallback;
import com.meituan.android.walle.WalleChannelReader;
import com.nextjoy.library.callback.JsonCallBack;
import com.nextjoy.library.base.BaseFragment;
import com.nextjoy.library.runtime.event.EventListener;
import com.nextjoy.library.runtime.event.EventManager;
import com.nextjoy.library.log.LogUtil;
import com.nextjoy.library.util.TimeFormatUtil;
import com.nextjoy.library.util.NetworkUtil;
import com.nextjoy.library.util.DensityUtil;
import com.nextjoy.library.widget.recycle.WrapRecyclerView;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.video.lizhi.GameVideoApplication;
import com.video.lizhi.R;
import com.video.lizhi.doustore.activity.DouStoreHomActivity;
import com.video.lizhi.AppGlobal;
import com.video.lizhi.future.login.LoginActivity;
import com.video.lizhi.future.main.acitivity.DiscoverActivity;
import com.video.lizhi.future.main.acitivity.MainActivity;
import com.video.lizhi.future.user.activity.DownloadTestActivity;
import com.video.lizhi.future.user.activity.ForumActivity;
import com.video.lizhi.future.user.activity.GameWallWebActivity;
import com.video.lizhi.future.user.activity.HistoryActivity;
import com.video.lizhi.future.user.activity.SignInWebActivity;
import com.video.lizhi.future.user.adpater.UserCenterAdapter;
import com.video.lizhi.future.video.activity.FeedBackActivity;
import com.video.lizhi.future.view.AdFlowView;
import com.video.lizhi.future.view.RoundedAuthImageView;
import com.video.lizhi.information.SettingActivity;
import com.video.lizhi.server.api.API_Stting;
import com.video.lizhi.server.api.API_User;
import com.video.lizhi.server.entry.User;
import com.video.lizhi.server.entry.UserDataCall;
import com.video.lizhi.usercenter.activity.AboutActivity;
import com.video.lizhi.usercenter.activity.UserSettingActivity;
import com.video.lizhi.utils.BaseActivity;
import com.video.lizhi.utils.BitmapLoader;
import com.video.lizhi.utils.DeviceUtil;
import com.video.lizhi.utils.EvtRunManager;
import com.video.lizhi.utils.PreferenceHelper;
import com.video.lizhi.utils.ToastUtil;
import com.video.lizhi.utils.UMUpLog;
import com.video.lizhi.utils.ad.ADEpisUtils;
import com.video.lizhi.utils.ad.ADTableScreenUtils;
import com.video.lizhi.utils.ad.ADUserCenterUtils;
import com.video.lizhi.utils.logic.UserManager;
import com.video.lizhi.utils.umeng.LoginCallBack;
import com.video.lizhi.utils.umeng.UMLoginUtil;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Clicks on the header views and login icons come to onClick, and menu item clicks come to
 * earnestlyCallBack.
 */
public class UserCenterFragment extends BaseFragment implements View.OnClickListener {
    private final String TAG = "UserCenterFragment";
    private RoundedAuthImageView user_icon;

    private TextView user_name;
    private TextView tv_daynum;
    private TextView tv_login_conetnt;
    private View rootView;
    private WrapRecyclerView user_itims;
    private WrapRecyclerView user_itims_new;
    /**
     * handleMessage uses this as a case label, as it does the two red-dot message codes declared
     * further down.
     */
    private final int START_PAGER = 1021;
    private int pagerPostion = 0;
    /**
     * Every menu label in display order, filled once in initView; adapterOf uses a label's index
     * here to pick its list.
     */
    private ArrayList<String> names = new ArrayList<>();
    /**
     * True between onResume and onPause; only then does event 2352 load the full-screen ad.
     */
    private boolean isVisibleToUser = false;
    private View view_title;

    private FrameLayout mFlAd;

    /**
     * The no-argument Handler binds to the looper of the thread that creates the fragment, so
     * red-dot changes posted from the feedback SDK callbacks run there.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case START_PAGER:
                    // Only clears pending copies of itself; nothing else happens for this code.
                    handler.removeMessages(START_PAGER);
                    break;
                case SET_POINT_VISIABLE:
                    // The feedback item can sit in either list, so the adapter is looked up by
                    // label.
                    adapterOf("意见反馈").addRedios("意见反馈");
                    break;
                case SET_POINT_INVISIABLE:
                    adapterOf("意见反馈").removeRedios("意见反馈");
                    break;
            }
        }
    };
    private View iv_qq;
    private View iv_wx;
    private View iv_phone;
    private UMLoginUtil loginUtil;
    /**
     * Registered with EvtRunManager at the start of initView and removed in onDestroy.
     */
    EventListener listenter = new EventListener() {
        @Override
        public void handleMessage(int what, int arg1, int arg2, Object obj) {
            switch (what) {
                case 4097:
                    // Sent by appLogin once the new user is saved, so the header redraws with that
                    // account.
                    AppGlobal.loadUserInfo(userDataCall);
                    break;
                case 2352:
                    if (isVisibleToUser) {
                        String ad_time = PreferenceHelper.ins().getStringShareData("my_ad", "-1");
                        // "my_ad" holds the seconds since the epoch of the last check, and "-1"
                        // means none. The ad loads when there is no stamp or the stamp's day isn't
                        // described as "今天". For example, with yesterday's stamp the ad loads and
                        // the stamp becomes now, so a second event today skips the ad.
                        if (ad_time.equals("-1")||!TimeFormatUtil.getDayDescription(ad_time).equals("今天")) {
                            ADTableScreenUtils.ins().LoadFullVideo((BaseActivity) getActivity(), null, ADTableScreenUtils.TableType.MY, null);
                        }
                        // The stamp is rewritten on every such event, whether or not an ad was
                        // loaded.
                        PreferenceHelper.ins().storeShareStringData("my_ad", System.currentTimeMillis() / 1000 + "");
                        PreferenceHelper.ins().commit();
                    }
                    break;
            }
        }
    };

    private RelativeLayout fl_ad_qt;

    /*
     * 登录Api，给服务端提供登录记录
     * */
    private void appLogin(String accesstoken, final int logintype, String nickname) {
        String openid_type = "";
        if (logintype == 2) {
            openid_type = "qq";
        } else if (logintype == 3) openid_type = "wechat";
        API_User.ins().thirdLogin(TAG, accesstoken, nickname, openid_type, new JsonCallBack() {
            @Override
            public boolean onJsonResponse(JSONObject json, int errno, String errMsg, int requestCode, boolean isCache) {
                // Closes the dialog that onClick opened before the SDK login, on success and
                // failure alike.
                hideLoadingDialog();
                // A null body or a code other than 200 counts as failure. Otherwise the user is
                // saved before event 4097 is sent, so the reload reads the new account.
                if (json != null && errno == 200) {
                    LogUtil.d(json.toString());
                    User user = User.formatUser(json.toString());
                    UserManager.ins().saveUserInfo(user);
                    EventManager.getInstance().sendEvent(4097, 0, 0, null);
                    // Runs after the user is saved.
                    GameVideoApplication.addAlias();

                } else {
                    ToastUtil.showToast("登录失败");
                }
                return false;
            }
        });
    }

    private void loadAllAd() {
        initAD();
    }

    private void initAD() {
        // An unset "applock" reads as 1, so ads load only once a different value is stored. Each
        // call fills both ad containers.
        if (PreferenceHelper.ins().getIntShareData("applock", 1) != 1) {
            ADEpisUtils.ins().loadAllAdList(getContext(), fl_ad_qt, null);
            ADUserCenterUtils.ins().loadAllAdList(getContext(), mFlAd);
        }

    }

    private void noLogin() {
        LoginActivity.start(getContext());
    }

    /**
     * 初始化小红点
     */
    private void initFeedBackRedPoint() {
        // Any exception the call throws is dropped, so onResume goes on to the ad and red-dot
        // steps.
        try {
            FeedbackAPI.getFeedbackUnreadCount(new IUnreadCountCallback() {
                @Override
                public void onSuccess(final int count) {
                    LogUtil.d("initFeedBackRedPoint  onSuccess=" + count);
                    if (count == 0) {
                        handler.sendEmptyMessage(SET_POINT_INVISIABLE);
                    } else {
                        handler.sendEmptyMessage(SET_POINT_VISIABLE);
                    }

                }

                @Override
                public void onError(int code, String message) {
                    LogUtil.d("initFeedBackRedPoint  onError=" + code + "-" + message);
                    handler.sendEmptyMessage(SET_POINT_INVISIABLE);
                }
            });
        } catch (Exception e) {

        }
    }

    private final int SET_POINT_VISIABLE = 1001;
    private final int SET_POINT_INVISIABLE = 1002;

    /**
     * Callback of AppGlobal.loadUserInfo. When "applock" is not 1 it hands off to setUserInfo;
     * otherwise it fills the header of the other layout, including tv_login_conetnt and the
     * avatar.
     */
    UserDataCall userDataCall = new UserDataCall() {
        @Override
        public void succeed() {
            if (PreferenceHelper.ins().getIntShareData("applock", 1) != 1) {
                setUserInfo();
            } else {
                if (!UserManager.ins().isLogin()) {
                    //未登录
                    usercenter_info_no_login.setVisibility(View.VISIBLE);
                    usercenter_info.setVisibility(View.GONE);
                    tv_login_conetnt.setText("登录/注册");
                    // An empty image address with the placeholder drawable shows the default
                    // avatar.
                    BitmapLoader.ins().loadSpecilImage(getContext(), "", R.drawable.user_photo, user_icon.getIv_avatar());

                } else {
                    //已登录
                    usercenter_info_no_login.setVisibility(View.GONE);
                    usercenter_info.setVisibility(View.VISIBLE);

                    BitmapLoader.ins().loadSpecilImage(getContext(), UserManager.ins().getHeadpic(), R.drawable.user_photo, user_icon.getIv_avatar());
                    // Sets the avatar badge from the two completion flags.
                    user_icon.setAuthStatus(UserManager.ins().getFirm_finish(), UserManager.ins().getIdcard_finish());
                    tv_login_conetnt.setText(UserManager.ins().getNickname());
                    user_name.setText(UserManager.ins().getNickname());
                }

            }
        }
    };

    /**
     * Needs rootView to be inflated. It registers for events, binds views, builds and splits the
     * menu labels, attaches the adapters, and then starts the user-info and group-config requests
     * that update those views.
     */
    public void initView() {
        EvtRunManager.Companion.startEvent(listenter);

        view_title = rootView.findViewById(R.id.view_title);
        // Sizes the title spacer to the status bar height so the content starts below it.
        view_title.getLayoutParams().height = AppGlobal.getStatusBarHeight(getActivity());

        overscrollview = rootView.findViewById(R.id.overscrollview);

        fl_ad_qt = rootView.findViewById(R.id.fl_ad_qt);
        mFlAd = rootView.findViewById(R.id.fl_ad);
        tv_daynum = rootView.findViewById(R.id.tv_daynum);
        user_itims = rootView.findViewById(R.id.user_itims);
        user_itims_new = rootView.findViewById(R.id.user_itims_new);
        card_view = rootView.findViewById(R.id.card_view);
        ad_flow_view = rootView.findViewById(R.id.ad_flow_view);

        if (PreferenceHelper.ins().getIntShareData("applock", 1) == 1) {
            user_itims.setLayoutManager(new LinearLayoutManager(getActivity()));
            // The click is attached only if the user is logged out when the view is built.
            // Otherwise the text has no handler from here.
            if (!UserManager.ins().isLogin()) {
                rootView.findViewById(R.id.tv_login_conetnt).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        noLogin();
                    }
                });
            }

        } else {
            user_itims.setLayoutManager(new LinearLayoutManager(getActivity()));
            user_itims_new.setLayoutManager(new LinearLayoutManager(getActivity()));
            // The layout may lack this view, so it is checked for null.
            if (ad_flow_view != null) {
                ad_flow_view.setData(3);
            }
        }


        // With "applock" 1 the menu is only "系统设置". Otherwise it uses the server list, or "系统设置"
        // and "我的下载" when that list is null or empty. "发现" is appended when the server list lacks
        // it, so it appears once.
        if (PreferenceHelper.ins().getIntShareData("applock", 1) == 1) {
            names.add("系统设置");
        } else {
            if (AppGlobal.userMenuNames == null || AppGlobal.userMenuNames.size() <= 0) {
                names.add("系统设置");
                names.add("我的下载");
            } else {
                names.addAll(AppGlobal.userMenuNames);
                if (!names.contains("发现")) {
                    names.add("发现");
                }
            }
        }


        ArrayList<String> first_names = new ArrayList<>();
        ArrayList<String> second_names = new ArrayList<>();

        // With more than three labels the first three go to user_itims and the rest to
        // user_itims_new, and card_view is shown. For example, five labels split into three and
        // two. With three or fewer, first_names is the names list itself and second_names stays
        // empty.
        if (names.size()>3){
            card_view.setVisibility(View.VISIBLE);
            for (int i = 0; i < names.size(); i++) {
                if (i < 3) first_names.add(names.get(i));
                else second_names.add(names.get(i));
            }
        }else first_names = names;

        userCenterAdapter = new UserCenterAdapter(getActivity(), first_names, earnestlyCallBack);
        user_itims.setAdapter(userCenterAdapter);
        // Kept so adapterOf can still reach the first list after userCenterAdapter is reassigned
        // below.
        firstUserCenterAdapter = userCenterAdapter;
        // From here userCenterAdapter is the adapter of user_itims_new. Every later red-dot or
        // visibility call goes through adapterOf, to the list that holds the label.
        userCenterAdapter = new UserCenterAdapter(getActivity(), second_names, earnestlyCallBack);
        user_itims_new.setAdapter(userCenterAdapter);


        usercenter_info_no_login = rootView.findViewById(R.id.usercenter_info_no_login);
        usercenter_info_no_login.setOnClickListener(this);
        usercenter_info = rootView.findViewById(R.id.usercenter_info);
        usercenter_info.setOnClickListener(this);
        iv_phone = rootView.findViewById(R.id.iv_phone);
        iv_qq = rootView.findViewById(R.id.iv_qq);
        iv_wx = rootView.findViewById(R.id.iv_wx);
        iv_phone.setOnClickListener(this);
        iv_qq.setOnClickListener(this);
        iv_wx.setOnClickListener(this);
        rootView.findViewById(R.id.user_icon).setOnClickListener(this);
        rootView.findViewById(R.id.user_about).setOnClickListener(this);
        tv_login_conetnt = rootView.findViewById(R.id.tv_login_conetnt);
        user_icon = rootView.findViewById(R.id.user_icon);
        user_name = rootView.findViewById(R.id.user_name);
        ImageView iv_bg = rootView.findViewById(R.id.iv_bg);
        ViewGroup.LayoutParams layoutParams = iv_bg.getLayoutParams();
        // Background height is the status bar height plus 200 dp, so the image also covers the
        // status bar area.
        layoutParams.height = AppGlobal.getStatusBarHeight(getActivity()) + DensityUtil.dip2px(getActivity(), 200.0F);
        iv_bg.setLayoutParams(layoutParams);

        // Fills the header at once; onResume and event 4097 reload it later.
        AppGlobal.loadUserInfo(userDataCall);
        API_Stting.ins().getQq(TAG, new JsonCallBack() {
            @Override
            public boolean onJsonResponse(JSONObject json, int rspCode, String errMsg, int serial, boolean isCache) {
                // Only on code 200 is the group item shown or hidden, by whether the response has
                // a non-empty "qq" field. Other codes leave it as it was.
                if (rspCode == 200) {
                    if (TextUtils.isEmpty(json.optString("qq", ""))) {
                        adapterOf("Potato交流群").setViewVisibleINVISIBLE("Potato交流群");
                    } else {
                        adapterOf("Potato交流群").setViewVisibleVISIBLE("Potato交流群");
                    }
                }
                return false;
            }
        });

        // Hides two items when "applock" is 1; the adapter is told the label, so the same call
        // works in either list.
        if (PreferenceHelper.ins().getIntShareData("applock", 1) == 1) {
            adapterOf("天天赚钱").setViewVisibleINVISIBLE("天天赚钱");
            adapterOf("求片社区").setViewVisibleINVISIBLE("求片社区");
        }
    }


    private View usercenter_info;
    private UserCenterAdapter userCenterAdapter;
    private UserCenterAdapter firstUserCenterAdapter;
    private ScrollView overscrollview;
    private AdFlowView ad_flow_view;
    private View card_view;

    /**
     * The adapter whose list holds the label: user_itims holds the first three names and
     * user_itims_new the rest. A label in neither list goes to user_itims_new.
     */
    private UserCenterAdapter adapterOf(String label) {
        // For example, with names [系统设置, 我的下载, 发现, 分享], "发现" at index 2 gets the first adapter and
        // "分享" at index 3 the second. With three or fewer names, a label that is present always
        // gets the first adapter, and a missing one gets the second, empty list.
        int index = names.indexOf(label);
        return index >= 0 && index < 3 ? firstUserCenterAdapter : userCenterAdapter;
    }

    /**
     * The adapters call this with the clicked label. A label with no case here does nothing.
     */
    UserCenterAdapter.EarnestlyCallBack earnestlyCallBack = new UserCenterAdapter.EarnestlyCallBack() {
        @Override
        public void onItemSelected(String str) {
            switch (str) {
                case "分享":
                    // Nothing happens when no share address is set; the click log is sent only
                    // when sharing starts.
                    if (!TextUtils.isEmpty(AppGlobal.shareUrl)) {
                        HashMap<String, String> mnine = new HashMap<>();
                        mnine.put("click", "my_share_click");

                        UMUpLog.upLog(getActivity(), "click_share_board_button_mine", mnine);
                        AppGlobal.share((BaseActivity) getActivity(), AppGlobal.shareUrl, false, null, "click_share_board_button_mine");
                    }
                    break;
                case "系统设置":
                    SettingActivity.startActivity(getActivity());
                    UMUpLog.upLog(getActivity(), "phone_setting");
                    break;

                case "观看历史":
                    // When the check returns true, the login screen opens with request code 10000
                    // and the history screen is not opened. The next two cases do the same with
                    // codes 10002 and 10003.
                    if (UserManager.ins().isLoginStartAuto()) {
                        LoginActivity.start(getActivity(), 10000);
                        return;
                    }
                    HashMap<String, String> vips_origin = new HashMap<>();
                    vips_origin.put("source", "user");
                    UMUpLog.upLog(getActivity(), "click_user_history",vips_origin);
                    // Tab 1 of HistoryActivity; the two cases below open tabs 3 and 2.
                    HistoryActivity.startActivity(getActivity(), 1);

                    break;
                case "我的下载":
                    HashMap<String, String> vips_origin3 = new HashMap<>();
                    vips_origin3.put("source", "user");
                    UMUpLog.upLog(getActivity(), "user_dowload",vips_origin3);
                    DownloadTestActivity.startActivity(getActivity());
                    break;
                case "我的追更":
                    if (UserManager.ins().isLoginStartAuto()) {
                        LoginActivity.start(getActivity(), 10002);
                        return;
                    }
                    UMUpLog.upLog(getActivity(), "user_zhuigeng");
                    HistoryActivity.startActivity(getActivity(), 3);
                    break;
                case "我的收藏":

                    if (UserManager.ins().isLoginStartAuto()) {
                        LoginActivity.start(getActivity(), 10003);
                        return;
                    }
                    HistoryActivity.startActivity(getActivity(), 2);
                    UMUpLog.upLog(getActivity(), "click_user_dowload");
                    break;
                case "Potato交流群":
                    // Any exception from logging or from starting the browser intent is dropped,
                    // for example when no app can handle the link.
                    try {

                        HashMap<String, String> vips_origin2 = new HashMap<>();
                        vips_origin2.put("source", "usercenter");
                        UMUpLog.upLog(getActivity(), "click_later_url",vips_origin2);

                        Uri uri = Uri.parse("https://m.community.example/group");
                        final Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                        getActivity().startActivity(intent);
                    } catch (Exception e) {
                    }
                    break;

                case "意见反馈":
                    try {
                        JSONObject extInfo = new JSONObject();
                        // The channel comes from the Walle APK channel when it is non-empty, and
                        // otherwise from DeviceUtil with "4" as the default. The city defaults to
                        // "-1".
                        if (TextUtils.isEmpty(WalleChannelReader.getChannel(AppGlobal.getAppContext()))) {
                            extInfo.put("channel", DeviceUtil.getChannelName(AppGlobal.getAppContext(), "4"));
                        } else {
                            extInfo.put("channel", WalleChannelReader.getChannel(AppGlobal.getAppContext()));
                        }
                        extInfo.put("city", PreferenceHelper.ins().getStringShareData("city_sort", "-1"));
                        // The extra info is set before the feedback screen opens, so that session
                        // carries it.
                        FeedbackAPI.setAppExtInfo(extInfo);
                        FeedBackActivity.startActivity(getActivity());
                        HashMap<String, String> vips_matter = new HashMap<>();
                        vips_matter.put("MANUFACTURER", Build.MANUFACTURER);
                        vips_matter.put("MODEL", Build.MODEL);
                        vips_matter.put("MANUFACTURER_MODEL", Build.MANUFACTURER + "_" + Build.MODEL);
                        UMUpLog.upLog(getActivity(), "click_feedback",vips_matter);

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                case "积分墙":
                    GameWallWebActivity.statrt(getActivity(), "mine_click");
                    break;

                case "发现":
                    DiscoverActivity.statrt(getActivity());
                    break;

                case "抖音好物":
                    DouStoreHomActivity.start(getActivity());
                    break;
                case "求片社区":
                    ForumActivity.statrt(getActivity());
                    UMUpLog.upLog(getActivity(), "enter_qiupian_bbs");
                    break;
                case "签到":
                    // Opens the sign-in page with extra "from" set to 1.
                    Intent intent = new Intent(getActivity(), SignInWebActivity.class);
                    intent.putExtra("from", 1);
                    getActivity().startActivity(intent);
                    break;
            }
        }
    };

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    /**
     * Switches between the two headers by login state and, when logged in, fills avatar, badge,
     * name and the ad-free time text.
     */
    private void setUserInfo() {
        if (!UserManager.ins().isLogin()) {
            //未登录
            usercenter_info_no_login.setVisibility(View.VISIBLE);
            usercenter_info.setVisibility(View.GONE);
        } else {
            //已登录
            usercenter_info_no_login.setVisibility(View.GONE);
            usercenter_info.setVisibility(View.VISIBLE);
        }

        if (UserManager.ins() != null && UserManager.ins().isLogin()) {
            BitmapLoader.ins().loadSpecilImage(getContext(), UserManager.ins().getHeadpic(), R.drawable.user_photo, user_icon.getIv_avatar());
            user_icon.setAuthStatus(UserManager.ins().getFirm_finish(), UserManager.ins().getIdcard_finish());
            user_name.setText(UserManager.ins().getNickname());
            if (tv_daynum != null) {
                LogUtil.d("dsdasad", UserManager.ins().getRemaining_time() + "=======" + System.currentTimeMillis() / 1000);
                // A remaining time of zero or less shows zero hours and minutes. A positive value
                // is formatted by TimeFormatUtil.formatDuration.
                if (UserManager.ins().getRemaining_time() == 0) {
                    tv_daynum.setText("免广告剩余时间：0小时0分钟");
                } else if (UserManager.ins().getRemaining_time() > 0) {
                    String time_str = TimeFormatUtil.formatDuration(UserManager.ins().getRemaining_time());
                    tv_daynum.setText("免广告剩余时间：" + time_str);
                } else {
                    tv_daynum.setText("免广告剩余时间：0小时0分钟");
                }
            }
        } else {
            // When logged out, shows the placeholder avatar and clears both badge flags.
            user_icon.getIv_avatar().setImageResource(R.drawable.user_photo);
            user_icon.setAuthStatus(0, 0);
        }

    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The view is built only once per fragment instance. Later calls return the cached
        // rootView, so initView does not register the listener or refill names again.
        if (rootView == null) {
            if (PreferenceHelper.ins().getIntShareData("applock", 1) == 1) {
                rootView = inflater.inflate(R.layout.fragment_user_center_majia, null);
            } else rootView = inflater.inflate(R.layout.fragment_user_center, null);
            initView();
            // Runs after initView; loginUtil must exist before a QQ or WeChat icon is clicked.
            initUmeng();
        }

        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters the event listener so events stop reaching this fragment, then drops the
        // view references.
        EvtRunManager.Companion.delect(listenter);
        rootView = null;
        usercenter_info = null;
        user_icon = null;
        usercenter_info_no_login = null;
        user_name = null;
    }

    private void initUmeng() {
        loginUtil = new UMLoginUtil(getActivity());
    }

    private View usercenter_info_no_login;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.usercenter_info_no_login:
                noLogin();
                break;
            case R.id.iv_phone:
                noLogin();
                break;
            case R.id.iv_qq:
                // Without a network the user sees a toast, and neither the dialog nor the SDK
                // login starts.
                if (!NetworkUtil.isNetworkAvailable(getActivity())) {
                    ToastUtil.showBottomToast(getResources().getString(R.string.no_net));
                    return;
                }
                AppGlobal.loginFlag = false;
                LogUtil.d("登录QQ");
                showLoadingDialog();
                // Login type 2 is saved before the SDK login starts. appLogin maps the same value
                // to "qq".
                UserManager.ins().saveLoginType(2);
                loginUtil.login(SHARE_MEDIA.QQ, new LoginCallBack() {
                    @Override
                    public void onFailed(String errorMsg) {
                        hideLoadingDialog();
                        ToastUtil.showToast(AppGlobal.getString(R.string.error_login_qq));
                    }

                    @Override
                    public void onSuccess(String unionid, String name, String headimage, String s, String token) {
                        // The unionid goes to appLogin as the access token, and the callback's
                        // last argument goes as the nickname.
                        appLogin(unionid, 2, token);
                        LogUtil.print("打印回调2222");
                    }
                });
                break;
            case R.id.usercenter_info:
                // Only a logged-in user gets the settings screen from the header.
                if (UserManager.ins().isLogin()) {
                    UserSettingActivity.startActivity(getContext());
                    UMUpLog.upLog(getActivity(), "user_setting");
                }

                break;
            case R.id.user_icon:
                if (!UserManager.ins().isLogin()) noLogin();
                break;
            case R.id.iv_wx:
                if (!NetworkUtil.isNetworkAvailable(getActivity())) {
                    ToastUtil.showBottomToast(getResources().getString(R.string.no_net));
                    return;
                }
                AppGlobal.loginFlag = false;
                showLoadingDialog();
                // Login type 3 matches the "wechat" mapping in appLogin.
                UserManager.ins().saveLoginType(3);
                loginUtil.login(SHARE_MEDIA.WEIXIN, new LoginCallBack() {

                    @Override
                    public void onFailed(String errorMsg) {
                        hideLoadingDialog();
                        ToastUtil.showToast(AppGlobal.getString(R.string.error_login_wx));
                    }

                    @Override
                    public void onSuccess(String unionid, String name, String headimage, String sex, String token) {
                        LogUtil.d("unionid=" + unionid + ", name=" + name + ",avatar=" + headimage + ", sex=" + sex);
                        appLogin(unionid, 3, token);
                        //表示微信登录成功
                    }
                });
                break;
            case R.id.user_about:
                AboutActivity.start(getActivity());
                UMUpLog.upLog(getActivity(), "click_user_regard");
                break;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops event 2352 from loading the full-screen ad while the fragment is paused.
        isVisibleToUser = false;
    }

    @Override
    public void onResume() {
        super.onResume();
        isVisibleToUser = true;
        // Reloads the header each time the fragment resumes, so a login made on another screen
        // shows up here.
        AppGlobal.loadUserInfo(userDataCall);
        hideLoadingDialog();
        initFeedBackRedPoint();
        // The channel name is read with "100" as its default, and ads load only when the result is
        // something else.
        if (!TextUtils.equals("100", DeviceUtil.getChannelName(AppGlobal.getAppContext(), "100")))
            loadAllAd();

        LogUtil.d("onResume");
        // A positive forum count shows the dot on "求片社区" and on the host's iv_redio. The host
        // activity is cast to MainActivity.
        if (AppGlobal.forumRedCount > 0) {
            adapterOf("求片社区").addRedios("求片社区");
            if (((MainActivity) getActivity()).iv_redio != null)
                ((MainActivity) getActivity()).iv_redio.setVisibility(View.VISIBLE);
        } else {
            adapterOf("求片社区").removeRedios("求片社区");
            if (((MainActivity) getActivity()).iv_redio != null)
                ((MainActivity) getActivity()).iv_redio.setVisibility(View.GONE);
        }

        // "lanren_red" reads false when unset, so the dot shows until that flag is stored as true.
        // "jieqian_red" below works the same way.
        if (!PreferenceHelper.ins().getBooleanShareData("lanren_red", false))
            adapterOf("天天赚钱").addRedios("天天赚钱");
        else
            adapterOf("天天赚钱").removeRedios("天天赚钱");

        if (!PreferenceHelper.ins().getBooleanShareData("jieqian_red", false))
            adapterOf("借钱中心").addRedios("借钱中心");
        else
            adapterOf("借钱中心").removeRedios("借钱中心");

        // Comes after the branches above, so with "applock" 1 the loan-centre dot is always
        // cleared and the group item hidden, whatever the flags or the group-config request set.
        if (PreferenceHelper.ins().getIntShareData("applock", 1) == 1) {
            adapterOf("借钱中心").removeRedios("借钱中心");
            adapterOf("Potato交流群").setViewVisibleINVISIBLE("Potato交流群");
        }
    }

}

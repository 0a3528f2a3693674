package com.video.lizhi.future.user.activity;

import com.video.lizhi.utils.BaseActivity;

/** Opened with an Intent carrying int extra "from". */
public class SignInWebActivity extends BaseActivity {
}

// Stand-in for the Umeng social SDK's platform enum, written from its callers.
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    QQ, WEIXIN
}

/*
 * Stand-in for the Umeng social SDK (not served on Maven Central): the share/sign-in platforms.
 */
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    WEIXIN, WEIXIN_CIRCLE, QQ
}

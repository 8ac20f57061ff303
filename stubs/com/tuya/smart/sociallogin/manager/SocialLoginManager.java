/*
 * Stand-in for the social sign-in SDKs (QQ, WeChat, Twitter, Facebook) as the sociallogin module
 * drives them: each platform's own app on the phone, where its user may be signed in. Asked to
 * authorize this app (by the app's key there), it answers with that user's identity, or with none
 * (no one signed in there, or the user declines).
 */
package com.tuya.smart.sociallogin.manager;

import java.util.HashMap;
import java.util.Map;

public class SocialLoginManager {
    private static final SocialLoginManager INSTANCE = new SocialLoginManager();

    /** the user signed in at each platform: uid and name there */
    private final Map<String, String[]> accounts = new HashMap<>();

    public static SocialLoginManager getInstance() {
        return INSTANCE;
    }

    /** the user signs in to the platform's own app (platform: social_qq, social_wechat, social_twitter, social_facebook); a null uid signs out */
    public void setAccount(String platform, String uid, String name) {
        if (uid == null) {
            accounts.remove(platform);
        } else {
            accounts.put(platform, new String[]{uid, name});
        }
    }

    /** the platform's user (uid, name) for an app with a key there; null when there is none */
    public String[] authorize(String platform, String appKey) {
        if (appKey == null || appKey.isEmpty()) {
            return null;
        }
        return accounts.get(platform);
    }
}

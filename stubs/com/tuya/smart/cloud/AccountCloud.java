/*
 * Stand-in for the Tuya cloud's account service, beside TuyaCloud (which holds the users and
 * passwords): verification codes sent by SMS or mail, sign-in by code, phone binding, password
 * reset and third-party (social) sign-in. Answers come from what earlier calls stored.
 */
package com.tuya.smart.cloud;

import android.os.SystemClock;

import com.tuya.smart.android.base.ApiParams;
import com.tuya.smart.android.user.bean.User;

import java.util.HashMap;
import java.util.Map;
import java.util.Random;

public class AccountCloud {
    /** a code is good for five minutes, and for one use */
    public static final long CODE_LIFETIME = 5 * 60 * 1000;

    private final TuyaCloud cloud;
    private final Random random = new Random();
    /** the last code sent to each account (country code + account): the code and when it expires */
    private final Map<String, Object[]> codes = new HashMap<>();
    /** uids of the accounts made by a social sign-in, by platform + social uid */
    private final Map<String, String> socialAccounts = new HashMap<>();
    /** the links the server gives for each country code: service agreement, privacy policy, FAQ */
    private final Map<String, String[]> links = new HashMap<>();

    AccountCloud(TuyaCloud cloud) {
        this.cloud = cloud;
    }

    /** the user with this e-mail, or with this phone number under this country code */
    User find(String countryCode, String account) {
        for (User user : cloud.users.values()) {
            if (account.contains("@") ? account.equalsIgnoreCase(user.getEmail())
                    : account.equals(user.getMobile()) && countryCode.equals(user.getPhoneCode())) {
                return user;
            }
        }
        return null;
    }

    /** sends a new code to the phone or mailbox; the earlier one no longer counts */
    public void sendCode(String countryCode, String account) throws TuyaCloud.CloudException {
        if (account == null || account.isEmpty()) {
            throw new TuyaCloud.CloudException("USER_MOBILE_ILLEGAL", "enter a phone number or e-mail");
        }
        String code = String.format("%06d", random.nextInt(1000000));
        codes.put(countryCode + "-" + account, new Object[]{code, SystemClock.elapsedRealtime() + CODE_LIFETIME});
    }

    /** what the phone or mailbox of the account received last: stands for the user reading it */
    public String receivedCode(String countryCode, String account) {
        Object[] sent = codes.get(countryCode + "-" + account);
        return sent == null ? null : (String) sent[0];
    }

    private void useCode(String countryCode, String account, String code) throws TuyaCloud.CloudException {
        Object[] sent = codes.get(countryCode + "-" + account);
        if (sent == null || !sent[0].equals(code)) {
            throw new TuyaCloud.CloudException("VERIFY_CODE_ERROR", "wrong verification code");
        }
        codes.remove(countryCode + "-" + account);
        if (SystemClock.elapsedRealtime() > (Long) sent[1]) {
            throw new TuyaCloud.CloudException("VERIFY_CODE_EXPIRED", "the verification code has expired");
        }
    }

    /** signs in the account of this phone number with the code sent to it */
    public User loginWithCode(String countryCode, String phone, String code) throws TuyaCloud.CloudException {
        useCode(countryCode, phone, code);
        User user = find(countryCode, phone);
        if (user == null) {
            throw new TuyaCloud.CloudException("USER_NOT_EXISTS", "no account for this phone number");
        }
        cloud.currentUser = user;
        return user;
    }

    /** binds the phone number, proved by its code, to the signed-in user */
    public User bindPhone(String countryCode, String phone, String code) throws TuyaCloud.CloudException {
        if (cloud.currentUser == null) {
            throw new TuyaCloud.CloudException("USER_SESSION_INVALID", "session invalid");
        }
        useCode(countryCode, phone, code);
        User other = find(countryCode, phone);
        if (other != null && other != cloud.currentUser) {
            throw new TuyaCloud.CloudException("USER_MOBILE_EXISTS", "the phone number belongs to another account");
        }
        cloud.currentUser.setMobile(phone);
        cloud.currentUser.setPhoneCode(countryCode);
        return cloud.currentUser;
    }

    /** sets a new password for the account, proved by the code sent to it */
    public void resetPassword(String countryCode, String account, String code, String password) throws TuyaCloud.CloudException {
        useCode(countryCode, account, code);
        User user = find(countryCode, account);
        if (user == null) {
            throw new TuyaCloud.CloudException("USER_NOT_EXISTS", "no such account");
        }
        cloud.passwords.put(user.getUid(), password);
    }

    /** signs in the account made for this social identity, making it on the first sign-in */
    public User loginWithSocial(String countryCode, String platform, String socialUid, String nickName) {
        String uid = socialAccounts.get(platform + ":" + socialUid);
        User user = uid == null ? null : cloud.users.get(uid);
        if (user == null) {
            user = new User();
            user.setUid("uid" + (cloud.users.size() + 1));
            user.setUsername(platform + ":" + socialUid);
            user.setNickName(nickName);
            user.setPhoneCode(countryCode);
            user.getDomain().setRegionCode("86".equals(countryCode) ? "AY" : "AZ");
            cloud.users.put(user.getUid(), user);
            socialAccounts.put(platform + ":" + socialUid, user.getUid());
        }
        cloud.currentUser = user;
        return user;
    }

    /** the server's agreement links for a country: stands for its configuration */
    public void setLinks(String countryCode, String serviceUrl, String privacyUrl, String faqUrl) {
        links.put(countryCode, new String[]{serviceUrl, privacyUrl, faqUrl});
    }

    /** the agreement apis: the links of the country asked for */
    Object request(ApiParams params) throws TuyaCloud.CloudException {
        String[] link = links.get(params.getPostData().get("countryCode"));
        if (link == null) {
            throw new TuyaCloud.CloudException("NO_CONFIG", "no links for country " + params.getPostData().get("countryCode"));
        }
        Map<String, Object> answer = new HashMap<>();
        if ("tuya.m.app.agreement.service.get".equals(params.getApiName())) {
            answer.put("service_url", link[0]);
        } else {
            answer.put("privacy", link[1]);
            answer.put("faq", link[2]);
        }
        return answer;
    }
}

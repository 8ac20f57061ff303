/* Stand-in for the Tuya home SDK's share member bean: who a share goes to (or comes from). */
package com.tuya.smart.home.sdk.bean;

public class SharedUserInfoBean {
    private long memberId;
    private String userName;
    private String remarkName;
    private String iconUrl;

    public long getMemberId() {
        return memberId;
    }

    public void setMemberId(long memberId) {
        this.memberId = memberId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getRemarkName() {
        return remarkName;
    }

    public void setRemarkName(String remarkName) {
        this.remarkName = remarkName;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }
}

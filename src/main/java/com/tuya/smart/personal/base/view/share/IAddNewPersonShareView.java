/*
 * Reads and sets the entered account, and shows the country with its phone code.
 */
package com.tuya.smart.personal.base.view.share;

/**
 * 分享给新的人：账号与国家
 */
public interface IAddNewPersonShareView {
    String getMobile();

    void setMobile(String mobile);

    void setCountry(String countryName, String phoneCode);
}

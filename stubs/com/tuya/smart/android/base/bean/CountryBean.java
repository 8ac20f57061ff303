/* Stand-in for the Tuya SDK's country bean: phone code and names. */
package com.tuya.smart.android.base.bean;

public class CountryBean {
    private String code;
    private String english;
    private String chinese;
    private String abbr;

    public CountryBean(String abbr, String code, String english, String chinese) {
        this.abbr = abbr;
        this.code = code;
        this.english = english;
        this.chinese = chinese;
    }

    public String getCode() {
        return code;
    }

    public String getEnglish() {
        return english;
    }

    public String getChinese() {
        return chinese;
    }

    public String getAbbr() {
        return abbr;
    }
}

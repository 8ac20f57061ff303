/* Stand-in for the Tuya SDK's gateway (firmware) information of a device, and what a gateway on the local network announces. */
package com.tuya.smart.android.hardware.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class HgwBean implements Parcelable {
    /** the gateway protocol version, e.g. "3.1" */
    public String version;
    public String gwId;
    public String productKey;

    public HgwBean() {
    }

    public String getGwId() {
        return gwId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(version);
        dest.writeString(gwId);
        dest.writeString(productKey);
    }

    public static final Creator<HgwBean> CREATOR = new Creator<HgwBean>() {
        @Override
        public HgwBean createFromParcel(Parcel in) {
            HgwBean bean = new HgwBean();
            bean.version = in.readString();
            bean.gwId = in.readString();
            bean.productKey = in.readString();
            return bean;
        }

        @Override
        public HgwBean[] newArray(int size) {
            return new HgwBean[size];
        }
    };
}

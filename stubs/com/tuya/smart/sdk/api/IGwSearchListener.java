/* Stand-in for the Tuya SDK's listener of the local-network gateway search. */
package com.tuya.smart.sdk.api;

import com.tuya.smart.android.hardware.bean.HgwBean;

public interface IGwSearchListener {
    void onDevResponse(HgwBean hgwBean);
}

/*
 * Fetches the time zone list from the cloud API.
 */
package unnamed;

import com.tuya.smart.android.base.ApiParams;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.personal.base.bean.TimezoneeBean;

import java.util.ArrayList;

/**
 * 时区列表
 */
public class TimezoneBusiness extends Business {

    public void queryTimezones(ResultListener<ArrayList<TimezoneeBean>> listener) {
        // Each array element in the response is parsed into a TimezoneeBean, and the resulting
        // list is handed to the listener.
        asyncArrayList(new ApiParams("tuya.m.timezone.list", "1.0"), TimezoneeBean.class, listener);
    }
}

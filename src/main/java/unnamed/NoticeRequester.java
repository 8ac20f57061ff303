/*
 * Sends one asynchronous notice query and passes the parsed NoticeMsgBean, or the failure, to the
 * caller's listener.
 */
package unnamed;

import com.tuya.smart.android.base.ApiParams;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.homepage.bean.NoticeMsgBean;

/**
 * 查询服务端给用户的公告
 */
public class NoticeRequester extends Business {
    public void requestNotice(ResultListener<NoticeMsgBean> listener) {
        asyncRequest(new ApiParams("tuya.m.notice.get", "1.0"), NoticeMsgBean.class, listener);
    }
}

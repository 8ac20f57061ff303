/*
 * Searches the local network for gateways and remembers each gateway id once, in discovery order.
 * The first gateway reports 103 so the caller can call requestToken. Once a token is stored, each
 * newly found gateway triggers requestGatewayList, which fetches product info for every remembered
 * id and reports the merged list with 107. Results travel through BaseModel's resultSuccess and
 * resultError codes, and stop or onDestroy end the search.
 */
package unnamed;

import android.content.Context;

import com.tuya.smart.android.hardware.bean.HgwBean;
import com.tuya.smart.android.mvp.model.BaseModel;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.http.BusinessResponse;
import com.syteno.stencil.manager.FamilyManager;
import com.tuya.smart.android.common.utils.SafeHandler;
import com.tuya.smart.home.sdk.TuyaGwSearcher;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.sdk.api.IGwSearchListener;
import com.tuya.smart.sdk.api.ITuyaActivatorGetToken;
import com.tuya.smart.tuyaconfig.base.bean.GwInfoBean;
import com.tuya.smart.tuyaconfig.base.model.IDeviceTypeGWModel;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 搜索局域网中的网关：找到第一个网关时 103，token 105/104，网关产品信息 107/106
 */
public class GatewayScanModel extends BaseModel implements IDeviceTypeGWModel {
    private final CategoryBusiness business = new CategoryBusiness();
    /**
     * Keyed by gateway id in insertion order, so duplicates from repeated broadcasts are dropped
     * and the list keeps discovery order.
     */
    private final Map<String, HgwBean> found = new LinkedHashMap<>();
    /**
     * Rebuilt on each successful info query and handed out by reference, including as the 107
     * payload.
     */
    private final List<GwInfoBean> gatewayList = new ArrayList<>();
    private TuyaGwSearcher searcher;
    /**
     * Stays null until requestToken succeeds; later gateways refresh the list only once it is set.
     */
    private String token;

    public GatewayScanModel(Context context, SafeHandler handler) {
        super(context, handler);
    }

    @Override
    public void start() {
        // Unregisters any earlier searcher first, so two listeners never feed the same map.
        stop();
        found.clear();
        searcher = TuyaHomeSdk.getActivatorInstance().newTuyaGwActivator().newSearcher();
        searcher.registerGwSearchListener(new IGwSearchListener() {
            @Override
            public void onDevResponse(HgwBean hgwBean) {
                if (found.containsKey(hgwBean.getGwId())) {
                    return;
                }
                found.put(hgwBean.getGwId(), hgwBean);
                // Example: gateways A, B, then A again give map sizes 1 and 2. A reports 103, B
                // may refresh the list, and the second A is ignored.
                onGatewayFound(found.size() == 1);
            }
        });
    }

    /** 第一个网关先取 token，之后的直接刷新列表 */
    protected void onGatewayFound(boolean first) {
        // Gateways found before the token arrives are only recorded; they are included the next
        // time requestGatewayList runs.
        if (first) {
            resultSuccess(103, null);
        } else if (token != null) {
            requestGatewayList();
        }
    }

    @Override
    public void stop() {
        if (searcher != null) {
            searcher.unRegisterGwSearchListener();
            searcher = null;
        }
    }

    @Override
    public void requestToken() {
        TuyaHomeSdk.getActivatorInstance().getActivatorToken(FamilyManager.getInstance().getCurrentHomeId(), null,
                new ITuyaActivatorGetToken() {
                    @Override
                    public void onSuccess(String result) {
                        token = result;
                        resultSuccess(105, result);
                    }

                    @Override
                    public void onFailure(String errorCode, String errorMsg) {
                        resultError(104, errorCode, errorMsg);
                    }
                });
    }

    @Override
    public String getToken() {
        return token;
    }

    @Override
    public void requestGatewayList() {
        // Copies the ids so the query gets a snapshot while the search may keep adding to the map.
        business.queryGwInfo(new ArrayList<>(found.keySet()), new Business.ResultListener<Map<String, GwInfoBean>>() {
            @Override
            public void onFailure(BusinessResponse bizResponse, Map<String, GwInfoBean> result, String apiName) {
                resultError(106, bizResponse.getErrorCode(), bizResponse.getErrorMsg());
            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, Map<String, GwInfoBean> result, String apiName) {
                gatewayList.clear();
                for (HgwBean hgwBean : found.values()) {
                    // Gateways without an entry in the response are left out of the list.
                    GwInfoBean info = result.get(hgwBean.getGwId());
                    if (info != null) {
                        info.setHgwBean(hgwBean);
                        gatewayList.add(info);
                    }
                }
                resultSuccess(107, gatewayList);
            }
        });
    }

    @Override
    public List<GwInfoBean> getGatewayList() {
        return gatewayList;
    }

    @Override
    public void onDestroy() {
        stop();
        business.onDestroy();
    }
}

/*
 * Plain holder that pairs a gateway product's display name and product id with the HgwBean of the
 * matching gateway found on the network; GatewayListActivity shows the name and binds through the
 * HgwBean.
 */
package com.tuya.smart.tuyaconfig.base.bean;

import com.tuya.smart.android.hardware.bean.HgwBean;

/**
 * 网关产品信息
 */
public class GwInfoBean {
    private String name;
    private String productId;
    /** 局域网中找到的网关 */
    private HgwBean hgwBean;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public HgwBean getHgwBean() {
        return hgwBean;
    }

    public void setHgwBean(HgwBean hgwBean) {
        this.hgwBean = hgwBean;
    }
}

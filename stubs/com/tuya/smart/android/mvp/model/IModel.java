/* Stand-in for the Tuya SDK's MVP model type (com.tuya.smart.common.DeviceListModel extends it). */
package com.tuya.smart.android.mvp.model;

public interface IModel {
}

package com.tuya.smart.mistbase.config;

import com.tuya.android.mist.api.Config;

/**
 * MIST 客户端信息提供者（默认实现）
 */
public class DemoClientInfoProvider implements Config.ClientInfoProvider {
}

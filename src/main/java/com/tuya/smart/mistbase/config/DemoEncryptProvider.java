package com.tuya.smart.mistbase.config;

import com.tuya.android.mist.api.Config;

/**
 * MIST 加密提供者（默认实现）
 */
public class DemoEncryptProvider implements Config.EncryptProvider {
}

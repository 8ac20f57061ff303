package com.tuya.smart.mistbase.config;

import com.tuya.android.mist.api.Config;

/**
 * MIST 资源提供者（默认实现）
 */
public class DemoResProvider implements Config.ResProvider {
}

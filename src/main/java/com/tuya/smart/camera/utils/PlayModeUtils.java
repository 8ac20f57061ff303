/*
 * Static map holding one integer per play mode. Inserting again for the same mode replaces its
 * earlier value.
 */
package com.tuya.smart.camera.utils;

import com.tuya.smart.camera.camerasdk.p2p.ICameraP2P;

import java.util.HashMap;
import java.util.Map;

/**
 * 各播放模式当前的值（如静音）
 */
public class PlayModeUtils {
    private static final Map<ICameraP2P.PLAYMODE, Integer> VALUES = new HashMap<>();

    public static void insertValue(ICameraP2P.PLAYMODE mode, int value) {
        VALUES.put(mode, value);
    }
}

/*
 * Maps icon names to HTML character entities using the glyph table in assets. The table is parsed
 * once, on first use, and kept in a static map. needUseDownloadIconFont returns false.
 */
package com.syteno.stencil.utils;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.Scanner;

import unnamed.AppContextHolder;

/**
 * 图标字体: 只用 assets 里的 fonts/iconfont.ttf, 字形表在 fonts/iconfont.json (iconfont 导出格式)
 */
public class EnvUtils {
    private static Map<String, String> glyphs;

    /** 没有下载的字体 */
    public static boolean needUseDownloadIconFont() {
        return false;
    }

    /**
     * 图标名(如 icon-dp_power)对应字形的 html 实体, 如 &#xe601;, 没有时为空串
     */
    public static String getIconFontContent(String iconName) {
        String code = loadGlyphs().get(iconName);
        return code == null ? "" : "&#x" + code + ";";
    }

    private static synchronized Map<String, String> loadGlyphs() {
        if (glyphs == null) {
            // The map is created before parsing, so if reading fails it keeps whatever entries
            // were already added and is never reloaded.
            glyphs = new HashMap<>();
            try (InputStream in = AppContextHolder.getContext().getAssets().open("fonts/iconfont.json")) {
                // The \\A delimiter makes next() return the whole stream as one token.
                JSONObject font = JSONObject.parseObject(new Scanner(in, "UTF-8").useDelimiter("\\A").next());
                JSONArray list = font.getJSONArray("glyphs");
                for (int i = 0; i < list.size(); i++) {
                    JSONObject glyph = list.getJSONObject(i);
                    // Each key joins the font's css_prefix_text with a glyph's font_class, so
                    // prefix icon- and class dp_power give icon-dp_power.
                    glyphs.put(font.getString("css_prefix_text") + glyph.getString("font_class"), glyph.getString("unicode"));
                }
            } catch (Exception e) {
                // 没有字形表: 不显示图标
            }
        }
        return glyphs;
    }
}

/* Stand-in for React Native's font registry: the typefaces set by family and style. */
package com.facebook.react.views.text;

import android.graphics.Typeface;

import java.util.HashMap;
import java.util.Map;

public class ReactFontManager {
    private static ReactFontManager instance;
    private final Map<String, Typeface> typefaces = new HashMap<>();

    public static ReactFontManager getInstance() {
        if (instance == null) {
            instance = new ReactFontManager();
        }
        return instance;
    }

    /**
     * Typefaces stored here are never read back, while React Native's manager also serves them
     * through getTypeface.
     */
    public void setTypeface(String fontFamilyName, int style, Typeface typeface) {
        typefaces.put(fontFamilyName + style, typeface);
    }

}

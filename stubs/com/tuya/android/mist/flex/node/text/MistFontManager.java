/* Stand-in for MIST's font registry: typefaces by name and style, used by text nodes with a "font". */
package com.tuya.android.mist.flex.node.text;

import android.graphics.Typeface;

import java.util.HashMap;
import java.util.Map;

public class MistFontManager {

    private static final MistFontManager INSTANCE = new MistFontManager();

    private final Map<String, Typeface> mFonts = new HashMap<>();

    public static MistFontManager getInstance() {
        return INSTANCE;
    }

    public void setTypeface(String name, int style, Typeface typeface) {
        mFonts.put(name + "/" + style, typeface);
    }

    public Typeface getTypeface(String name, int style) {
        return mFonts.get(name + "/" + style);
    }
}

/*
 * Stand-in for React Native's bridge: reads the bundle files it is asked to load (no JavaScript
 * engine runs on a JVM); a bundle that cannot be read is a native exception of the context.
 */
package com.facebook.react.bridge;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class CatalystInstanceImpl implements CatalystInstance {
    private final ReactContext context;
    private final List<String> loadedScripts = new ArrayList<>();

    CatalystInstanceImpl(ReactContext context) {
        this.context = context;
    }

    /** fork only: public, so a business bundle can be loaded over a preloaded base bundle */
    public void jniLoadScriptFromFile(String fileName, String sourceURL, boolean loadSynchronously) {
        File file = new File(fileName);
        if (!file.isFile() || !file.canRead()) {
            context.handleException(new RuntimeException("Could not open file " + fileName));
            return;
        }
        loadedScripts.add(fileName);
    }

    public void loadScriptFromAssets(String assetName) {
        try (InputStream in = context.getAssets().open(assetName)) {
            loadedScripts.add("assets://" + assetName);
        } catch (IOException e) {
            context.handleException(new RuntimeException("Could not open asset " + assetName, e));
        }
    }

    @Override
    public List<String> getLoadedScripts() {
        return loadedScripts;
    }
}

/* Stand-in for React Native's bridge instance: the scripts loaded into it. */
package com.facebook.react.bridge;

import java.util.List;

public interface CatalystInstance {
    List<String> getLoadedScripts();
}

/* Stand-in for the Tuya SDK's mesh configuration implementation. */
package com.tuya.smart.common;

import com.tuya.smart.android.blemesh.api.ITuyaBlueMeshConfig;

public class BlueMeshConfigImpl implements ITuyaBlueMeshConfig {
}

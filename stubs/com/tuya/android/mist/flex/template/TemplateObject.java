/* Stand-in for MIST's template object: a state map a controller hands the engine. */
package com.tuya.android.mist.flex.template;

import java.util.HashMap;

public class TemplateObject extends HashMap<String, Object> {
}

/* Stand-in for MIST-on-Litho's template object: a state map a controller hands the engine. */
package com.tuya.smart.litho.mist.template;

import java.util.HashMap;

public class TemplateObject extends HashMap<String, Object> {
}

/* Stand-in for MIST's environment: the app package whose resources the templates name. */
package com.tuya.android.mist.api;

public class Env {
    /** 模板里资源名（图片 src）所在的包 */
    public String packageName;
}

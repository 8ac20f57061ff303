/*
 * Startup task whose run installs the crash handler, initialized with the application context.
 */
package com.tuya.smart.crashcaught;

import unnamed.AppContextHolder;
import unnamed.BaseTask;
import unnamed.CrashHandler;

public class CrashCaughtPipleLine extends BaseTask {

    @Override
    public void run() {
        CrashHandler.getInstance().init(AppContextHolder.getAppContext());
    }
}

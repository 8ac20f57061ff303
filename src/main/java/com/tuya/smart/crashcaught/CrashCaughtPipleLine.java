package com.tuya.smart.crashcaught;

import unnamed.AppContextHolder;
import unnamed.BaseTask;
import unnamed.CrashReporter;

public class CrashCaughtPipleLine extends BaseTask {

    @Override
    public void run() {
        CrashReporter.getInstance().init(AppContextHolder.getAppContext());
    }
}

package com.tuya.smart.panelsplitcaller.api;

/**
 * 拆包面板服务：业务包链接到当前目录，拆包服务是否可运行
 */
public abstract class PanelSplitCallerService {
    /**
     * 把面板业务包目录链接为当前目录
     */
    public abstract void linkCurrentPath(String uiPath, SymlinkCallback callback);

    /**
     * 拆包服务可运行时回调
     */
    public abstract void checkEnableRunSplitServer(EnableSplitCallback callback);
}

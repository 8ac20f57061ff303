/*
 * Callbacks through which a Bluetooth firmware upgrade reports its progress and final outcome.
 */
package unnamed;

/**
 * 蓝牙设备固件升级页面
 */
public interface IBleUpgradeView {

    /** 升级包已下载，开始传给设备 */
    void showUpgrading();

    /** 进度，duration 毫秒内走到 */
    void updateProgress(int percent, long duration);

    void upgradeSuccess();

    void upgradeFailure();
}

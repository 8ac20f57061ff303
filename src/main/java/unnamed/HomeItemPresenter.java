/*
 * Turns taps on home cards into dp commands. Both handlers look up the card's DeviceOperateBean
 * from the data listener's status model, check online state, and end in publish. publish sends
 * group commands through GroupActionHandler and single-device commands through the model.
 */
package unnamed;

import android.app.Activity;

import com.alibaba.fastjson.JSON;
import com.tuya.smart.homepage.R;
import com.tuya.smart.homepage.bean.HomeItemDeviceUiBean;
import com.tuya.smart.homepage.bean.HomeItemUIBean;
import com.tuya.smart.homepage.bean.operate.DeviceOperateBean;
import com.tuya.smart.homepage.bean.operate.DpOperateBean;
import com.tuya.smart.homepage.bean.operate.EnumDpOperateBean;
import com.tuya.smart.homepage.model.IDpStatusModel;
import com.tuya.smart.homepage.model.manager.FamilyHomeDataManager;
import com.tuya.smart.homepage.view.IFamilyHomeListFragmentView;

/**
 * 卡片上的操作: 开关和常用功能, 下发后由设备上报更新卡片
 */
public class HomeItemPresenter {
    private final Activity activity;
    private final IFamilyHomeListFragmentView view;
    private final FamilyHomeDataManager.OnDataGetListener dataListener;

    public HomeItemPresenter(Activity activity, IFamilyHomeListFragmentView view, FamilyHomeDataManager.OnDataGetListener dataListener) {
        this.activity = activity;
        this.view = view;
        this.dataListener = dataListener;
    }

    /** 快捷开关: 翻转开关 dp */
    public void handleItem(HomeItemUIBean item) {
        DeviceOperateBean operateBean = dataListener.getDpStatusModel().getDeviceOperateBean(item.getId());
        // Cards without an operate bean, or without a switch dp, ignore the quick switch.
        if (operateBean == null || !operateBean.hasSwitch()) return;
        // Only single devices are blocked when offline; group cards go ahead even when shown
        // offline.
        if (!item.isOnline() && !item.isGroup()) {
            view.showToast(R.string.ty_smart_scene_device_offline);
            return;
        }
        // Sends the dps prepared by the switch dp bean.
        publish(item.getId(), operateBean, operateBean.getSwitchDpOperateBean().getDps());
    }

    /** 常用功能: bool 翻转, enum 弹框选值, value 加一步 */
    public void handleDeviceItem(HomeItemDeviceUiBean item) {
        IDpStatusModel model = dataListener.getDpStatusModel();
        // A shortcut's parent id is its card id, which keys the operate bean.
        DeviceOperateBean operateBean = model.getDeviceOperateBean(item.getParentId());
        DpOperateBean dpOperateBean = model.getOperateBean(operateBean, item.getId());
        if (dpOperateBean == null) return;
        if (!item.isOnline()) {
            view.showToast(R.string.ty_smart_scene_device_offline);
            return;
        }
        // Disabled shortcuts are ignored silently, unlike offline ones, which show a toast.
        if (!item.isEnable()) return;
        if (dpOperateBean instanceof EnumDpOperateBean) {
            // Enum dps open a picker built from the dp bean as JSON. The chosen dps are sent once
            // the user picks, and the callback's first argument is used as the item id.
            new EnumDpShortcutManager(activity, item.getParentId(), operateBean.getDevId(), JSON.toJSONString(dpOperateBean),
                    (name, dps, devId, groupId) -> publish(name, operateBean, dps));
        } else {
            publish(item.getParentId(), operateBean, dpOperateBean.getDps());
        }
    }

    private void publish(String itemId, DeviceOperateBean operateBean, String dps) {
        IDpStatusModel model = dataListener.getDpStatusModel();
        // A group id of -1 marks a single device; any other value sends through the group's
        // devices.
        if (operateBean.getGroupId() != -1) {
            new GroupActionHandler(activity, model, dps, itemId, true).checkGroupDevices(model.getGroup(operateBean.getGroupId()));
        } else {
            model.getDpValueByCode(itemId, operateBean.getDevId(), dps);
        }
    }
}

/*
 * Drives a shortcut dialog for an enumerated data point. The operate bean is parsed from JSON with
 * fastjson, and its display names and range values fill a vertical single-choice list, with the
 * current value passed along as the preselected entry. Picking an entry leaves only that entry
 * checked and at once reports the choice through the confirm listener, together with the group tag
 * given at construction. The getters fall back to an empty string or -1 while no bean is loaded.
 */
package unnamed;

import android.app.Activity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.tuya.smart.homepage.R;
import com.tuya.smart.homepage.adapter.EnumDpAdapter;
import com.tuya.smart.homepage.bean.operate.DpOperateBean;
import com.tuya.smart.homepage.bean.operate.EnumDpOperateBean;
import com.tuya.smart.homepage.shortcut.BaseShortcutManager;
import com.syteno.stencil.adapter.TagAdapter;

/**
 * 枚举型数据快捷操作类
 */
public class EnumDpShortcutManager extends BaseShortcutManager {

    private EnumDpAdapter enumAdapter;

    protected RecyclerView recyclerView;

    private String groupTag;

    @Override
    protected DpOperateBean createOperateBean(String json) {
        return parseEnumBean(json);
    }

    public EnumDpShortcutManager(Activity activity, String groupTag, String devId, String dpCode, OnShortcutConfirmListener confirmListener) {
        super(activity, devId, dpCode, confirmListener);
        this.groupTag = groupTag;
    }

    EnumDpOperateBean parseEnumBean(String json) {
        return JSONObject.parseObject(json, EnumDpOperateBean.class);
    }

    @Override
    protected String getTitle() {
        if (operateBean != null) return operateBean.getName();
        return "";
    }

    @Override
    protected void initViews(View contentView) {
        recyclerView = contentView.findViewById(R.id.homepage_rv_enum_dps);
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        enumAdapter = new EnumDpAdapter(activity);
        recyclerView.setAdapter(enumAdapter);
        // Selection is single-choice and reported at once. The tapped item is forced to checked,
        // and tapping an already checked item keeps it checked. Every other item not equal to it
        // is cleared and the list is redrawn. Only then is the confirm listener called, so
        // getDeviceName already sees the new checked entry.
        enumAdapter.setOnDpCheckListener(new EnumDpAdapter.OnEnumDpCheckListener() {
            @Override
            public void onItemChecked(TagAdapter.DataBean itemBean) {
                if (!itemBean.isChecked()) {
                    itemBean.setChecked(!itemBean.isChecked());
                }
                for (TagAdapter.DataBean item : enumAdapter.getData()) {
                    if (!item.equals(itemBean)) {
                        item.setChecked(false);
                    }
                }
                enumAdapter.notifyDataSetChanged();
                confirmListener.onConfirm(groupTag, getDeviceName(), getDevId(), getGroupId());
            }
        });
    }

    @Override
    protected void refreshUI() {
        // Both casts rely on operateBean coming from createOperateBean, which always returns an
        // EnumDpOperateBean. The current value is passed in its String.valueOf form, so a null
        // value arrives as the text "null".
        enumAdapter.updateList(((EnumDpOperateBean) operateBean).getDisplayNameList(), ((EnumDpOperateBean) operateBean).getRangList(), String.valueOf(operateBean.getCurDpValue()));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.homepage_dialog_shortcut_enum;
    }

    @Override
    protected String getDeviceName() {
        // Returns what operateBean.getDps maps the checked range value to. The result is an empty
        // string when no entry is checked or no bean is loaded.
        Object rang = enumAdapter.getCheckedId();
        if (rang == null) {
            return "";
        }
        return operateBean == null ? "" : operateBean.getDps(rang);
    }

    @Override
    public String getDevId() {
        return operateBean == null ? "" : operateBean.getDevId();
    }

    @Override
    public long getGroupId() {
        return operateBean == null ? -1 : operateBean.getGroupId();
    }
}

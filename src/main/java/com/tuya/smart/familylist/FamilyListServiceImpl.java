/*
 * Shows the current families in a list dialog and makes the tapped one the current family. The
 * dialog is kept so it can be closed on destroy.
 */
package com.tuya.smart.familylist;

import android.app.Dialog;
import android.content.Context;
import android.support.v7.app.AlertDialog;

import com.syteno.stencil.manager.FamilyManager;
import com.tuya.smart.familylist.api.AbsFamilyListService;
import com.tuya.smart.home.sdk.bean.HomeBean;

import java.util.List;

/**
 * 家庭列表对话框，选中的家庭成为当前家庭
 */
public class FamilyListServiceImpl extends AbsFamilyListService {
    private Dialog dialog;

    @Override
    public void show(Context context) {
        final List<HomeBean> families = FamilyManager.getInstance().getFamilyList();
        // The names array follows the list order, so the index `which` from the click points back
        // to the same HomeBean.
        String[] names = new String[families.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = families.get(i).getName();
        }
        // Each show call overwrites this reference, so onDestroy closes only the most recent
        // dialog.
        dialog = new AlertDialog.Builder(context)
                .setItems(names, (d, which) -> FamilyManager.getInstance().shiftFamily(families.get(which)))
                .show();
    }

    @Override
    public void onDestroy() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}

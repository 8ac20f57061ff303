/*
 * View contract for an operation screen: it shows operation and choice lists, a number picker
 * bounded by min, max and a decimal position, and location city names, and it reports back the
 * user's choice and operator.
 */
package com.tuya.smart.scene.base.view;

import com.tuya.smart.android.mvp.view.IView;
import com.syteno.stencil.bean.OperateBean;
import com.syteno.stencil.bean.PlaceFacadeBean;

import java.util.List;

public interface IOperateListView extends IView
{
    public void setBarTitle(String title);
    public void showOperateList(List<String> data);
    public void showChooseList(List<OperateBean> list);
    public void showDpChanged();
    public void showNumPicker(int min,int max,int dotPos);
    public void setNumPikerDefaultValue(int defValue);
    public void setOperatePickerDefaultValue(int defValue);
    public Object getChoose(boolean isMulti);
    public int getOperater();

    void setLocationCityName(String cityName);
    void setLocationCityName(PlaceFacadeBean place);

    void hideFinishMenu();

    void showLocation();
}

/*
 * Static factories that build list-row item objects for settings screens. Each method creates one
 * item, copies its arguments onto it through setters or a constructor, and returns it without
 * validation or caching. Callers choose the factory that matches the row kind and pass a key, a
 * title and the row's initial state.
 */
package com.tuya.smart.camera.newui.utils;

import com.tuya.smart.cmera.uiview.bean.ThirdControlBean;

import java.util.ArrayList;

import unnamed.BaseItem;
import unnamed.ButtonItem;
import unnamed.ButtonMessageItem;
import unnamed.ButtonUpdateItem;
import unnamed.CheckClickItem;
import unnamed.CheckItem;
import unnamed.ClickItem;
import unnamed.ContentTextItem;
import unnamed.GridListItem;
import unnamed.SeekBarItem;
import unnamed.SwitchItem;
import unnamed.SwitchSubItem;
import unnamed.TextItem;
import unnamed.TitleItem;
import unnamed.UpdateItem;

/**
 * Holds no state; the private constructor at the end prevents instantiation.
 */
public final class DelegateUtil {
    /**
     * The value is stored as given; no range check is done here.
     */
    public static UpdateItem generateUpdateItem(String key, String title, BaseItem.ItemAlignment type, int value) {
        UpdateItem updateItem = new UpdateItem();
        updateItem.setKey(key);
        updateItem.setTitle(title);
        updateItem.setType(type);
        updateItem.setValue(value);
        return updateItem;
    }

    /**
     * The state argument sets the button state and the final flag sets visibility; the message is
     * stored beside the title.
     */
    public static ButtonMessageItem generateButtonMessageItem(String key, String title, String message, BaseItem.ItemAlignment type, ButtonMessageItem.ItemButtonState state, boolean isVisiable) {
        ButtonMessageItem buttonMessageItem = new ButtonMessageItem();
        buttonMessageItem.setKey(key);
        buttonMessageItem.setTitle(title);
        buttonMessageItem.setMessage(message);
        buttonMessageItem.setType(type);
        buttonMessageItem.setButtonState(state);
        buttonMessageItem.setVisible(isVisiable);
        return buttonMessageItem;
    }

    /**
     * Sets only key, title, alignment and checked state; anything else keeps the item's own
     * defaults.
     */
    public static CheckItem generateCheckItem(String key, String title, BaseItem.ItemAlignment type, boolean isChecked) {
        CheckItem checkItem = new CheckItem();
        checkItem.setKey(key);
        checkItem.setTitle(title);
        checkItem.setType(type);
        checkItem.setChecked(isChecked);
        return checkItem;
    }

    /**
     * First of three generateCheckClickItem overloads. This one sets alignment and indicator and
     * leaves clickability at the item's default.
     */
    public static CheckClickItem generateCheckClickItem(String key, String title, String message, BaseItem.ItemAlignment type, CheckClickItem.ItemIndicator indicator, boolean isChecked) {
        CheckClickItem checkClickItem = new CheckClickItem();
        checkClickItem.setKey(key);
        checkClickItem.setTitle(title);
        checkClickItem.setMessage(message);
        checkClickItem.setType(type);
        checkClickItem.setIndicator(indicator);
        checkClickItem.setChecked(isChecked);
        return checkClickItem;
    }

    /**
     * Sets gravity and check type in place of alignment and indicator, so the alignment is never
     * set by this overload.
     */
    public static CheckClickItem generateCheckClickItem(String key, String title, String message, ContentTextItem.Gravity gravity, CheckClickItem.CheckType checkType, boolean isChecked) {
        CheckClickItem checkClickItem = new CheckClickItem();
        checkClickItem.setKey(key);
        checkClickItem.setTitle(title);
        checkClickItem.setMessage(message);
        checkClickItem.setGravity(gravity);
        checkClickItem.setCheckType(checkType);
        checkClickItem.setChecked(isChecked);
        return checkClickItem;
    }

    /**
     * The enabled flag is passed straight to the item; the message sits beside the title.
     */
    public static ClickItem generateClickItem(String key, String title, String message, BaseItem.ItemAlignment type, boolean isEnabled) {
        ClickItem clickItem = new ClickItem();
        clickItem.setKey(key);
        clickItem.setTitle(title);
        clickItem.setMessage(message);
        clickItem.setType(type);
        clickItem.setEnabled(isEnabled);
        return clickItem;
    }

    /**
     * Same as the six-argument alignment overload, plus an explicit clickable flag set last.
     */
    public static CheckClickItem generateCheckClickItem(String key, String title, String message, BaseItem.ItemAlignment type, CheckClickItem.ItemIndicator indicator, boolean isChecked, boolean clickEnabled) {
        CheckClickItem checkClickItem = new CheckClickItem();
        checkClickItem.setKey(key);
        checkClickItem.setTitle(title);
        checkClickItem.setMessage(message);
        checkClickItem.setType(type);
        checkClickItem.setIndicator(indicator);
        checkClickItem.setChecked(isChecked);
        checkClickItem.setClickable(clickEnabled);
        return checkClickItem;
    }

    /**
     * The callback goes to the item's constructor; this method never calls it.
     */
    public static ButtonUpdateItem generateButtonUpdateItem(String key, String title, ButtonUpdateItem.Callback callback) {
        return new ButtonUpdateItem(key, title, callback);
    }

    /**
     * Sets key, title, alignment and initial checked state.
     */
    public static SwitchItem generateSwitchItem(String key, String title, BaseItem.ItemAlignment type, boolean isChecked) {
        SwitchItem switchItem = new SwitchItem();
        switchItem.setKey(key);
        switchItem.setTitle(title);
        switchItem.setType(type);
        switchItem.setChecked(isChecked);
        return switchItem;
    }

    /**
     * Like generateSwitchItem, with an extra message string.
     */
    public static SwitchSubItem generateSwitchSubItem(String key, String title, String message, BaseItem.ItemAlignment type, boolean isChecked) {
        SwitchSubItem switchSubItem = new SwitchSubItem();
        switchSubItem.setKey(key);
        switchSubItem.setTitle(title);
        switchSubItem.setMessage(message);
        switchSubItem.setType(type);
        switchSubItem.setChecked(isChecked);
        return switchSubItem;
    }

    /**
     * The key is also set as the title, and the list is stored as passed.
     */
    public static GridListItem generateGridListItem(String key, ArrayList<ThirdControlBean> itemList) {
        GridListItem gridListItem = new GridListItem(key);
        gridListItem.setItems(itemList);
        gridListItem.setTitle(key);
        return gridListItem;
    }

    /**
     * The only factory that takes no key; the row carries only a title and a subtitle.
     */
    public static TitleItem generateTitleItem(String title, String subTitle) {
        TitleItem titleItem = new TitleItem();
        titleItem.setTitle(title);
        titleItem.setSubtitle(subTitle);
        return titleItem;
    }

    /**
     * Uses the item's two-argument constructor, so no alignment is set.
     */
    public static ButtonItem generateButtonItem(String key, String title) {
        return new ButtonItem(key, title);
    }

    /**
     * The key and value go straight to the constructor.
     */
    public static TextItem generateTextItem(String key, String value) {
        return new TextItem(key, value);
    }

    /**
     * The int value is passed through unchecked.
     */
    public static SeekBarItem generateSeekBarItem(String key, int value) {
        return new SeekBarItem(key, value);
    }

    private DelegateUtil() {
    }
}

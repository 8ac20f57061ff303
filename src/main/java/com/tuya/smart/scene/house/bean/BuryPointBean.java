/*
 * Holds only public string constants and no state or behaviour. Each constant is an opaque
 * identifier, and the names group them by screen or element, such as manual versus smart scene
 * editing, condition lists and house scene fragment actions. Every field is static final with a
 * literal value, so Java treats them as compile-time constants and copies the values into any
 * class that reads them. A changed value therefore takes effect in those classes only once they
 * are recompiled.
 */
package com.tuya.smart.scene.house.bean;

public class BuryPointBean {

    /**
     * Each value is written verbatim and has no readable meaning, so the constant name is the only
     * guide to which choice it marks; this pair separates the manual choice from the smart one.
     */
    public static final String SCENE_AND_CHOOSE_MANUAL = "4r9R9pVxNM9AkwTIIPvxV";
    public static final String SCENE_AND_CHOOSE_SMART = "4sMshuPBw0LCqggndRDTo";

    /**
     * Identifiers for the action choices, named by whether the manual or the smart path is being
     * set up and by the option picked.
     */
    public static final String ACTION_CHOOSE_MANUAL_CHOOSE_DEV = "43zQ6Z5ko64Ba47eCFsrf";
    public static final String ACTION_CHOOSE_MANUAL_TOUCH_SMART = "4hgX5gsToswUVkUaHRfWs";
    public static final String ACTION_CHOOSE_SMART_CHOOSE_DEV = "4Uqc9amHXr3WllMNvFlOX";
    public static final String ACTION_CHOOSE_SMART_PUSH_MESSAGE = "4RnpMkYs96bF83UeBrifT";
    public static final String ACTION_CHOOSE_SMART_TOUCH_SMART = "4AsKmiz6AxOqF4JNVYTqW";
    public static final String ACTION_CHOOSE_SMART_EXECUTE_SCENE="4ogkeFZHi5Nrhf1vPQwZR";

    public static final String HOUSE_SCENE_FRAGMENT_ADD = "4fnu2ayJFRu9fjtUQ3R5j";
    public static final String HOUSE_SCENE_FRAGMENT_EDIT_DIALOG = "4JCV9KIyRh5GDTnfazwPP";

    public static final String HOUSE_SCENE_FRAGMENT_EDIT_DIALOG_SMART = "4rq8QbbcR31aS27nxmkc3";
    public static final String HOUSE_SCENE_FRAGMENT_EDIT_DIALOG_MANUAL = "4CaLmZEldK93aOKPRq9YV";

    public static final String HOUSE_SCENE_FRAGMENT_OPEN_SMART = "4E4qq5oF9Xtm4RS51VbIn";
    public static final String HOUSE_SCENE_FRAGMENT_CLOSE_SMART = "4BLsLTOqS52dfV04KBOva";

    public static final String HOUSE_SCENE_FRAGMENT_EDIT_SMART = "4IcQ6sVFL2HnMqYlVPMHo";

    public static final String HOUSE_SCENE_VIEW_MANAGER_EXECUTE = "41edqSThSxiNGInOJr2Rg";


    /**
     * Manual-scene editor identifiers for adding actions, renaming, changing the cover, deleting,
     * home display, and save or cancel.
     */
    public static final String BASE_SCENE_MANUAL_ADD_ACTION = "4T2ZmIoUCTvxdfjncDSg1";

    public static final String BASE_SCENE_MANUAL_EDIT_NAME = "4GJIWBWQiQNzDIhEIamlx";
    public static final String BASE_SCENE_MANUAL_EDIT_COVER = "4z13IiLXDrWpy10iFBDST";
    public static final String BASE_SCENE_MANUAL_DELETE = "428GW0VwesvXd2VIf0BAv";

    public static final String BASE_SCENE_MANUAL_SHOW_HOME = "48Q0dcOvjmHKXZLizsqcY";

    public static final String BASE_SCENE_MANUAL_SAVE = "4ZKJYy2aKCnD3dFfZUMOF";
    public static final String BASE_SCENE_MANUAL_CANCEL = "4B4oY13VplwkBRosMNYUP";


    /**
     * Smart-scene counterparts, which add condition entry and the one-versus-all selector on top
     * of the manual set.
     */
    public static final String BASE_SCENE_SMART_ADD_CONDITION = "42QSz8eYDiJoQavgHOwjD";
    public static final String BASE_SCENE_SMART_ADD_ACTION = "4lv1hVttYrkNwo0xiaFOK";

    public static final String BASE_SCENE_SMART_SELECTOR_ONE = "4se0csIYqDvL1DxvgL3VI";
    public static final String BASE_SCENE_SMART_SELECTOR_ALL = "4MZhFBLuaGyQcpnWFBSwP";

    public static final String BASE_SCENE_SMART_EDIT_NAME = "42t4UfIKmitcAZMEKpuRQ";
    public static final String BASE_SCENE_SMART_EDIT_COVER = "4txHyLsvjGMFKAv92lgQC";
    public static final String BASE_SCENE_SMART_DELETE = "4jqvdOq4Eqj6blCQBhEa6";

    public static final String BASE_SCENE_SMART_SAVE = "4dKK12y8znX9q3jCvwFoT";
    public static final String BASE_SCENE_SMART_CANCEL = "4XXQzOcNSvcNSiyGIV49b";


    /**
     * Condition-list identifiers; the DEV_ group names individual condition kinds, while the two
     * below name the device and timer list entries.
     */
    public static final String DEV_CONDITION_LIST_SUNSETRISE = "4zfFVQu24K1CxKOJLTDBl";
    public static final String DEV_CONDITION_LIST_TEMP = "4iwhgfLMZoYnjqczbMoCZ";
    public static final String DEV_CONDITION_LIST_HUMIDITY = "4wWsQvb9r9pUBE9E8JqIG";
    public static final String DEV_CONDITION_LIST_AQI = "4xwKXh00EpR2YJTBpPyRR";
    public static final String DEV_CONDITION_LIST_PM25 = "4eKNM64Ea9vOlT2D6GagL";
    public static final String DEV_CONDITION_LIST_CONDITION = "4Kutb5ugXFIoXe4USYgZO";

    public static final String CONDITION_LIST_DEV = "4yEto3s8j3KNE65tp1nJF";
    public static final String CONDITION_LIST_TIMER = "45JQaYU93B1DdciCMDbMg";


}

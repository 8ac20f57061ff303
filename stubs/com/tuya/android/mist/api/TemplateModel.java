/* Stand-in for MIST's template model: a template's name (its asset file), its JSON text and its parsed form. */
package com.tuya.android.mist.api;

public class TemplateModel {

    public final String name;
    /** 模板 JSON 文本；为 null 时 downloadTemplate 从 assets/name 读 */
    public String info;
    /** 解析后的模板（JSONObject），downloadTemplate 填入 */
    public Object template;

    public TemplateModel(String name, String info, Object template) {
        this.name = name;
        this.info = info;
        this.template = template;
    }
}

/*
 * Holds one MistConfigBean parsed from a JSON asset and looks up named sub-pages of its home page.
 * loadConfig must run first; until then every getter returns null.
 */
package unnamed;

import android.content.Context;

import com.alibaba.fastjson.JSONReader;
import com.tuya.smart.mistbase.bean.MistConfigBean;
import com.tuya.smart.mistbase.bean.PageBean;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class MistConfigManager {

    private static MistConfigManager instance;
    private MistConfigBean config;

    private MistConfigManager() {

    }

    /**
     * Lazily creates the single instance on first call.
     */
    public static MistConfigManager getInstance() {
        if (instance == null) {
            instance = new MistConfigManager();
        }
        return instance;
    }

    /**
     * Parses the whole asset with fastjson into MistConfigBean, replacing any earlier config; a
     * read failure is rethrown unchecked as RuntimeException.
     */
    public void loadConfig(Context context, String assetName) {
        try {
            InputStream inputStream = context.getAssets().open(assetName);
            JSONReader jsonReader = new JSONReader(new InputStreamReader(inputStream));
            config = jsonReader.readObject(MistConfigBean.class);
            inputStream.close();
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }


    public boolean isConfigLoaded() {
        return config != null;
    }

    public MistConfigBean getConfig() {
        return config;
    }

    public PageBean getDevListPage() {
        return findSubPage("dev_list");
    }

    public PageBean getPersonalCenterPage() {
        return findSubPage("personal_center");
    }

    /**
     * 根据pageName查询首页的子页面，如：dev_list
     */
    private PageBean findSubPage(String pageName) {
        // Returns the first sub-page whose name equals pageName exactly, or null when nothing
        // matches or no config is loaded.
        if (isConfigLoaded()) {
            for (PageBean pageBean : config.getHome().getSubPages()) {
                if (pageBean.getName().equals(pageName)) {
                    return pageBean;
                }
            }
        }
        return null;
    }
}

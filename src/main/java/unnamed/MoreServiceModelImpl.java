/*
 * Builds the sections of the "more services" screen from the list of third-party integrations.
 * Each integration becomes an entry with a localized title, icon, URL and discount flag. Entries
 * in group "1" go to the speech section and all others go to the often-used section, where four
 * name keys also get app, language and home parameters added to their URL. Empty sections are left
 * out, and the speech section always comes before the other one.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.tuya.smart.personal.R;
import com.tuya.smart.personal.base.bean.ServiceBean;
import com.tuya.smart.personal.base.bean.SingleServiceBean;
import com.tuya.smart.personal.base.bean.ThirdIntegrationBean;
import com.tuya.smart.personal.base.model.MoreServiceModel;
import com.syteno.stencil.manager.FamilyManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class MoreServiceModelImpl implements MoreServiceModel {
    @Override
    public List<ServiceBean> buildServiceList(Context context, ArrayList<ThirdIntegrationBean> services) {
        List<ServiceBean> serviceList = new ArrayList<>();
        ServiceBean speechServiceBean = new ServiceBean();
        speechServiceBean.setTitle(AppContextHolder.getAppContext().getString(R.string.personal_speech_service));
        List<SingleServiceBean> speechServices = new ArrayList<>();
        List<SingleServiceBean> oftenUsedServices = new ArrayList<>();
        for (ThirdIntegrationBean service : services) {
            SingleServiceBean serviceBean = new SingleServiceBean();
            // Every entry starts with the tag "echo"; only the four name keys handled below
            // replace it with their own key.
            serviceBean.setTag("echo");
            String serviceTitle = resolveTitle(context, service);
            serviceBean.setTitle(serviceTitle);
            serviceBean.setIcon(service.getIconV2());
            serviceBean.setUrl(service.getUrl());
            // The discount mark is off only when the icon flag is exactly "0"; null or any other
            // value turns it on.
            if(TextUtils.equals(service.getIconShow(),"0")) serviceBean.setDiscounts(false);
            else serviceBean.setDiscounts(true);
            // Group "1" selects the speech section; every other group value, including null, goes
            // to often-used services.
            if (TextUtils.equals(service.getGroup(), "1")) {
                speechServices.add(serviceBean);
            } else {
                if (TextUtils.equals(service.getNameKey(), "personal_push_call_service")) {
                    // The app id comes from an integer resource, the language from the default
                    // locale and the home id from the current family; these first two keys start
                    // the query with "?".
                    serviceBean.setUrl(serviceBean.getUrl() + "?appId=" + context.getResources().getInteger(R.integer.appId) + "&lang=" + Locale.getDefault().getLanguage() + "&homeId=" + FamilyManager.getInstance().getCurrentHomeId());
                    serviceBean.setTag("personal_push_call_service");
                } else if(TextUtils.equals(service.getNameKey(),"personal_ipc_service_order_list")){
                    serviceBean.setUrl(serviceBean.getUrl() + "?appId=" + context.getResources().getInteger(R.integer.appId) + "&lang=" + Locale.getDefault().getLanguage() + "&homeId=" + FamilyManager.getInstance().getCurrentHomeId());
                    serviceBean.setTag("personal_ipc_service_order_list");
                } else if(TextUtils.equals(service.getNameKey(),"personal_ipc_service_cloud_storage")){
                    // These two keys add the same parameters with "&" rather than "?", so they are
                    // joined onto the URL as it already stands.
                    serviceBean.setUrl(serviceBean.getUrl() + "&appId=" + context.getResources().getInteger(R.integer.appId) + "&lang=" + Locale.getDefault().getLanguage() + "&homeId=" + FamilyManager.getInstance().getCurrentHomeId());
                    serviceBean.setTag("personal_ipc_service_cloud_storage");
                } else if(TextUtils.equals(service.getNameKey(),"personal_ipc_service_body_detection")){
                    serviceBean.setUrl(serviceBean.getUrl() + "&appId=" + context.getResources().getInteger(R.integer.appId) + "&lang=" + Locale.getDefault().getLanguage() + "&homeId=" + FamilyManager.getInstance().getCurrentHomeId());
                    serviceBean.setTag("personal_ipc_service_body_detection");
                }
                // Entries are added to often-used services whether or not their name key matched
                // one of the four cases.
                oftenUsedServices.add(serviceBean);
            }
        }

        speechServiceBean.setList(speechServices);
        // The speech section is added only when it holds at least one entry.
        if (speechServices.size() > 0) {
            serviceList.add(speechServiceBean);
        }

        ServiceBean oftenUsedServiceBean = new ServiceBean();
        oftenUsedServiceBean.setTitle(AppContextHolder.getAppContext().getString(R.string.personal_more_services));
        oftenUsedServiceBean.setList(oftenUsedServices);
        if (oftenUsedServices.size() > 0) {
            serviceList.add(oftenUsedServiceBean);
        }
        return serviceList;
    }

    private String resolveTitle(Context context, ThirdIntegrationBean serviceBean) {
        String nameKey = serviceBean.getNameKey();
        String serviceTitle;
        try {
            // getIdentifier returns 0 when no string resource has this name, and getString(0) then
            // throws, so the remark is used instead. The same happens when nameKey is null.
            int id = context.getResources().getIdentifier(nameKey, "string", context.getPackageName());
            serviceTitle = context.getString(id);
        } catch (Exception e) {
            serviceTitle = serviceBean.getRemark();
        }

        return serviceTitle;
    }
}

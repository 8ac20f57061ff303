/*
 * Starts configuration by routing to the "bleScan" page instead of the base Wi-Fi choose page. It
 * reports EZ as its type and uses an EZ status model for tips and help links, and a page-close
 * event from the bus makes the view exit.
 */
package unnamed;

import android.content.Context;

import com.tuya.smart.tuyaconfig.base.model.IDeviceStatusModel;
import com.tuya.smart.tuyaconfig.base.view.IDeviceConfigView;
import com.syteno.stencil.event.PageCloseEvent;
import com.syteno.stencil.event.type.PageCloseEventModel;

public class BleScanConfigPresenter extends DeviceConfigPresenter implements PageCloseEvent {
    public BleScanConfigPresenter(Context context, IDeviceConfigView view) {
        super(context, view);
    }

    @Override
    public void startConfig() {
        UrlRouter.execute(UrlRouter.build(context, "bleScan"));
    }
    @Override
    public ConfigType getConfigType() {
        return ConfigType.EZ;
    }

    @Override
    public IDeviceStatusModel createStatusModel(Context context) {
        return new EzStatusModel(context);
    }



    @Override
    public void switchConfigType(ConfigType configType) {
        // Ignores the requested type, so the base configType stays EZ and any step-change event
        // sends the user to the "bleScan" route again.
        startConfig();
    }

    @Override
    public void onEvent(PageCloseEventModel event) {
        view.exit();
    }

}

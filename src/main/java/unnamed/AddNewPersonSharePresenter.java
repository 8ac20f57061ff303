/*
 * Drives a screen that shares devices or a home with a person identified by phone number. The
 * number is typed or picked from the system contacts, and the dialing code comes from saved
 * preferences, the device location or a country picker; both are pushed to the view. Each share
 * method reads the number from the view, validates it, and passes it with the stored phoneCode and
 * the current home id to AddNewPersonShareModel, which replies through mHandler so handleMessage
 * can close screens or show errors. phoneCode starts null, so loadDefaultCountry or a
 * country-picker result should run before any share.
 */
package unnamed;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.provider.ContactsContract;
import android.text.TextUtils;

import com.tuya.smart.android.base.TuyaSmartSdk;
import com.tuya.smart.android.common.utils.TyCommonUtil;
import com.tuya.smart.android.mvp.bean.Result;
import com.tuya.smart.android.mvp.presenter.BasePresenter;
import com.tuya.smart.personal.base.view.share.IAddNewPersonShareView;
import com.tuya.smart.uispecs.component.util.FamilyDialogUtils;
import com.syteno.stencil.R;
import com.syteno.stencil.bean.location.LocationBean;
import com.syteno.stencil.event.EventSender;
import com.syteno.stencil.location.TuyaLocationManager;
import com.syteno.stencil.manager.FamilyManager;
import com.syteno.stencil.utils.ActivityUtils;
import com.syteno.stencil.utils.PreferencesGlobalUtil;

import java.util.ArrayList;

public class AddNewPersonSharePresenter extends BasePresenter {
    private final Activity activity;
    private final IAddNewPersonShareView view;
    /**
     * Dialing code without a plus sign, such as "86" or "1"; set by loadDefaultCountry or a 1002
     * result and read by every share method.
     */
    private String phoneCode;
    private String countryName;
    private AddNewPersonShareModel contactModel;

    public AddNewPersonSharePresenter(Activity activity, IAddNewPersonShareView view) {
        this.activity = activity;
        this.view = view;
        // The model gets the inherited mHandler, so its results arrive as messages in
        // handleMessage on this presenter.
        contactModel = new AddNewPersonShareModel(activity, mHandler);
    }

    /**
     * Handles results of activities started by pickContact (1001) and openCountrySelector (1002);
     * any other request code is ignored.
     */
    public void handleActivityResult(int requestCode, int resultCode, Intent data) {

        switch (requestCode) {
            case 1001:
                if (resultCode == Activity.RESULT_OK) {
                    ContentResolver contentResolver = activity.getContentResolver();
                    Uri uri = data.getData();
                    if (uri == null) {
                        return;
                    }

                    // Queries the picked contact; only the first row is read, for its _ID.
                    Cursor cursor = contentResolver.query(uri, null, null, null, null);
                    if (cursor == null) {
                        return;
                    }

                    cursor.moveToFirst();
                    //取得联系人ID
                    String contactId = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts._ID));
                    // Phone numbers live in a separate data table keyed by CONTACT_ID, so a second
                    // query with a bound parameter fetches every number of that contact.
                    String selection = ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = ?";
                    Cursor phone = contentResolver.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null, selection, new String[]{contactId}, null);
                    if (phone == null) {
                        return;
                    }

                    // Each non-empty number is passed on in turn, so for a contact with several
                    // numbers the view ends up showing the last one.
                    while (phone.moveToNext()) {
                        String phoneNumber = phone.getString(phone.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                        if (!TextUtils.isEmpty(phoneNumber)) {
                            setMobileNumber(phoneNumber);
                        }
                    }
                    phone.close();
                }
                break;
            case 1002:
                if (resultCode == Activity.RESULT_OK) {
                    // Both extras come back from the country list screen and are stored before the
                    // view is updated with them together.
                    countryName = data.getStringExtra("COUNTRY_NAME");
                    phoneCode = data.getStringExtra("PHONE_CODE");
                    view.setCountry(countryName, phoneCode);
                }
                break;

        }
    }

    private void setMobileNumber(String phoneNumber) {
        // Strips spaces, dashes and the "+86" prefix: "+86 138-0000-0000" becomes "13800000000".
        // Other prefixes keep their plus sign, so "+1 555" becomes "+1555".
        phoneNumber = phoneNumber.replace(" ", "").replace("+86", "").replace("-", "");
        view.setMobile(phoneNumber);


    }

    @Override
    public boolean handleMessage(Message msg) {
        // Code 41 closes earlier activities through EventSender, finishes this one and posts an
        // EmptyStub on the SDK event bus; -30 carries a Result whose error text is shown in a
        // dialog; 53 only finishes the activity.
        switch (msg.what) {
            case 41:
                EventSender.closeBeforeActivity();
                activity.finish();
                TuyaSmartSdk.getEventBus().post(new EmptyStub());
                break;

            case -30:
                Result result = (Result) msg.obj;
                FamilyDialogUtils.showMessageDialog(activity, result.error, null);
                break;

            case 53:
                activity.finish();
                break;
        }

        // Every code, matched or not, also goes to the base handler.
        return super.handleMessage(msg);
    }

    /**
     * 检测手机号规则
     */
    private boolean checkMobile(String account) {
        // An empty number and one AccountUtil rejects get the same toast; returning false makes
        // the caller stop before reaching the model.
        if (TextUtils.isEmpty(account) || AccountUtil.isInvalidMobile(account)) {
            ToastUtil.showToast(activity, R.string.username_phone_is_null);
            return false;
        }
        return true;
    }

    /**
     * 通讯录选择
     */
    public void pickContact() {
        Intent intent = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
        // Request code 1001 ties the picker's answer to the contact branch of
        // handleActivityResult.
        ActivityUtils.startActivityForResult(activity, intent, 1001, 0, false);
    }


    /**
     * 加载默认选定的国家
     */
    public void loadDefaultCountry() {
        // Saved values win; the location is consulted only when either saved value is empty.
        countryName = PreferencesGlobalUtil.getString("countryName");
        phoneCode = PreferencesGlobalUtil.getString("phoneCode");
        if (TextUtils.isEmpty(countryName) || TextUtils.isEmpty(phoneCode)) {
            LocationBean locationBean = TuyaLocationManager.getInstance(activity).getLocation();
            // The location is used only if it has a country code and its language equals the app's
            // current language; otherwise the code falls back to China with "86" when AccountUtil
            // reports a Chinese locale, or to the USA with "1".
            if (locationBean == null || TextUtils.isEmpty(locationBean.getCountryCode()) || !TextUtils.equals(locationBean.getLang(), TyCommonUtil.getLang(activity))) {
                if (AccountUtil.isChinese(activity)) {
                    phoneCode = "86";
                    countryName = activity.getString(R.string.login_China);
                } else {
                    phoneCode = "1";
                    countryName = activity.getString(R.string.login_USA);
                }
            } else {
                phoneCode = locationBean.getPhoneCode();
                countryName = locationBean.getCountryName();
            }
        }
        view.setCountry(countryName, phoneCode);
    }

    public void openCountrySelector() {
        Bundle bundle = new Bundle();
        // Request code 1002 routes the chosen country back to handleActivityResult.
        UrlRouter.execute(UrlRouter.makeRequest(activity, "country_list", bundle, 1002));
    }

    /**
     * @param deviceIdList 设备列表
     */
    public void shareToMember(ArrayList<String> deviceIdList) {
        // The number is read from the view at call time; the trailing false is passed to the
        // model's shareToMember as given.
        String account = view.getMobile();
        String countryCode = this.phoneCode;
        long homeId = FamilyManager.getInstance().getCurrentHomeId();
        if (!checkMobile(account)) {
            // 错误提示
            return;
        }

        contactModel.shareToMember(homeId, countryCode, account, deviceIdList, false);

    }

    /**
     * Same validation as shareToMember, but calls the model's direct share, which takes no boolean
     * flag.
     */
    public void shareToMemberDirect(ArrayList<String> deviceIdList) {
        String account = view.getMobile();
        String countryCode = this.phoneCode;
        long homeId = FamilyManager.getInstance().getCurrentHomeId();
        if (!checkMobile(account)) {
            // 错误提示
            return;
        }

        contactModel.shareToMemberDirect(homeId, countryCode, account, deviceIdList);
    }

    public void shareToHome(long homeId) {
        String account = view.getMobile();
        String countryCode = this.phoneCode;
       // The model receives the current home id as its first argument and the homeId parameter as
       // its last.
       long gwId = FamilyManager.getInstance().getCurrentHomeId();
        if (!checkMobile(account)) {
            // 错误提示
            return;
        }
        contactModel.shareToHome(gwId, countryCode, account, homeId);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Base cleanup runs first, then the model's own onDestroy.
        contactModel.onDestroy();
    }
}

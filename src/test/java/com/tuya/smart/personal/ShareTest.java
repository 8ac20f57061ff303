package com.tuya.smart.personal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.tuya.smart.R;
import com.tuya.smart.app.DemoHome;
import com.tuya.smart.cloud.TuyaCloud;
import com.tuya.smart.personal.base.activity.share.AddNewPersonShareActivity;
import com.tuya.smart.personal.base.activity.share.SelectDevsToShareActivity;
import com.tuya.smart.personal.base.activity.share.SharedActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import unnamed.UrlRouter;

/** P9: sharing devices, from the route the home tab's share tip sends (friend). */
@RunWith(RobolectricTestRunner.class)
public class ShareTest {
    private PersonalTab tab;
    private SharedActivity shared;
    private String other;

    @Before
    public void setUp() throws Exception {
        DemoHome.seed(true);
        other = TuyaCloud.getInstance().register("1", "5551234", "pw").getUid();
        tab = new PersonalTab();
        UrlRouter.execute(UrlRouter.makeBuilder(tab.home, "friend"));
        shared = PersonalTab.open(tab.nextStarted());
    }

    @After
    public void tearDown() {
        tab.close();
    }

    /** picks the devices by name and enters the account on the new-person page */
    private AddNewPersonShareActivity share(String account, String... names) throws Exception {
        shared.findViewById(R.id.btn_add_share).performClick();
        SelectDevsToShareActivity select = PersonalTab.open(shadowOf(shared).getNextStartedActivity());
        LinearLayout boxes = select.findViewById(R.id.check_list);
        for (int i = 0; i < boxes.getChildCount(); i++) {
            CheckBox box = (CheckBox) boxes.getChildAt(i);
            for (String name : names) {
                if (box.getText().toString().startsWith(name)) {
                    box.setChecked(true);
                }
            }
        }
        select.findViewById(R.id.btn_save).performClick();
        AddNewPersonShareActivity person = PersonalTab.open(shadowOf(select).getNextStartedActivity());
        ((EditText) person.findViewById(R.id.et_account)).setText(account);
        person.findViewById(R.id.btn_share).performClick();
        PersonalTab.idle();
        return person;
    }

    @Test
    public void devicesAreSharedWithAnAccountOfTheCountryAndTheShareCanBeRemoved() throws Exception {
        AddNewPersonShareActivity person = share("5551234", "Fan");
        assertTrue(person.isFinishing());
        assertEquals("United States +1", ((TextView) person.findViewById(R.id.tv_country)).getText().toString());
        assertEquals(1, TuyaCloud.getInstance().personal().shares().sharedWith(other).size());
        assertTrue(TuyaCloud.getInstance().personal().shares().sharedWith(other).contains(DemoHome.fan));

        shared.reload();
        PersonalTab.idle();
        ListView sent = shared.findViewById(R.id.lv_sent);
        assertEquals(1, sent.getAdapter().getCount());
        sent.getOnItemLongClickListener().onItemLongClick(sent, null, 0, 0);
        PersonalTab.idle();
        assertTrue(TuyaCloud.getInstance().personal().shares().sharedWith(other).isEmpty());
        assertEquals(0, sent.getAdapter().getCount());
    }

    @Test
    public void sharingWithAnUnknownAccountIsRefused() throws Exception {
        AddNewPersonShareActivity person = share("5559999", "Fan");
        assertTrue(!person.isFinishing());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(TuyaCloud.getInstance().personal().shares().sent().isEmpty());
    }

    @Test
    public void theReceiverSeesWhoSharedWithThem() throws Exception {
        share("5551234", "Fan", "Desk Lamp");
        TuyaCloud.getInstance().login("1", "5551234", "pw");
        shared.reload();
        PersonalTab.idle();
        ListView received = shared.findViewById(R.id.lv_received);
        assertEquals(1, received.getAdapter().getCount());
        assertEquals("demo@example.com", ((com.tuya.smart.home.sdk.bean.SharedUserInfoBean) received.getAdapter().getItem(0)).getUserName());
    }
}

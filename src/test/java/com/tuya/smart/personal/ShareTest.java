/*
 * Robolectric test of device sharing. setUp registers a second account and routes "friend" from
 * the home activity to open the shared page. share() walks from that page through device selection
 * to the new-person page and submits an account. The tests check the share recorded in the cloud,
 * the sent and received lists after a reload, the share detail page, the dev_share_edit route for
 * one device, the refusal of an unknown account, and what the receiver sees after logging in as
 * the other account.
 */
package com.tuya.smart.personal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.tuya.smart.R;
import com.tuya.smart.app.DemoHome;
import com.tuya.smart.cloud.TuyaCloud;
import com.tuya.smart.personal.base.activity.share.AddNewPersonShareActivity;
import com.tuya.smart.personal.base.activity.share.DevShareEditActivity;
import com.tuya.smart.personal.base.activity.share.ShareDevsDetailActivity;
import com.tuya.smart.personal.base.activity.share.SelectDevsToShareActivity;
import com.tuya.smart.personal.base.activity.share.SharedActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import unnamed.UrlRouter;

/** P9: sharing devices, from the route the home tab's share tip sends (friend), and a device's sharing (dev_share_edit). */
@RunWith(RobolectricTestRunner.class)
public class ShareTest {
    private PersonalTab tab;
    private SharedActivity shared;
    /**
     * Uid of the second account; the cloud's shares are looked up by it.
     */
    private String other;

    @Before
    public void setUp() throws Exception {
        DemoHome.seed(true);
        // Registered with code "1" and number 5551234, the account the tests share with.
        other = TuyaCloud.getInstance().register("1", "5551234", "pw").getUid();
        tab = new PersonalTab();
        // The "friend" route started from the home activity opens the shared page, taken with
        // tab.nextStarted.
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
                // Prefix match on the box text: a box is checked if any given name starts it, so
                // "Fan" matches a box whose text starts with Fan.
                if (box.getText().toString().startsWith(name)) {
                    box.setChecked(true);
                }
            }
        }
        select.findViewById(R.id.btn_save).performClick();
        // Saving the selection starts the new-person page.
        AddNewPersonShareActivity person = PersonalTab.open(shadowOf(select).getNextStartedActivity());
        ((EditText) person.findViewById(R.id.et_account)).setText(account);
        person.findViewById(R.id.btn_share).performClick();
        // Idles so the share request completes; a finishing page then means it succeeded.
        PersonalTab.idle();
        return person;
    }

    @Test
    public void devicesAreSharedWithAnAccountOfTheCountryAndTheShareCanBeRemoved() throws Exception {
        AddNewPersonShareActivity person = share("5551234", "Fan");
        assertTrue(person.isFinishing());
        // Shows the country the account number is read in.
        assertEquals("United States +1", ((TextView) person.findViewById(R.id.tv_country)).getText().toString());
        assertEquals(1, TuyaCloud.getInstance().personal().shares().sharedWith(other).size());
        assertTrue(TuyaCloud.getInstance().personal().shares().sharedWith(other).contains(DemoHome.fan));

        // Reload so that the sent list reflects the new share.
        shared.reload();
        PersonalTab.idle();
        ListView sent = shared.findViewById(R.id.lv_sent);
        assertEquals(1, sent.getAdapter().getCount());
        // Calls the listener directly with a null view at position 0, which removes the whole
        // share.
        sent.getOnItemLongClickListener().onItemLongClick(sent, null, 0, 0);
        PersonalTab.idle();
        assertTrue(TuyaCloud.getInstance().personal().shares().sharedWith(other).isEmpty());
        assertEquals(0, sent.getAdapter().getCount());
    }

    /** the recycler laid out as on a phone screen */
    private static RecyclerView laidOut(android.app.Activity page, int id) {
        RecyclerView list = page.findViewById(id);
        // Measured at exactly 480 wide and at most 800 high, then laid out, so the recycler
        // creates its row views.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 480, 800);
        return list;
    }

    private static String text(RecyclerView list, int row, int id) {
        TextView view = list.getChildAt(row).findViewById(id);
        // Returns null for a hidden text view, so tests can assert that a field is hidden.
        return view.getVisibility() == View.VISIBLE ? view.getText().toString() : null;
    }

    @Test
    public void aShareShowsItsDevicesWhereTheyStandAndOneDeviceIsTakenOutOfIt() throws Exception {
        share("5551234", "Fan", "Desk Lamp");
        shared.reload();
        PersonalTab.idle();
        ListView sent = shared.findViewById(R.id.lv_sent);
        sent.performItemClick(null, 0, 0);
        ShareDevsDetailActivity detail = PersonalTab.open(shadowOf(shared).getNextStartedActivity());
        RecyclerView devices = laidOut(detail, R.id.rv_list);
        // Both shared devices have rows.
        assertEquals(2, devices.getChildCount());
        // Desk Lamp comes before Fan in row order.
        assertEquals("Desk Lamp", text(devices, 0, R.id.tv_share_devs_name));
        // The room text joins the home name and the room name with two spaces.
        assertEquals("My Home  Living Room", text(devices, 0, R.id.tv_share_devs_room));
        // A long press on a device takes it out of the share, leaving only the fan.
        devices.getChildAt(0).performLongClick();
        PersonalTab.idle();
        assertEquals(java.util.Collections.singleton(DemoHome.fan), TuyaCloud.getInstance().personal().shares().sharedWith(other));
        assertEquals("Fan", text(laidOut(detail, R.id.rv_list), 0, R.id.tv_share_devs_name));

        // from the fan's settings (route dev_share_edit): who it is shared with; a long press ends it
        UrlRouter.execute(UrlRouter.makeBuilder(shared, "dev_share_edit").putString("intent_devid", DemoHome.fan));
        DevShareEditActivity edit = PersonalTab.open(shadowOf(shared).getNextStartedActivity());
        RecyclerView users = laidOut(edit, R.id.rv_list);
        assertEquals("5551234", text(users, 0, R.id.tv_phone_number));
        users.getChildAt(0).performLongClick();
        PersonalTab.idle();
        assertTrue(TuyaCloud.getInstance().personal().shares().sharedWith(other).isEmpty());
        // The recycler is laid out again, so the removed user's row is gone.
        assertEquals(0, laidOut(edit, R.id.rv_list).getChildCount());
    }

    @Test
    public void devicesSharedWithMeAreListedAsNotShareable() throws Exception {
        // Adds a device shared into the demo home from another account; it must be listed as not
        // shareable, with the home name in its room field.
        TuyaCloud.getInstance().addSharedDevice(DemoHome.homeId, "Neighbour Plug", null, true);
        shared.findViewById(R.id.btn_add_share).performClick();
        SelectDevsToShareActivity select = PersonalTab.open(shadowOf(shared).getNextStartedActivity());
        assertEquals(3, ((LinearLayout) select.findViewById(R.id.check_list)).getChildCount());
        RecyclerView notShareable = laidOut(select, R.id.rv_not_support_share);
        assertEquals(1, notShareable.getChildCount());
        assertEquals("Neighbour Plug", text(notShareable, 0, R.id.tv_devs_name));
        assertEquals("My Home", text(notShareable, 0, R.id.tv_devs_room));
    }

    @Test
    public void sharingWithAnUnknownAccountIsRefused() throws Exception {
        AddNewPersonShareActivity person = share("5559999", "Fan");
        // A refused account leaves the page open with a dialog shown, and nothing is recorded as
        // sent.
        assertTrue(!person.isFinishing());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(TuyaCloud.getInstance().personal().shares().sent().isEmpty());
    }

    @Test
    public void theReceiverSeesWhoSharedWithThem() throws Exception {
        share("5551234", "Fan", "Desk Lamp");
        // Logs in as the other account; the reload then reads received shares as that user.
        TuyaCloud.getInstance().login("1", "5551234", "pw");
        shared.reload();
        PersonalTab.idle();
        ListView received = shared.findViewById(R.id.lv_received);
        assertEquals(1, received.getAdapter().getCount());
        // The received entry names the sharer by account.
        assertEquals("demo@example.com", ((com.tuya.smart.home.sdk.bean.SharedUserInfoBean) received.getAdapter().getItem(0)).getUserName());
        received.performItemClick(null, 0, 0);
        ShareDevsDetailActivity detail = PersonalTab.open(shadowOf(shared).getNextStartedActivity());
        RecyclerView devices = laidOut(detail, R.id.rv_list);
        assertEquals("Desk Lamp", text(devices, 0, R.id.tv_devs_name));
        assertEquals("Fan", text(devices, 1, R.id.tv_devs_name));
        // text returns null here because the room view is hidden.
        assertEquals("the sharer's rooms stay hidden", null, text(devices, 0, R.id.tv_share_devs_room));
        // The add button is hidden for a received share.
        assertEquals(View.GONE, detail.findViewById(R.id.btn_add).getVisibility());
    }
}

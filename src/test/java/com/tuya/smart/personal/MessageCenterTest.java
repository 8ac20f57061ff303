/*
 * Tests the message centre opened from the Me tab's menu. setUp adds two messages, opens the
 * centre through the menu item, and keeps the tab and page for every test. list() measures and
 * lays out the RecyclerView so its rows exist, and texts() reads one text view from each row. The
 * tests cover order, time, the video flag and the read flag, the link of a message, the menu's red
 * dot, and deletion down to the empty state.
 */
package com.tuya.smart.personal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.tuya.smart.R;
import com.tuya.smart.app.DemoHome;
import com.tuya.smart.cloud.TuyaCloud;
import com.tuya.smart.personal.base.activity.MessageCenterActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** P7: the message centre from the Me tab's menu. */
@RunWith(RobolectricTestRunner.class)
public class MessageCenterTest {
    private PersonalTab tab;
    private MessageCenterActivity center;

    @Before
    public void setUp() throws Exception {
        DemoHome.seed(true);
        // The first message has a link and no media, and its time is 100 seconds earlier than the
        // second message.
        TuyaCloud.getInstance().personal().addMessage(1, "Door opened", "https://img.example/alarm.png", "syteNo://panel_rn", 1700000000L, null);
        // The second message carries two media addresses joined by ';', which the row shows with
        // the video flag.
        TuyaCloud.getInstance().personal().addMessage(3, "Motion seen", "https://img.example/alarm.png", null, 1700000100L,
                "https://img.example/m1.mp4;https://img.example/m1.jpg");
        tab = new PersonalTab();
        tab.menuItem("Message Center").performClick();
        center = PersonalTab.open(tab.nextStarted());
    }

    @After
    public void tearDown() {
        tab.close();
    }

    private RecyclerView list() {
        RecyclerView list = center.findViewById(R.id.rv_message_list);
        // Lays the list out at 1080 by 4000 so that the RecyclerView creates its row views; it has
        // no children before layout.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        return list;
    }

    private List<String> texts(int id) {
        List<String> texts = new ArrayList<>();
        // Each call lays the list out again, so the rows reflect the latest data.
        RecyclerView list = list();
        for (int i = 0; i < list.getChildCount(); i++) {
            texts.add(((TextView) list.getChildAt(i).findViewById(id)).getText().toString());
        }
        return texts;
    }

    @Test
    public void listsTheMessagesNewestFirstWithTheirTextAndTimeAndMarksThemRead() {
        List<String> titles = texts(R.id.tv_message_title);
        assertEquals(2, titles.size());
        // Newest first: the later "Motion seen" message is in row 0.
        assertEquals("Motion seen", titles.get(0));
        assertEquals("Door opened", titles.get(1));
        assertTrue(texts(R.id.tv_msg_time).get(1).startsWith("2023-11-"));
        assertEquals(View.VISIBLE, list().getChildAt(0).findViewById(R.id.iv_video_flag).getVisibility());
        // Showing the list marks the cloud's first message as read.
        assertTrue((Boolean) TuyaCloud.getInstance().personal().getMessages().get(0).get("read"));

        // Clicking the older message starts its link.
        list().getChildAt(1).findViewById(R.id.message_click).performClick();
        assertEquals("syteNo://panel_rn", org.robolectric.Shadows.shadowOf(center).getNextStartedActivity().getDataString());
    }

    @Test
    public void theMessageItemsDotGoesOnceTheMessagesAreRead() {
        // The menu item shows one red dot while a message is unread.
        assertEquals(1, PersonalTab.nodes(tab.menuItem("Message Center"), "menu_red_dot").size());
        center.finish();
        // Pausing and resuming the tab refreshes the menu, and by then the dot is gone.
        tab.controller.pause().resume();
        PersonalTab.idle();
        assertTrue(PersonalTab.nodes(tab.menuItem("Message Center"), "menu_red_dot").isEmpty());
    }

    @Test
    public void deletingTheLastMessagesEmptiesTheListAndTheCloud() {
        // Edit mode turns the rows' iv_choose check boxes on; the first row is checked and
        // deleted.
        center.findViewById(R.id.btn_edit).performClick();
        RecyclerView list = list();
        ((CheckBox) list.getChildAt(0).findViewById(R.id.iv_choose)).setChecked(true);
        center.findViewById(R.id.btn_delete).performClick();
        PersonalTab.idle();
        // One message is left, both in the cloud and in the list.
        assertEquals(1, TuyaCloud.getInstance().personal().getMessages().size());
        assertEquals(1, list().getChildCount());

        center.findViewById(R.id.btn_edit).performClick();
        // Select all followed by delete removes the rest, leaving the cloud and the list empty and
        // showing tv_empty.
        center.findViewById(R.id.btn_select_all).performClick();
        center.findViewById(R.id.btn_delete).performClick();
        PersonalTab.idle();
        assertTrue(TuyaCloud.getInstance().personal().getMessages().isEmpty());
        assertEquals(0, list().getChildCount());
        assertEquals(View.VISIBLE, center.findViewById(R.id.tv_empty).getVisibility());
    }
}

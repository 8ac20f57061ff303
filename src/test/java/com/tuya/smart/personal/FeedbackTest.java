/*
 * Tests the help and feedback flow reached from the Me tab. setUp adds two feedback types, opens
 * the page through the URL router, and keeps it as feedback. open() clicks a type row there and
 * opens the add page it starts. One test attaches a picture, waits for its upload, and submits. It
 * then checks what the cloud stored and that the sent feedback is listed. The other test shows
 * that an empty submission is refused.
 */
package com.tuya.smart.personal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tuya.smart.R;
import com.tuya.smart.app.DemoHome;
import com.tuya.smart.cloud.TuyaCloud;
import com.tuya.smart.personal.base.activity.feedback.FeedbackActivity;
import com.tuya.smart.personal.base.activity.feedback.FeedbackAddActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Map;

import unnamed.UrlRouter;

/** P8: help and feedback, with a picture uploaded to the cloud storage. */
@RunWith(RobolectricTestRunner.class)
public class FeedbackTest {
    private PersonalTab tab;
    private FeedbackActivity feedback;

    @Before
    public void setUp() throws Exception {
        DemoHome.seed(true);
        // Each type has a name, a numeric id and a description; the type rows are found by their
        // description.
        TuyaCloud.getInstance().personal().addFeedbackType("Devices", 3, "Device cannot be added");
        TuyaCloud.getInstance().personal().addFeedbackType("Other", 9, "Something else");
        tab = new PersonalTab();
        // The router opens the feedback page from the tab's home activity; nextStarted() then
        // yields its intent.
        UrlRouter.execute(UrlRouter.makeBuilder(tab.home, "helpAndFeedBack"));
        feedback = PersonalTab.open(tab.nextStarted());
    }

    @After
    public void tearDown() {
        // Closes the tab after each test.
        tab.close();
    }

    private FeedbackAddActivity open(String type) throws Exception {
        PersonalTab.row(feedback, type).performClick();
        return PersonalTab.open(shadowOf(feedback).getNextStartedActivity());
    }

    @Test
    public void feedbackWithAPictureReachesTheCloudAndIsListed() throws Exception {
        LinearLayout types = feedback.findViewById(R.id.ll_feedback_types);
        assertEquals(4, types.getChildCount());
        FeedbackAddActivity add = open("Device cannot be added");
        // The picture is a small file in the cache that stands for an image.
        File picture = new File(add.getCacheDir(), "shot.jpg");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            out.write("jpeg bytes".getBytes());
        }
        add.findViewById(R.id.btn_picture).performClick();
        Intent pick = shadowOf(add).getNextStartedActivity();
        // Answers the picker's intent with the file's URI, as a chosen image would.
        shadowOf(add).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        // The upload is asynchronous, so the test polls up to 20 times at 100 ms until the upload
        // key shows in tv_picture.
        for (int i = 0; i < 20 && ((TextView) add.findViewById(R.id.tv_picture)).getText().length() == 0; i++) {
            Thread.sleep(100);
            PersonalTab.idle();
        }
        String key = ((TextView) add.findViewById(R.id.tv_picture)).getText().toString();
        // The cloud storage holds the written bytes under that key.
        assertEquals("jpeg bytes", TuyaCloud.getInstance().stat.getFiles().get(key));

        ((EditText) add.findViewById(R.id.et_content)).setText("The lamp is not found");
        ((EditText) add.findViewById(R.id.et_contact)).setText("demo@example.com");
        add.findViewById(R.id.btn_submit).performClick();
        PersonalTab.idle();
        assertTrue(add.isFinishing());
        Map<String, Object> sent = TuyaCloud.getInstance().personal().getFeedbacks().get(0);
        assertEquals("The lamp is not found", sent.get("content"));
        assertEquals(key, sent.get("pictures"));
        // hdType 3 is the id of "Devices", the type whose description was chosen.
        assertEquals(3, sent.get("hdType"));

        feedback.finish();
        // Reopens the feedback page so that the list is loaded again.
        feedback = PersonalTab.open(new Intent(feedback, FeedbackActivity.class));
        // The row lookup for the sent content is the check that the feedback is listed.
        PersonalTab.row(feedback, "The lamp is not found");
    }

    @Test
    public void emptyFeedbackIsRefused() throws Exception {
        // Opens the "Something else" type, id 9, and submits with no content.
        FeedbackAddActivity add = open("Something else");
        add.findViewById(R.id.btn_submit).performClick();
        PersonalTab.idle();
        // The page stays open and nothing reaches the cloud.
        assertFalse(add.isFinishing());
        assertTrue(TuyaCloud.getInstance().personal().getFeedbacks().isEmpty());
    }
}

/*
 * Builds the help and feedback page from two separate models, each reporting through its own
 * SafeHandler. The type model fills the feedback-type rows once, in onCreate. The talk model
 * refills the list of existing feedback conversations on every onResume. Clickable type rows open
 * FeedbackAddActivity with that type's hdType and title. Both models are released in onDestroy.
 */
package com.tuya.smart.personal.base.activity.feedback;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syteno.stencil.base.activity.BaseActivity;
import com.tuya.smart.android.common.utils.SafeHandler;
import com.tuya.smart.android.mvp.bean.Result;
import com.tuya.smart.personal.R;
import com.tuya.smart.personal.base.bean.FeedbackTalkBean;
import com.tuya.smart.personal.base.bean.FeedbackTypeViewBean;

import java.util.List;

import unnamed.FeedbackTalkModel;
import unnamed.FeedbackTypeModel;

/**
 * 帮助与反馈（路由 helpAndFeedBack）：按组列出反馈类型，点选后填写；下面是已有的反馈会话
 */
public class FeedbackActivity extends BaseActivity implements Handler.Callback {
    private FeedbackTypeModel mTypeModel;
    private FeedbackTalkModel mTalkModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.personal_activity_feedback);
        // This handler routes the type model's messages to this activity's handleMessage. The talk
        // model below gets its own lambda callback, so both models can report the same what value
        // without being confused.
        SafeHandler handler = new SafeHandler(this, this);
        mTypeModel = new FeedbackTypeModel(this, handler);
        mTalkModel = new FeedbackTalkModel(this, new SafeHandler(this, msg -> {
            // Only what == 2 updates the talk list. Every other message is consumed without
            // effect, because the callback returns true either way.
            if (msg.what == 2) {
                showTalks((List<FeedbackTalkBean>) ((Result) msg.obj).getObj());
            }
            return true;
        }));
        // Types are loaded once per creation, while talks are reloaded in onResume. Coming back
        // from FeedbackAddActivity therefore refreshes only the talk list.
        mTypeModel.fetchFeedbackTypes();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refetching here makes a feedback just submitted on the add page appear when this page
        // comes back to the front.
        mTalkModel.fetchFeedbackTalks();
    }

    @Override
    public boolean handleMessage(Message msg) {
        // The payload is cast unchecked from Result.getObj(). A list of any other element type
        // would fail only when its items are read in showTypes.
        if (msg.what == 2) {
            showTypes((List<FeedbackTypeViewBean>) ((Result) msg.obj).getObj());
        }
        return true;
    }

    private void showTypes(List<FeedbackTypeViewBean> types) {
        LinearLayout list = findViewById(R.id.ll_feedback_types);
        // Rows are removed before inflating, so a repeated callback redraws the list instead of
        // duplicating it.
        list.removeAllViews();
        for (final FeedbackTypeViewBean type : types) {
            View row = getLayoutInflater().inflate(R.layout.personal_item_menu, list, false);
            ((TextView) row.findViewById(R.id.menu_title)).setText(type.getTitle());
            // Only type 1 rows get a click listener and content description. Rows of any other
            // type are shown as plain titles.
            if (type.getType() == 1) {
                row.setContentDescription(type.getContentDescription());
                // The extras hdType and title are the keys FeedbackAddActivity reads back for the
                // submit call and its header.
                row.setOnClickListener(v -> startActivity(new Intent(this, FeedbackAddActivity.class)
                        .putExtra("hdType", type.getHdType()).putExtra("title", type.getTitle())));
            }
            list.addView(row);
        }
    }

    private void showTalks(List<FeedbackTalkBean> talks) {
        LinearLayout list = findViewById(R.id.ll_feedback_talks);
        // The talk list is rebuilt in full on each resume. Its title and subtitle come from the
        // talk's content and title respectively.
        list.removeAllViews();
        for (FeedbackTalkBean talk : talks) {
            View row = getLayoutInflater().inflate(R.layout.personal_item_menu, list, false);
            ((TextView) row.findViewById(R.id.menu_title)).setText(talk.getContent());
            ((TextView) row.findViewById(R.id.menu_subtitle)).setText(talk.getTitle());
            list.addView(row);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mTypeModel.onDestroy();
        mTalkModel.onDestroy();
    }

    @Override
    protected String getPageName() {
        return "FeedbackActivity";
    }
}

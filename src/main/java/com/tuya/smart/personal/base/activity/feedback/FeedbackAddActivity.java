/*
 * Collects feedback text and contact details and submits them with the hdType passed in by the
 * caller. It can also attach one picture. A picked image is first copied into the cache directory,
 * then uploaded through FileUploadModel. The returned cloud key is kept in mPicture and sent with
 * the feedback. Both models report to the single handleMessage through one SafeHandler.
 */
package com.tuya.smart.personal.base.activity.feedback;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.EditText;
import android.widget.TextView;

import com.syteno.stencil.base.activity.BaseActivity;
import com.tuya.smart.android.common.utils.SafeHandler;
import com.tuya.smart.android.mvp.bean.Result;
import com.tuya.smart.personal.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import unnamed.FeedbackAddModel;
import unnamed.FileUploadModel;
import unnamed.ToastUtil;

/**
 * 填写反馈：内容、联系方式，可附一张图片（先上传到云存储，反馈里带其 key）
 */
public class FeedbackAddActivity extends BaseActivity implements Handler.Callback {
    private static final int REQUEST_PICTURE = 1;
    private FeedbackAddModel mAddModel;
    private FileUploadModel mUploadModel;
    /**
     * Stays at its initial value until an upload reports its key under what 1004. A submit before
     * then sends the initial value.
     */
    private String mPicture = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.personal_activity_feedback_add);
        ((TextView) findViewById(R.id.tv_feedback_type)).setText(getIntent().getStringExtra("title"));
        SafeHandler handler = new SafeHandler(this, this);
        mAddModel = new FeedbackAddModel(this, handler);
        mUploadModel = new FileUploadModel(this, handler);
        // The picker result comes back in onActivityResult under REQUEST_PICTURE.
        findViewById(R.id.btn_picture).setOnClickListener(v -> startActivityForResult(
                new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), REQUEST_PICTURE));
        // Field values are read at tap time, not at creation. hdType falls back to 0 when the
        // extra is missing.
        findViewById(R.id.btn_submit).setOnClickListener(v -> mAddModel.addFeedback(
                ((EditText) findViewById(R.id.et_content)).getText().toString(),
                ((EditText) findViewById(R.id.et_contact)).getText().toString(),
                mPicture, getIntent().getIntExtra("hdType", 0)));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picks and results with no data or Uri are ignored, which leaves any earlier
        // mPicture in place.
        if (requestCode == REQUEST_PICTURE && resultCode == RESULT_OK && data != null && data.getData() != null) {
            // The millisecond timestamp in the name gives each pick its own cache file, for
            // example feedback_1700000000000.jpg, so a second pick does not overwrite the first.
            File file = new File(getCacheDir(), "feedback_" + System.currentTimeMillis() + ".jpg");
            if (copy(data.getData(), file)) {
                // The upload starts only after a complete copy. A failed copy has already shown a
                // toast in copy.
                mUploadModel.uploadFile(file.getName(), file, "image", "feedback", null);
            }
        }
    }

    private boolean copy(Uri uri, File file) {
        try (InputStream in = getContentResolver().openInputStream(uri); OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            // The loop stops when read returns -1 at end of stream, and each chunk of up to 8192
            // bytes is written out as read.
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            return true;
        } catch (IOException | NullPointerException e) {
            // A null stream from the resolver surfaces as a NullPointerException on read and is
            // reported the same way as an I/O error.
            ToastUtil.showMessage(this, e.getMessage());
            return false;
        }
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Every case here except default reads this Result, so each message routed to this handler
        // must carry one in obj.
        Result result = (Result) msg.obj;
        switch (msg.what) {
            // Code 2 closes the page with RESULT_OK.
            case 2:
                setResult(RESULT_OK);
                finish();
                break;
            // Code 1004 stores the upload's cloud key and shows it, so the next submit carries it.
            case 1004:
                mPicture = ((FileUploadModel.UploadResult) result.getObj()).cloudkey;
                ((TextView) findViewById(R.id.tv_picture)).setText(mPicture);
                break;
            // Codes 1, 1001 and 1003 each show the Result's error text, and the page stays open.
            case 1:
            case 1001:
            case 1003:
                ToastUtil.showMessage(this, result.getError());
                break;
            default:
                break;
        }
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mAddModel.onDestroy();
        mUploadModel.onDestroy();
    }

    @Override
    protected String getPageName() {
        return "FeedbackAddActivity";
    }
}

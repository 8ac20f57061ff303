/*
 * Confirmation strip shown after a capture. It shows the thumbnail and a tip, and exposes the
 * button that leads to the photo album.
 */
package com.tuya.smart.cmera.uiview.view;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tuya.smart.cmera.uiview.R;

/**
 * 截图或录像保存后的缩略图和提示，点按钮进入相册
 */
public class PhotoLayout extends LinearLayout {
    private ImageView mPhoto;
    private TextView mTip;

    public PhotoLayout(Context context) {
        this(context, null);
    }

    public PhotoLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.camera_newui_photo_layout, this, true);
        mPhoto = (ImageView) findViewById(R.id.camera_photo_thumb);
        mTip = (TextView) findViewById(R.id.camera_photo_tip);
    }

    public View getPhotoBtn() {
        return findViewById(R.id.camera_tv_goto_photos);
    }

    public void loadImage(String path, String tip) {
        // For a video, the thumbnail is read from the .jpg beside it: "/a/clip.mp4" becomes
        // "/a/clip.jpg". Every ".mp4" in the path is replaced, not just the one at the end.
        mPhoto.setImageBitmap(BitmapFactory.decodeFile(path.endsWith(".mp4") ? path.replace(".mp4", ".jpg") : path));
        mTip.setText(tip);
        // The strip becomes visible only after the image and tip are set.
        setVisibility(VISIBLE);
    }
}

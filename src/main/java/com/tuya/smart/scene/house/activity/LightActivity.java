/*
 * Edits a light action for a scene, in colour (hue, saturation, brightness), colour temperature or
 * brightness-only mode, and previews it by tinting two images. The presenter picks the mode by
 * calling showColor, showTemp or showBrightness with device values and ranges. Each one seeds the
 * shared mHue, mSat, mVal and mTemp fields, redraws the preview and shows and sets up the matching
 * seek bars. Saturation and brightness are kept as fractions and turned back into device values by
 * getBrightness and getValueHSV when the toolbar item asks the presenter to save.
 */
package com.tuya.smart.scene.house.activity;

import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import com.tuya.smart.scene.R;
import com.tuya.smart.scene.house.view.ILIghtView;
import com.syteno.stencil.base.activity.BaseActivity;

import unnamed.BrightnessUtil;
import unnamed.ColorUtil;
import unnamed.LightOperatePresenter;

public class LightActivity extends BaseActivity implements ILIghtView {
    LinearLayout mLlColor;
    LinearLayout mLlBrightness;
    LinearLayout mLlSaturation;
    LinearLayout mLlTemp;
    SeekBar mSeekColor;
    SeekBar mSeekTemp;
    SeekBar mSeekBrightness;
    SeekBar mSeekSaturation;
    ImageView mIvLightShadow;
    ImageView mBgLight;

    private LightOperatePresenter mPresenter;
    /**
     * mHue is in degrees, following the hue bar's progress; mSat and mVal are fractions from
     * BrightnessUtil.valueToPercent and default to full.
     */
    private float mHue = 0;
    private float mSat = 1;
    private float mVal = 1;
    /**
     * Device ranges supplied by showColor or showBrightness; they stay 0 until then.
     */
    private int mBrightMax = 0;
    private int mBrightMin = 0;
    private int mSaturationMax = 0;
    private int mSaturationMin = 0;
    private int mTemp = 0;
    /**
     * Bounds taken from the hue bar's drawable in initColorBar and reused by setSeekBarBack to
     * size the saturation track.
     */
    private Rect bound;


    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_light);
        initToolbar();
        initView();
        // The presenter is created after initView, so its show* callbacks find the views bound.
        initPresenter();
        initMenu();
    }

    private void initMenu() {
        setDisplayHomeAsUpEnabled();
        setMenu(R.menu.toolbar_next, new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                mPresenter.saveScene();
                return true;
            }
        });
    }

    private void initPresenter() {
        mPresenter = new LightOperatePresenter(this, this);
    }

    private void initView() {
        mLlColor = (LinearLayout) findViewById(R.id.ll_color);
        mLlBrightness = (LinearLayout) findViewById(R.id.ll_brightness);
        mLlSaturation = (LinearLayout) findViewById(R.id.ll_saturation);
        mLlTemp = (LinearLayout) findViewById(R.id.ll_temp);

        mSeekColor = (SeekBar) findViewById(R.id.seek_color);
        mSeekTemp = (SeekBar) findViewById(R.id.seek_temp);
        mSeekBrightness = (SeekBar) findViewById(R.id.seek_brightness);
        mSeekSaturation = (SeekBar) findViewById(R.id.seek_saturation);
        mIvLightShadow = (ImageView) findViewById(R.id.iv_light_shadow);
        mBgLight = (ImageView) findViewById(R.id.bg_light);
    }

    private void initTemperature(int max, final int min) {
        mLlTemp.setVisibility(View.VISIBLE);
        // SeekBar progress starts at 0, so the bar covers max - min and min is added back.
        // Example: min 2700, max 6500, temp 4000 gives max 3800 and progress 1300; dragging to
        // 2000 gives mTemp 4700.
        mSeekTemp.setMax(max - min);
        mSeekTemp.setProgress(mTemp - min);
        mSeekTemp.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                mTemp = progress + min;
                // Temperature sets only hue and saturation; brightness (mVal) is kept.
                float[] result = ColorUtil.getHsvByTemp(mTemp);
                mHue = result[0];
                mSat = result[1];
                setImgColorFilter();
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
    }

    private void initBrightness() {
        mLlBrightness.setVisibility(View.VISIBLE);
        mSeekBrightness.setMax(mBrightMax - mBrightMin);
        // The fraction is mapped onto the bar's 0..(max - min) span, not the device range.
        mSeekBrightness.setProgress(BrightnessUtil.percentToValue(mVal, 0, mBrightMax - mBrightMin));
        mSeekBrightness.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Progress 0 is pushed back to 1, and setProgress calls this listener again with
                // 1, so the lowest step is never stored.
                if (progress == 0) {
                    seekBar.setProgress(1);
                } else {
                    // mBrightMin is added back before the conversion, as the bar's progress is
                    // offset from the device range.
                    mVal = BrightnessUtil.valueToPercent(progress + mBrightMin, mBrightMin, mBrightMax);
                    setImgColorFilter();
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
    }

    private void initSaturation() {
        // Needs bound from initColorBar; showColor calls initColorBar before this.
        setSeekBarBack();
        mLlSaturation.setVisibility(View.VISIBLE);
        mSeekSaturation.setMax(mSaturationMax - mSaturationMin);
        mSeekSaturation.setProgress(BrightnessUtil.percentToValue(mSat, 0, mSaturationMax - mSaturationMin));
        mSeekSaturation.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Same offset handling as brightness: progress plus mSaturationMin, turned into a
                // fraction of the device range.
                mSat = BrightnessUtil.valueToPercent(progress + mSaturationMin, mSaturationMin, mSaturationMax);
                setImgColorFilter();
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
    }

    private int[] generateStretchColorArray() {
        // 361 fully saturated, full-value colours for hues 0 to 360, used as the rainbow track of
        // the hue bar.
        int[] colors = new int[361];
        for (int i = 0, k = 0; i < colors.length; i++, k++) {
            colors[k] = Color.HSVToColor(new float[]{i, 1f, 1f});
        }
        return colors;
    }

    private void initColorBar() {
        mLlColor.setVisibility(View.VISIBLE);
        int mColors[] = generateStretchColorArray();
        GradientDrawable mGradientDrawable = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT,
                mColors);
        mGradientDrawable.setGradientType(GradientDrawable.LINEAR_GRADIENT);
        mGradientDrawable.setCornerRadius(50);
        Drawable[] arraryDrawable = new Drawable[]{mGradientDrawable, mGradientDrawable, mGradientDrawable};
        mSeekColor.setProgressDrawable(new LayerDrawable(arraryDrawable));
        // Saved so the saturation track redrawn in setSeekBarBack gets the same bounds.
        bound = mSeekColor.getProgressDrawable().getBounds();
        // The hue is truncated to a whole-number progress.
        mSeekColor.setProgress((int) mHue);
        mSeekColor.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                mHue = progress;
                // The saturation track ends in the current hue, so it is redrawn on each hue
                // change.
                setSeekBarBack();
                setImgColorFilter();

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
    }

    @Override
    protected String getPageName() {
        return LightActivity.class.getSimpleName();
    }

    @Override
    public void setTitleString(String titleString) {
        setTitle(titleString);
    }

    @Override
    public void showColor(float[] hsv, int[] maxValue, int[] minValue) {
        mHue = hsv[0];
        // hsv[1] and hsv[2] are device values; range index 0 belongs to saturation and index 1 to
        // brightness.
        mSat = BrightnessUtil.valueToPercent((int) hsv[1], minValue[0], maxValue[0]);
        mVal = BrightnessUtil.valueToPercent((int) hsv[2], minValue[1], maxValue[1]);
        mSaturationMax = maxValue[0];
        mSaturationMin = minValue[0];
        mBrightMax = maxValue[1];
        mBrightMin = minValue[1];
        setImgColorFilter();
        // Order matters: initColorBar records bound before initSaturation's setSeekBarBack uses
        // it.
        initColorBar();
        initSaturation();
        initBrightness();
    }

    @Override
    public void showTemp(int temp, int max, int min) {
        mTemp = temp;
        float[] result = ColorUtil.getHsvByTemp(mTemp);
        mHue = result[0];
        mSat = result[1];
        setImgColorFilter();
        initTemperature(max, min);
    }

    @Override
    public void showBrightness(int brightness, int max, int min) {
        // Brightness-only lights get their preview hue and saturation from a fixed temperature of
        // 4500; mVal still comes from the brightness and its range.
        float[] result = ColorUtil.getHsvByTempAndBrightness(4500, brightness);
        mHue = result[0];
        mVal = BrightnessUtil.valueToPercent(brightness, min, max);
        mSat = result[1];
        mBrightMax = max;
        mBrightMin = min;
        setImgColorFilter();
        initBrightness();
    }

    private void setImgColorFilter() {
        // mVal passes through ColorUtil.brightnessToValue before the colour is built; both images
        // get the same tint.
        int color = ColorUtil.toColor(new float[]{mHue, mSat, ColorUtil.brightnessToValue(mVal)});
        mBgLight.setColorFilter(color);
        mIvLightShadow.setColorFilter(color);
    }

    private void setSeekBarBack() {
        // Saturation track runs from light grey to the current hue at full saturation and value.
        int mColors[] = new int[]{Color.rgb(240, 240, 240), Color.HSVToColor(new float[]{mHue, 1f, 1f})};
        GradientDrawable mGradientDrawable = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT,
                mColors);
        mGradientDrawable.setGradientType(GradientDrawable.LINEAR_GRADIENT);
        mGradientDrawable.setCornerRadius(50);
        Drawable[] arraryDrawable = new Drawable[]{mGradientDrawable, mGradientDrawable, mGradientDrawable};
        mSeekSaturation.setProgressDrawable(new LayerDrawable(arraryDrawable));
        mSeekSaturation.invalidate();
        // The new drawable is given the hue bar's saved bounds so it draws at the same size.
        mSeekSaturation.getProgressDrawable().setBounds(bound);
    }

    @Override
    public int getBrightness() {
        // Turns the brightness fraction back into the device range for saving.
        return BrightnessUtil.percentToValue(mVal, mBrightMin, mBrightMax);
    }

    @Override
    public int getTemp() {
        return mTemp;
    }

    @Override
    public float[] getPointHSV() {
        return new float[]{mHue, mSat, mVal};
    }

    @Override
    public int[] getValueHSV() {
        // Hue is truncated to int; saturation and brightness go back to their device ranges.
        return new int[]{(int) mHue,
                BrightnessUtil.percentToValue(mSat, mSaturationMin, mSaturationMax),
                BrightnessUtil.percentToValue(mVal, mBrightMin, mBrightMax)
        };
    }

}

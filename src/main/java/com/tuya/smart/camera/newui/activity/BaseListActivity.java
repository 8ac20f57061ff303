/*
 * Base for settings screens that show one RecyclerView of IDisplayableItem rows, all using the
 * same row layout. bind() shows or hides that row's widgets according to the item's class. User
 * actions are routed back through the key of the BaseItem. Subclasses supply the title and the
 * click, switch and check handlers, and can override the grid and seek hooks. They push data with
 * updateSettingList(), which replaces the whole list. This only works after super.onCreate(),
 * where the adapter is created.
 */
package com.tuya.smart.camera.newui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.SeekBar;
import android.widget.Switch;
import android.widget.TextView;

import com.tuya.smart.camera.R;
import com.tuya.smart.camera.activity.BaseCameraActivity;
import com.tuya.smart.cmera.uiview.adapter.item.IDisplayableItem;
import com.tuya.smart.cmera.uiview.bean.ThirdControlBean;

import java.util.ArrayList;
import java.util.List;

import unnamed.BaseItem;
import unnamed.ButtonMessageItem;
import unnamed.CheckClickItem;
import unnamed.CheckItem;
import unnamed.ClickItem;
import unnamed.GridListItem;
import unnamed.LoadingDialogUtil;
import unnamed.SeekBarItem;
import unnamed.SwitchItem;
import unnamed.TextItem;
import unnamed.TitleItem;
import unnamed.UpdateItem;

/**
 * 设置列表页基类：一列设置项，点击、开关、勾选交给子类
 */
public abstract class BaseListActivity extends BaseCameraActivity {
    /**
     * Owned by this activity and read directly by the adapter; it is changed only in
     * updateSettingList().
     */
    private final List<IDisplayableItem> mItems = new ArrayList<>();
    private RecyclerView.Adapter<RecyclerView.ViewHolder> mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.camera_activity_setting_list);
        initToolbar();
        ((TextView) findViewById(R.id.tb_title_view)).setText(getActivityTitle());
        setDisplayHomeAsUpEnabled(R.drawable.tysmart_back_white, null);
        RecyclerView list = findViewById(R.id.rv_setting_list);
        list.setLayoutManager(new LinearLayoutManager(this));
        // The adapter uses a single view type, so any row can be recycled for any item kind. This
        // is why bind() resets every widget first.
        mAdapter = new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.camera_item_setting, parent, false)) {
                };
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                bind(holder.itemView, mItems.get(position));
            }

            @Override
            public int getItemCount() {
                return mItems.size();
            }
        };
        list.setAdapter(mAdapter);
    }

    abstract String getActivityTitle();

    public abstract void onClick(String key);

    public abstract void onSwitched(String key, boolean value);

    public abstract void onChecked(String key, boolean checked);

    /** 第三方服务格子的点击 */
    protected void onGridItemClick(ThirdControlBean bean) {
    }

    /** 滑块项的新值 */
    protected void onSeekChanged(String key, int value) {
    }

    /**
     * mAdapter is null before onCreate(), so calling this earlier throws. The items are copied
     * into mItems, so later changes to the caller's list do not reach the screen until it is
     * passed again.
     */
    public void updateSettingList(List<IDisplayableItem> list) {
        mItems.clear();
        mItems.addAll(list);
        mAdapter.notifyDataSetChanged();
    }

    public void showLoading() {
        LoadingDialogUtil.show(this, null);
    }

    public void gotoActivity(Intent intent, int requestCode) {
        startActivityForResult(intent, requestCode);
    }

    public void exit(int resultCode) {
        setResult(resultCode);
        finish();
    }

    /**
     * A recycled row may still hold the previous item's listeners, checked state and grid cells.
     * The first block clears all of them and hides the widgets before the current item is applied.
     */
    private void bind(View view, IDisplayableItem item) {
        TextView title = view.findViewById(R.id.setting_title);
        TextView message = view.findViewById(R.id.setting_message);
        Switch switchView = view.findViewById(R.id.setting_switch);
        CheckBox check = view.findViewById(R.id.setting_check);
        SeekBar seek = view.findViewById(R.id.setting_seek);
        ViewGroup grid = view.findViewById(R.id.setting_grid);
        View row = view.findViewById(R.id.setting_row);
        // The title/message row is shown for BaseItem rows except seek-bar and grid rows. An item
        // that is not a BaseItem ends up with every part hidden.
        row.setVisibility(item instanceof BaseItem && !(item instanceof SeekBarItem) && !(item instanceof GridListItem) ? View.VISIBLE : View.GONE);
        view.findViewById(R.id.setting_dot).setVisibility(item instanceof ButtonMessageItem
                && ((ButtonMessageItem) item).getButtonState() == ButtonMessageItem.ItemButtonState.ON ? View.VISIBLE : View.GONE);
        // The listener is removed before setChecked() runs further down, so restoring the state of
        // a reused row does not fire onSwitched() with a stale key.
        switchView.setOnCheckedChangeListener(null);
        switchView.setVisibility(item instanceof SwitchItem ? View.VISIBLE : View.GONE);
        check.setOnCheckedChangeListener(null);
        check.setVisibility(item instanceof CheckItem ? View.VISIBLE : View.GONE);
        seek.setOnSeekBarChangeListener(null);
        seek.setVisibility(item instanceof SeekBarItem ? View.VISIBLE : View.GONE);
        grid.removeAllViews();
        grid.setVisibility(item instanceof GridListItem ? View.VISIBLE : View.GONE);
        row.setOnClickListener(null);
        if (!(item instanceof BaseItem)) {
            return;
        }
        final BaseItem base = (BaseItem) item;
        String text = base.getTitle();
        // A TitleItem with a null or empty title falls back to its subtitle.
        if (item instanceof TitleItem && (text == null || text.isEmpty())) {
            text = ((TitleItem) item).getSubtitle();
        }
        title.setText(text);
        // An UpdateItem shows its value as a percentage, for example a value of 40 is shown as
        // "40%". Every other item shows its own message.
        message.setText(item instanceof UpdateItem ? ((UpdateItem) item).getValue() + "%" : base.getMessage());
        if (item instanceof SwitchItem) {
            switchView.setChecked(((SwitchItem) item).isChecked());
            switchView.setOnCheckedChangeListener((button, checked) -> onSwitched(base.getKey(), checked));
        } else if (item instanceof CheckItem) {
            check.setChecked(((CheckItem) item).isChecked());
            // The whole row reports a check, always passing true. The checkbox itself gets no
            // listener, so tapping a row that is already checked reports true again.
            row.setOnClickListener(v -> onChecked(base.getKey(), true));
        } else if (item instanceof SeekBarItem) {
            // The progress is set before the listener is attached, so restoring it is not
            // reported. Later changes are reported whether they come from the user or not.
            seek.setProgress(((SeekBarItem) item).getValue());
            seek.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    onSeekChanged(base.getKey(), progress);
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {
                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                }
            });
        } else if (item instanceof GridListItem) {
            for (final ThirdControlBean bean : ((GridListItem) item).getItems()) {
                TextView cell = new TextView(this);
                cell.setText(bean.getName());
                // Padding values are in pixels.
                cell.setPadding(0, 24, 48, 24);
                cell.setOnClickListener(v -> onGridItemClick(bean));
                grid.addView(cell);
            }
        } else if (!(item instanceof TitleItem) && !(item instanceof TextItem) && !(item instanceof UpdateItem)
                && (!(item instanceof CheckClickItem) || ((CheckClickItem) item).isClickable())
                && (!(item instanceof ClickItem) || ((ClickItem) item).isEnabled())) {
            row.setOnClickListener(v -> onClick(base.getKey()));
        }
    }
}

/*
 * Base holder for one message row. It finds the shared views once and binds title, time and icon
 * on each update. It then switches the row between normal mode, where the go-next view is shown,
 * and choose mode, where the checkbox is shown and restored from the item. Both listeners read
 * mCurItem when the event fires, so update must run before the user can interact with the row.
 * Subclasses fill their own views in updateExtendsView, which runs last.
 */
package com.tuya.smart.personal.base.delegate;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.tuya.smart.personal.R;
import com.tuya.smart.personal.base.adapter.MessageCommonAdapter;
import com.tuya.smart.personal.base.item.IDisplayableItem;

import unnamed.ViewVisibilityUtil;

abstract class BaseViewHolder extends RecyclerView.ViewHolder {

    private final SimpleDraweeView msgTypeImageView;
    private final TextView msgTitleTextView;
    private final View goNext;
    private final TextView msgTime;

    private final CheckBox chooseStatus;

    private MessageCommonAdapter.OnGoNextClickListener mOnGoNextClickListener;

    /**
     * The item from the latest update. The listeners look it up at event time, so a recycled
     * holder always acts on the row it currently shows.
     */
    protected IDisplayableItem mCurItem;

    BaseViewHolder(View itemView, MessageCommonAdapter.OnGoNextClickListener goNextClickListener) {
        super(itemView);
        msgTypeImageView = itemView.findViewById(R.id.iv_message_type);
        msgTitleTextView = itemView.findViewById(R.id.tv_message_title);
        goNext = itemView.findViewById(R.id.message_click);
        msgTime = itemView.findViewById(R.id.tv_msg_time);
        chooseStatus = itemView.findViewById(R.id.iv_choose);
        mOnGoNextClickListener = goNextClickListener;

        // Writing the state back into the item keeps a selection when the holder is recycled;
        // update later restores the checkbox from item.isChecked().
        chooseStatus.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                mCurItem.setChecked(isChecked);
            }
        });

        goNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reports the bound message's id and its go-next data to the listener supplied at
                // construction.
                mOnGoNextClickListener.onGoNextClick(mCurItem.getMessageId(), mCurItem.getGoNextData());
            }
        });
    }

    public void update(IDisplayableItem item) {
        // Must be assigned before the switch below: setChecked fires the checked-change listener,
        // which writes into mCurItem, and an earlier order would write into the previously bound
        // item.
        mCurItem = item;
        msgTitleTextView.setText(item.getTitle());
        msgTime.setText(item.getTime());
        msgTypeImageView.setImageURI(item.getIconUrl());

        // Only NORMAL and CHOOSE change visibility; any other mode leaves both views as the last
        // bind left them.
        switch (item.getMode()) {
            case NORMAL:
                ViewVisibilityUtil.show(goNext);
                ViewVisibilityUtil.hide(chooseStatus);
                break;
            case CHOOSE:
                ViewVisibilityUtil.hide(goNext);
                ViewVisibilityUtil.show((View) chooseStatus);
                chooseStatus.setChecked(item.isChecked());
                break;
        }

        // Runs after mCurItem is set, so subclasses may read either the argument or mCurItem.
        updateExtendsView(item);
    }

    abstract void updateExtendsView(IDisplayableItem item);
}

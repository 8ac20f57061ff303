/*
 * Shows a list of MessageBean items in a RecyclerView and switches between two modes. In normal
 * mode, a row with an action URL shows a go-next control. In choose mode, each row shows a
 * checkbox that flips the bean's choose flag. Callers fill the list with setData, switch modes
 * with openSelectMode and closeSelectMode, and learn of taps through the two listener interfaces
 * registered by the setters. Selection state lives on the beans themselves, and getData exposes
 * the same list the rows are bound from.
 */
package com.tuya.smart.personal.base.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.tuya.smart.personal.R;
import com.tuya.smart.personal.base.bean.MessageBean;
import com.syteno.stencil.base.activity.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public class MessageAdapter extends RecyclerView.Adapter<MessageAdapter.ViewHolder> {

    private final Context mContext;

    /**
     * Row mode values. mMode starts as MODE_NORMAL, and only openSelectMode and closeSelectMode
     * change it.
     */
    private static final int MODE_CHOOSE = 1;
    private static final int MODE_NORMAL = 2;
    private int mMode = MODE_NORMAL;


    public interface OnItemSelectedListener {
        void onItemSelected(MessageBean facade);
    }

    private OnItemSelectedListener mOnItemSelectedListener;

    public interface OnItemGoNextClickListener {
        void onItemGoNextClick(MessageBean facade);
    }

    private OnItemGoNextClickListener mOnItemGoNextClickListener;

    /**
     * Backing list, created once in the constructor and refilled in place by setData, so it is
     * never null.
     */
    private List<MessageBean> messageFacadeBeen;

    public MessageAdapter(Context context) {
        this.mContext = context;
        messageFacadeBeen = new ArrayList<>();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.personal_recycle_item_message_view, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Every view and click listener is set again on each bind because holders are recycled
        // across positions, and each listener must capture this row's bean.
        final MessageBean messageBean = messageFacadeBeen.get(position);
        holder.msgTime.setText(messageBean.getDateTime());

        // A null or empty attachment string hides the content image instead of loading it.
        String attachPics = messageBean.getAttachPics();
        if (!TextUtils.isEmpty(attachPics)) {
            BaseActivity.setViewVisible(holder.msgContentImage);
            holder.msgContentImage.setImageURI(attachPics);
        } else {
            BaseActivity.setViewGone(holder.msgContentImage);
        }

        holder.msgTitleTextView.setText(messageBean.getMsgContent());
        // A non-empty icon URI wins. Otherwise the message type picks a bundled drawable: 0 for
        // system, 1 for device, 2 for member. Any other type value sets no image here.
        if (!TextUtils.isEmpty(messageBean.getIcon())) {
            holder.msgTypeImageView.setImageURI(messageBean.getIcon());
        } else {
            switch (messageBean.getMsgType()) {
                case 0:
                    holder.msgTypeImageView.setImageResource(R.drawable.personal_message_sys);
                    break;
                case 1:
                    holder.msgTypeImageView.setImageResource(R.drawable.personal_message_device);
                    break;

                case 2:
                    holder.msgTypeImageView.setImageResource(R.drawable.personal_message_member);
                    break;

            }
        }

        if (mMode == MODE_CHOOSE) {
            BaseActivity.setViewVisible(holder.chooseStatus);
            holder.chooseStatus.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The bean's choose flag is the source of truth: the click flips it, the box
                    // is then set to match, and the listener receives the updated bean.
                    messageBean.setChoose(!messageBean.isChoose());
                    holder.chooseStatus.setChecked(messageBean.isChoose());
                    if (mOnItemSelectedListener != null) {
                        mOnItemSelectedListener.onItemSelected(messageBean);
                    }
                }
            });
            // Sets the box from this row's bean. setChecked does not invoke the click listener
            // above, so this only restores the shown state on a recycled holder.
            holder.chooseStatus.setChecked(messageBean.isChoose());
        } else {
            BaseActivity.setViewGone(holder.chooseStatus);
        }


        // Choose mode hides go-next even for rows that have an action URL, so a tap in that mode
        // can only select.
        if (mMode == MODE_CHOOSE || TextUtils.isEmpty(messageBean.getActionURL())) {
            BaseActivity.setViewGone(holder.goNext);
        } else {
            BaseActivity.setViewVisible(holder.goNext);
            holder.goNext.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnItemGoNextClickListener != null) {
                        mOnItemGoNextClickListener.onItemGoNextClick(messageBean);
                    }
                }
            });

        }
    }

    @Override
    public int getItemCount() {
        return messageFacadeBeen.size();
    }


    public void setData(List<MessageBean> facadeBeen) {
        // Copies the given items into the existing list, and a null argument leaves it empty. This
        // method itself calls no notify method.
        messageFacadeBeen.clear();
        if (facadeBeen != null) {
            messageFacadeBeen.addAll(facadeBeen);
        }
    }

    public void openSelectMode() {
        mMode = MODE_CHOOSE;
        // A full rebind is used because every row's checkbox and go-next visibility depend on the
        // mode.
        notifyDataSetChanged();
    }

    public void closeSelectMode() {
        mMode = MODE_NORMAL;
        notifyDataSetChanged();
    }

    /**
     * Returns the live backing list, not a copy, so choose flags set by row clicks can be read
     * from it.
     */
    public List<MessageBean> getData() {
        return messageFacadeBeen;
    }

    /**
     * Holds the row's child views, looked up once when the row is inflated.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        private final SimpleDraweeView msgTypeImageView;
        private final TextView msgTitleTextView;
        private final View goNext;
        private final SimpleDraweeView msgContentImage;
        private final TextView msgTime;
        private final CheckBox chooseStatus;

        public ViewHolder(View view) {
            super(view);
            msgTypeImageView = view.findViewById(R.id.iv_message_type);
            msgTitleTextView = view.findViewById(R.id.tv_message_title);
            goNext = view.findViewById(R.id.message_click);
            msgContentImage = view.findViewById(R.id.iv_msg);
            msgTime = view.findViewById(R.id.tv_msg_time);
            chooseStatus = view.findViewById(R.id.iv_choose);
        }
    }

    public void setmOnItemSelectedListener(OnItemSelectedListener mOnItemSelectedListener) {
        this.mOnItemSelectedListener = mOnItemSelectedListener;
    }

    public void setmOnItemGoNextClickListener(OnItemGoNextClickListener mOnItemGoNextClickListener) {
        this.mOnItemGoNextClickListener = mOnItemGoNextClickListener;
    }
}

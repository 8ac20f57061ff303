/*
 * Claims list positions that hold a PlainDisplayItem and shows them with the normal message
 * layout. The delegate host calls isForViewType to route a position here, then onCreateViewHolder,
 * then onBindViewHolder, which uses BaseViewHolder.update for title, time, icon and normal or
 * choose mode. There is no extra content, so the holder's extension step does nothing, and it
 * takes no media listener.
 */
package com.tuya.smart.personal.base.delegate;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.tuya.smart.personal.R;
import com.tuya.smart.personal.base.adapter.MessageCommonAdapter;
import com.tuya.smart.personal.base.item.IDisplayableItem;

import java.util.List;

import unnamed.BaseItemDelegate;
import unnamed.PlainDisplayItem;

public class NormalItemDelegate extends BaseItemDelegate {

    private LayoutInflater inflater;

    private MessageCommonAdapter.OnGoNextClickListener goNextClickListener;

    public NormalItemDelegate(Context context, MessageCommonAdapter.OnGoNextClickListener goNextClickListener) {
        this.inflater = LayoutInflater.from(context);
        this.goNextClickListener = goNextClickListener;
    }

    protected boolean isNormalItem(@NonNull List<IDisplayableItem> items, int position) {
        // Matches by runtime type, so a position is routed here only when its item is a
        // PlainDisplayItem.
        return items.get(position) instanceof PlainDisplayItem;
    }

    @Override
    protected boolean isForViewType(@NonNull Object items, int position) {
        // Unchecked cast: the host must pass a list of IDisplayableItem.
        return isNormalItem((List<IDisplayableItem>) items, position);
    }

    @Override
    @NonNull
    protected RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        // Inflated against the parent without attaching, so the RecyclerView's layout params
        // apply.
        return new ViewHolder(inflater.inflate(R.layout.personal_item_message_normal, parent, false), goNextClickListener);
    }

    protected void bindItem(@NonNull List<IDisplayableItem> items,
                            int position,
                            @NonNull RecyclerView.ViewHolder viewHolder,
                            @NonNull List<Object> payloads) {
        ((ViewHolder) viewHolder).update(items.get(position));
    }

    @Override
    protected void onBindViewHolder(@NonNull Object items,
                                    int position,
                                    @NonNull RecyclerView.ViewHolder holder,
                                    @NonNull List payloads) {
        // payloads are passed along, but bindItem ignores them and always rebinds the whole row.
        bindItem((List<IDisplayableItem>) items, position, holder, payloads);
    }

    /**
     * Static, since it needs nothing from the delegate beyond the listener passed in.
     */
    static class ViewHolder extends BaseViewHolder {

        public ViewHolder(View itemView, MessageCommonAdapter.OnGoNextClickListener goNextClickListener) {
            super(itemView, goNextClickListener);
        }

        @Override
        void updateExtendsView(IDisplayableItem item) {
            // Plain rows have no views beyond the common ones bound in update.
            return;
        }
    }
}

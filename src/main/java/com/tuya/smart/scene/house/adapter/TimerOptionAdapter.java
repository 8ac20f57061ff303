/*
 * Shows a list of selectable options, such as days, with a check mark on each row. Row labels come
 * from a list of string resource ids. The checked state of row i is read from character i of the
 * option string, where '1' means checked. For example, "1010000" checks rows 0 and 2.
 */
package com.tuya.smart.scene.house.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.tuya.smart.scene.R;

import java.util.ArrayList;

public class TimerOptionAdapter extends BaseAdapter {

    private static final String TAG = "AlarmOptionAdapter";

    private final LayoutInflater mInflater;

    /**
     * Holds string resource ids, not text; setText(int) resolves each one as a resource.
     */
    private ArrayList<Integer> mNameList = new ArrayList<>();

    private String mOption;
    private Context mContext;

    /**
     * Returns the adapter's own list, so changes made to it alter the displayed rows.
     */
    public ArrayList<Integer> getOptionList() {
        return mNameList;
    }

    /**
     * Replaces both the list and the option string by reference without calling
     * notifyDataSetChanged, so callers refresh the view themselves.
     */
    public void setOptionList(ArrayList<Integer> mOptionList, String option) {
        this.mNameList = mOptionList;
        this.mOption = option;
    }

    public TimerOptionAdapter(Activity context, String option) {
        mInflater = LayoutInflater.from(context);
        mOption = option;
        mContext = context;
    }

    @Override
    public int getCount() {
        return mNameList.size();
    }

    @Override
    public Integer getItem(int position) {
        return mNameList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int i, View convertView, ViewGroup viewGroup) {
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.scene_list_choose_clock_day, viewGroup, false);
        }
        TextView name = (TextView) convertView.findViewById(R.id.tv_weekday);
        name.setText(mNameList.get(i));
        ImageView choose = (ImageView) convertView.findViewById(R.id.iv_choose);
        // The check image is stored as the row's tag so that code holding the row can reach it
        // through getTag().
        convertView.setTag(choose);
        // The option string must be at least as long as the list, otherwise charAt throws for the
        // rows beyond its length.
        choose.setImageResource(mOption.charAt(i) == '1' ? R.drawable.uispecs_svg_checked : R.drawable.uispecs_svg_unchecked);
        // Only checked rows are tinted. A colour of 0 is fully transparent, so unchecked icons
        // keep their own colours.
        choose.setColorFilter(mOption.charAt(i) == '1' ? mContext.getResources().getColor(R.color.uispecs_check_color) : 0x00000000);
        convertView.findViewById(com.syteno.stencil.R.id.line_long).setVisibility(View.GONE);
        return convertView;
    }

}

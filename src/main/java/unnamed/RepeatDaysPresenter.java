/*
 * Backs the repeat-day picker. selectedDays is a string of '0' and '1' flags, one per weekday
 * starting at Sunday, in the same order as the seven labels in WEEKDAY_STRINGS. setSelectedDays
 * must run before toggleDay or updateAdapter, because both read that string. toggleDay flips one
 * flag and its check icon, updateAdapter redraws the list, and finishWithResult returns the string
 * as the activity result.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.tuya.smart.android.mvp.presenter.BasePresenter;
import com.tuya.smart.scene.R;
import com.tuya.smart.scene.house.adapter.TimerOptionAdapter;

import java.util.ArrayList;

public class RepeatDaysPresenter extends BasePresenter {

    private Activity activity;
    /**
     * Intent value that marks effective-period mode, in which at least one day must stay selected.
     */
    private int periodTypeRepeat = 1;
    private int effectivePeriodType;
    private static final int[] WEEKDAY_STRINGS = {
            R.string.sunday,
            R.string.monday,
            R.string.tuesday,
            R.string.wednesday,
            R.string.thursday,
            R.string.friday,
            R.string.saturday
    };

    private ArrayList<Integer> dayOptions;
    private String selectedDays;

    public RepeatDaysPresenter(Activity activity) {
        this.activity = activity;
        effectivePeriodType = this.activity.getIntent().getIntExtra("extra_type_effective_period", 0);
        initDayOptions();
    }


    private void initDayOptions() {
        dayOptions = new ArrayList<>();
        // Initialize day options array
        for (int i = 0; i < WEEKDAY_STRINGS.length; i++) {
            dayOptions.add(WEEKDAY_STRINGS[i]);
        }
    }

    public boolean isEffectivePeriodMode() {
        return effectivePeriodType == periodTypeRepeat;
    }

    public void setSelectedDays(String selectedDays) {
        this.selectedDays = selectedDays;
    }

    /**
     * The row's check icon must be stored in the view's tag; position indexes both the list and
     * the flag string.
     */
    public void toggleDay(View v, int position) {
        ImageView checkIcon = (ImageView) v.getTag();
        char currentState = selectedDays.charAt(position);

        // In effective-period mode, unticking the only selected day is refused with a toast; for
        // example, "0100000" at position 1 stays unchanged.
        if (effectivePeriodType == periodTypeRepeat 
            && currentState == '1' 
            && isSingleDaySelected(selectedDays)) {
            ToastUtil.showToast(activity, R.string.scene_no_repeat_selected);
            return;
        }
        
        checkIcon.setImageResource(currentState == '1' ? R.drawable.uispecs_svg_unchecked : R.drawable.uispecs_svg_checked);
        checkIcon.setColorFilter(currentState == '1' ? 0 : activity.getResources().getColor(R.color.uispecs_check_color));
        // Rebuilds the string with the flag at position flipped; for example, "1000000" at
        // position 2 becomes "10" + '1' + "0000", which is "1010000".
        String newState = selectedDays.substring(0, position) 
                + (currentState == '1' ? '0' : '1') 
                + (position < 7 ? selectedDays.substring(position + 1, 7) : "");
        selectedDays = newState;
    }

    public void updateAdapter(TimerOptionAdapter adapter) {
        adapter.setOptionList(dayOptions, selectedDays);
        adapter.notifyDataSetChanged();
    }

    public void finishWithResult() {
        Intent resultIntent = new Intent();
        resultIntent.putExtra("extra_choose_day", selectedDays);
        // -1 equals Activity.RESULT_OK, which the calling presenters check before reading
        // "extra_choose_day".
        activity.setResult(-1, resultIntent);
    }

    private boolean isSingleDaySelected(String days) {
        int selectedCount = 0;
        for (int i = 0; i < days.length(); i++) {
            if (days.charAt(i) == '1') {
                selectedCount++;
            }
        }
        return selectedCount == 1;
    }
}

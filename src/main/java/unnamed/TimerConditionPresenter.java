/*
 * Edits a timer condition of the scene being edited: a time of day plus a seven-flag repeat-day
 * string. The intent gives the scene id and the condition's position. A position above -1 loads
 * that condition from the editing scene and reads loops and time from its first expression;
 * otherwise the defaults are no repeat days and the current time. The day picker's result updates
 * loops. saveCondition builds a fresh timer condition from the view's hour and minute, keeps the
 * old id when editing, and saves it at the same position.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.tuya.smart.android.mvp.presenter.BasePresenter;
import com.tuya.smart.home.sdk.bean.scene.PlaceFacadeBean;
import com.tuya.smart.home.sdk.bean.scene.SceneCondition;
import com.tuya.smart.home.sdk.bean.scene.condition.rule.EnumRule;
import com.tuya.smart.scene.R;
import com.tuya.smart.scene.house.activity.ConditionTimerOptionActivity;
import com.tuya.smart.scene.house.manager.SceneDataModelManager;
import com.tuya.smart.scene.house.view.IConditionTimerView;
import com.syteno.stencil.utils.ActivityUtils;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Map;

public class TimerConditionPresenter extends BasePresenter {

    private IConditionTimerView view;
    private Activity activity;

    private final String sceneId;
    private final int tempId;

    private SceneCondition condition;


    /**
     * All seven flags are '0', shown with the once label until a saved condition or the day picker
     * replaces them.
     */
    private String loops = "0000000";
    private String repeatText = "";

    private boolean isNewCondition = true;
    private String time = "";


    public TimerConditionPresenter(Activity activity, IConditionTimerView view) {
        this.activity = activity;
        this.view = view;
        repeatText = this.activity.getString(R.string.clock_timer_once);
        // Current time in HH:mm form, used as the starting value for a new condition.
        time = new SimpleDateFormat("HH:mm").format(System.currentTimeMillis());
        Intent intent = this.activity.getIntent();
        sceneId = intent.getStringExtra("extra_scene_id");
        tempId = intent.getIntExtra("extra_condition_temp_id", -1);

        //编辑状态
        if (tempId > -1) {
            // A position of -1 leaves condition null, so the screen works as a new condition.
            condition = (SceneCondition) SceneDataModelManager.getInstance().getEditingScene().getConditions().get(tempId);
        }

        if (condition != null) {
            isNewCondition = false;
            List<Object> exprs = condition.getExpr();
            // Only the first expression is read, and its map must hold "loops" and "time" strings.
            // An empty expression list keeps the defaults but still marks the condition as
            // existing.
            if (exprs != null && exprs.size() > 0) {
                Map<String, Object> timeMap = (Map<String, Object>) exprs.get(0);
                loops = (String) timeMap.get("loops");
                repeatText = AccountUtil.formatRepeatDays(activity, loops);
                time = (String) timeMap.get("time");
            }

        }
        updateTimeModeView();
    }

    private void updateTimeModeView() {
        // Both branches pass the same values; only the 12- or 24-hour mode follows
        // AccountUtil.isTwelveHourFormat.
        if (AccountUtil.isTwelveHourFormat(activity)) {
            view.updateTimeMode(IConditionTimerView.TimeMode.MODE_12, isNewCondition, time);
            view.setRepeatShowTime(loops);
        } else {
            view.updateTimeMode(IConditionTimerView.TimeMode.MODE_24, isNewCondition, time);
            view.setRepeatShowTime(loops);
        }
    }

    public void openDayOption() {

        Intent intent = new Intent(activity, ConditionTimerOptionActivity.class);
        // A new condition opens the picker with no preselected days.
        if (!isNewCondition) {
            intent.putExtra("extra_choose_day_mode", loops);
        }

        ActivityUtils.startActivityForResult(activity, intent, 1001, 0, false);

    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 1001) {
                loops =data.getStringExtra("extra_choose_day");
                // The view renders the new flags and returns the label, which is kept in
                // repeatText.
                repeatText = view.setRepeatShowTime(loops);

            }
        }

    }


    public void saveCondition() {
        // The time is joined as hour:minute after formatTimeUnit formats each part.
        String setTime = AccountUtil.formatTimeUnit(view.getHour())
                + ":"
                + AccountUtil.formatTimeUnit(view.getMinute());
        // The factory only supplies a base object; its expression and entity fields are replaced
        // below so that the saved object is a timer condition.
        SceneCondition sceneCondition = SceneCondition.createWeatherCondition(new PlaceFacadeBean(), "timer", EnumRule.newInstance("", ""));


        sceneCondition.setExpr(SceneWrapperUtils.buildTimerParams(loops, setTime));
        sceneCondition.setEntityId("timer");
        sceneCondition.setIconUrl("");
        sceneCondition.setEntityName(activity.getString(R.string.timer));
        sceneCondition.setEntityType(6);

        //update
        if (condition != null && !TextUtils.isEmpty(condition.getId())) {
            sceneCondition.setId(condition.getId());
        }
        // tempId is -1 for a new condition, and the same value is passed to
        // notifyConditionChanged.
        SceneDataModelManager.getInstance().saveCondition(sceneId,sceneCondition, tempId);

        ConditionUpdateHelper.notifyConditionChanged(tempId);

        ConditionUpdateHelper.notifyChanged();
    }

}

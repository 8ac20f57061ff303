/*
 * List item with a checked state that can be set directly or updated from a device report.
 */
package unnamed;

/**
 * 开关项，设备上报新值时更新
 */
public class SwitchItem extends BaseItem {
    private boolean checked;

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    @Override
    public boolean updateData(Object[] params) {
        // Only a Boolean first parameter is accepted; anything else returns false and keeps the
        // current state.
        if (params == null || params.length == 0 || !(params[0] instanceof Boolean)) {
            return false;
        }
        checked = (Boolean) params[0];
        return true;
    }
}

/*
 * Shows a short toast built from a custom layout, with an optional icon and a string resource, at
 * a chosen gravity and offset.
 */
package unnamed;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.tuya.smart.camera.R;

/**
 * 带图标的提示，可指定位置
 */
public class CustomToast {

    public static void show(Context context, int resId) {
        // Text only, vertically centred with no horizontal gravity and zero offsets.
        showToast(context, resId, 0, Gravity.NO_GRAVITY, Gravity.CENTER, 0, 0);
    }

    public static void showToast(Context context, int resId, int iconRes, int horizontalGravity, int verticalGravity,
                                 int xOffset, int yOffset) {
        View view = LayoutInflater.from(context).inflate(R.layout.camera_custom_toast, null);
        ImageView icon = (ImageView) view.findViewById(R.id.custom_toast_icon);
        // An icon resource of 0 hides the icon view rather than leaving an empty image.
        if (iconRes != 0) {
            icon.setImageResource(iconRes);
        } else {
            icon.setVisibility(View.GONE);
        }
        ((TextView) view.findViewById(R.id.custom_toast_text)).setText(resId);
        // The toast uses the application context, while the layout is inflated with the given
        // context.
        Toast toast = new Toast(context.getApplicationContext());
        toast.setView(view);
        toast.setDuration(Toast.LENGTH_SHORT);
        // The two gravity flags are OR-ed into one value, for example LEFT | TOP.
        toast.setGravity(horizontalGravity | verticalGravity, xOffset, yOffset);
        toast.show();
    }
}

/*
 * One node of a gesture grid: its screen bounds, a derived center and its index, plus the
 * ImageView whose background shows the node's state. setSelected keeps the selected flag and the
 * drawable in step, while showErrorState changes only the drawable. Equality and hashing use the
 * four bounds and the view, not the index, the center or the selection state.
 */
package unnamed;

import android.widget.ImageView;

import com.tuya.smart.personal.R;

public class GesturePoint {
    private int leftX;
    private int rightX;
    private int topY;
    private int bottomY;

    private int centerX;
    private int centerY;
    private boolean selected;

    private ImageView nodeView;
    private int index;

    /**
     * Centers use integer division, rounding down for positive sums: left 10 and right 25 give
     * centerX 17. Bounds are stored as given and their order is not checked.
     */
    public GesturePoint(int left, int right, int top, int bottom, ImageView imageView, int index) {
        this.leftX = left;
        this.rightX = right;
        this.topY = top;
        this.bottomY = bottom;
        nodeView = imageView;
        centerX = (left + right) / 2;
        centerY = (top + bottom) / 2;
        this.index = index;
    }

    public int getLeftX() {
        return leftX;
    }

    public int getRightX() {
        return rightX;
    }

    public int getTopY() {
        return topY;
    }

    public int getBottomY() {
        return bottomY;
    }

    public int getCenterX() {
        return centerX;
    }

    public int getCenterY() {
        return centerY;
    }

    public boolean isSelected() {
        return selected;
    }

    /**
     * Swaps the node background between the selected and normal drawables to match the flag.
     */
    public void setSelected(boolean selected) {
        this.selected = selected;
        if (selected) {
            nodeView.setBackgroundResource(R.drawable.personal_gesture_node_selected_gray);
        } else {
            nodeView.setBackgroundResource(R.drawable.personal_gesture_node_normal);
        }
    }

    /**
     * Leaves the selected flag as it was, so a later setSelected call replaces the error drawable.
     */
    public void showErrorState() {
        nodeView.setBackgroundResource(R.drawable.personal_gesture_node_error);
    }

    public int getIndex() {
        return index;
    }

    /**
     * Built from the same fields that equals compares, so equal points hash alike.
     */
    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        result = prime * result + bottomY;
        result = prime * result + ((nodeView == null) ? 0 : nodeView.hashCode());
        result = prime * result + leftX;
        result = prime * result + rightX;
        result = prime * result + topY;
        return result;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        if (getClass() != obj.getClass())
            return false;
        GesturePoint other = (GesturePoint) obj;
        if (bottomY != other.bottomY)
            return false;
        if (nodeView == null) {
            if (other.nodeView != null)
                return false;
        } else if (!nodeView.equals(other.nodeView))
            return false;
        if (leftX != other.leftX)
            return false;
        if (rightX != other.rightX)
            return false;
        if (topY != other.topY)
            return false;
        return true;
    }

    @Override
    public String toString() {
        return "Point [leftX=" + leftX + ", rightX=" + rightX + ", topY=" + topY + ", bottomY=" + bottomY + "]";
    }


}

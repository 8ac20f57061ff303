/* Stand-in for the TUTK library's click listener of its video surface. */
package com.tutk.IOTC;

public interface MonitorClickListener {
    void OnClick();
}

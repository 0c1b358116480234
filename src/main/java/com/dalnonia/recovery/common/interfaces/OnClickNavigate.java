/*
 * Two callbacks an implementor receives when its tab becomes inactive or active.
 */
package com.dalnonia.recovery.common.interfaces;

public interface OnClickNavigate {
    void onTabInactive();

    void onTabActive();
}

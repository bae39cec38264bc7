/*
 * Contract for being told which dialog closed and its visibility flag.
 */
package com.huawei.hms.dtm.core;

public interface DismissCallback {

    public void onDialogDismissed(ControlDialog dialog, boolean isVisible);
}

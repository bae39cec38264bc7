/*
 * Callback for a back key press caught by a layout.
 */
package com.huawei.agconnect.appmessaging.display.layout;

public interface BackButtonClickListener {
  void onBackButtonClick();
}

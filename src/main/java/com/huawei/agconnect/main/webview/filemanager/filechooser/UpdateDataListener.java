/*
 * Contract for receiving a size value as a long.
 */
package com.huawei.agconnect.main.webview.filemanager.filechooser;

public interface UpdateDataListener {

    void update(long size);

}

/*
 * Module definition for media whose initialize() hook does nothing.
 */
package com.huawei.appgallery.common.media;

import unnamed.ModuleBase;

public class MediaDefine extends ModuleBase {

    @Override
    public void initialize() {
    }
}

package com.huawei.hms.dtm.core;

/**
 * The web page host that InjectCallback reports injected JavaScript results for.
 */
public interface ScriptHost {
}

package com.huawei.agconnect.main.kit.function.bean;

import com.huawei.agconnect.main.cloud.serverbean.RetBean;

/**
 * The result code and message a cloud function puts in its response; FUNCTION_RET_CODE_OK means
 * the function did its work.
 */
public class FunctionRet extends RetBean {
}

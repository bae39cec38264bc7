/*
 * Function "osVersion" that ignores its arguments and returns Build.VERSION.RELEASE as a
 * StringValue.
 */
package com.huawei.hms.dtm.core;

import android.os.Build;

import java.util.List;

public class OsVersionFunction extends BaseFunction{

    @Override
    public String getName() {
        return "osVersion";
    }

    @Override
    public Value<?> execute(EvalContext context, List<Value<?>> args) throws EvalException {
        return new StringValue(Build.VERSION.RELEASE);
    }
}

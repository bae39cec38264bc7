/*
 * Function "platform" that ignores context and arguments and always returns the string "Android".
 */
package com.huawei.hms.dtm.core;

import java.util.List;

public class PlatformFunction extends BaseFunction {
    @Override
    public String getName() {
        return "platform";
    }

    @Override
    public Value<?> execute(EvalContext context, List<Value<?>> args) throws EvalException {
        return new StringValue("Android");
    }
}

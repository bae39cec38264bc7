/*
 * Script function "__funclist" that wraps its argument list in a ListValue and raises
 * EvalException for a null list.
 */
package com.huawei.hms.dtm.core;

import java.util.List;

public class FuncListFunction extends BaseFunction {
    @Override
    public String getName() {
        return "__funclist";
    }

    @Override
    public Value<?> execute(EvalContext context, List<Value<?>> args) throws EvalException {
        if (null == args) {
            throw new EvalException("__funclist#params error");
        }
        return new ListValue(args);
    }
}

package com.huawei.hms.dtm.core;

import java.util.List;

/**
 * Something that DynamicTagManager can run by name with evaluated arguments.
 */
public interface Executable {
    public Value<?> execute(EvalContext context, List<Value<?>> args) throws EvalException;
}

/*
 * Script function "__list" that returns its arguments as a ListValue and raises EvalException for
 * a null list.
 */
package com.huawei.hms.dtm.core;

import java.util.ArrayList;
import java.util.List;

public class ListFunction extends BaseFunction {
    @Override
    public String getName() {
        return "__list";
    }

    @Override
    public ListValue execute(EvalContext context, List<Value<?>> args) throws EvalException {
        if (null == args) {
            throw new EvalException("__list#params error");
        }
        // Copying into a new ArrayList keeps later changes to the caller's list out of the result.
        List<Value<?>> parsedValues = new ArrayList<>(args);
        return new ListValue(parsedValues);
    }

}

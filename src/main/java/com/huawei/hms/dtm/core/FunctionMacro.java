/*
 * Macro that runs a named function. On execute it looks up the executable registered under
 * functionName in the DynamicTagManager singleton and calls it with one argument, a MapValue built
 * from params. Params and extra params live in separate maps filled by addParams and
 * addExtraParam, and only params reach the function. An empty name, or one with no registered
 * executable, raises EvalException.
 */
package com.huawei.hms.dtm.core;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FunctionMacro implements Macro<Param<?>> {
    public String name;

    public String functionName;

    public final Map<String, Param<?>> params = new HashMap<String, Param<?>>();

    public final Map<String, Param<?>> extraParams = new HashMap<String, Param<?>>();

    @Override
    public Value<?> execute(EvalContext context) throws EvalException {

        // A null or empty name fails before the registry lookup; the message then shows the raw
        // value, for example "null".
        if (TextUtils.isEmpty(functionName)) {
            throw new EvalException("Function :" + functionName + " not exist");

        }
        Executable e = DynamicTagManager.getInstance().getExecutable(this.functionName);
        if (e == null) {
            throw new EvalException("Function :" + functionName + " not exist");
        }
        List<Value<?>> args = new ArrayList<Value<?>>();
        // All parameters travel as a single map, so the argument list always has size 1.
        args.add(new MapValue(params));
        return e.execute(context, args);
    }

    @Override
    public Map<String, Param<?>> getExtraParams() {
        return extraParams;

    }

    @Override
    public void addParams(Map<String, Param<?>> params) {
        // Keys already present are overwritten by the incoming map's values.
        this.params.putAll(params);
    }

    @Override
    public void setFunctionName(String functionName) {
        this.functionName = functionName;
    }

    @Override
    public void addExtraParam(String key, Param<?> param) {
        this.extraParams.put(key, param);
    }

    @Override
    public String getFunctionName() {
        return functionName;
    }

    @Override
    public void setName(String name) {
        this.name = name;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public Map<String, Param<?>> getParams() {
        return params;
    }
}

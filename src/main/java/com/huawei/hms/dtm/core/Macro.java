package com.huawei.hms.dtm.core;

import java.util.Map;

/**
 * A named macro of a tag configuration, with the parameters it is run with.
 */
public interface Macro<T> {
    public Value<?> execute(EvalContext context) throws EvalException;

    public Map<String, T> getExtraParams();

    public void addParams(Map<String, T> params);

    public void setFunctionName(String functionName);

    public void addExtraParam(String key, T param);

    public String getFunctionName();

    public void setName(String name);

    public String getName();

    public Map<String, T> getParams();
}

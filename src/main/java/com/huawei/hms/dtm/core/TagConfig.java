package com.huawei.hms.dtm.core;

import java.util.List;
import java.util.Map;

/**
 * A parsed tag configuration.
 */
public interface TagConfig {
    public Map<String, Macro<?>> getMacros();

    public List<Rule> getRules();
}

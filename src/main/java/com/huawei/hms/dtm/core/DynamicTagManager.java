package com.huawei.hms.dtm.core;

import java.util.HashMap;
import java.util.Map;

/**
 * Holds the functions that macros run by name. The built-in functions are registered at creation.
 */
public class DynamicTagManager {
    private static final DynamicTagManager INSTANCE = new DynamicTagManager();

    public final Map<String, Executable> executables = new HashMap<String, Executable>();

    private DynamicTagManager() {
        BaseFunction[] builtIns = {new ListFunction(), new FuncListFunction(), new OsVersionFunction(),
            new PlatformFunction()};
        for (BaseFunction function : builtIns) {
            executables.put(function.getName(), function);
        }
    }

    public static DynamicTagManager getInstance() {
        return INSTANCE;
    }

    public Executable getExecutable(String name) {
        return executables.get(name);
    }
}

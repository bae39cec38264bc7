package unnamed;

import com.huawei.appgallery.datastorage.database.impl.process.BooleanProcess;
import com.huawei.appgallery.datastorage.database.impl.process.DefaultProcess;
import com.huawei.appgallery.datastorage.database.impl.process.EnumProcess;
import com.huawei.appgallery.datastorage.database.impl.process.FloatProcess;
import com.huawei.appgallery.datastorage.database.impl.process.IntegerProcess;
import com.huawei.appgallery.datastorage.database.impl.process.LongProcess;
import com.huawei.appgallery.datastorage.database.impl.process.StringProcess;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The field processes of all databases, by the Java type of the field. The built-in types are
 * registered here; AbsDatabase.registerProcess adds or replaces others.
 */
public final class ProcessRegistry {

    public static final Map<Class, FieldProcess> PROCESS_MAP = new ConcurrentHashMap<>();

    public static final FieldProcess DEFAULT_PROCESS = new DefaultProcess();

    static {
        FieldProcess intProcess = new IntegerProcess();
        PROCESS_MAP.put(int.class, intProcess);
        PROCESS_MAP.put(Integer.class, intProcess);
        FieldProcess longProcess = new LongProcess();
        PROCESS_MAP.put(long.class, longProcess);
        PROCESS_MAP.put(Long.class, longProcess);
        FieldProcess floatProcess = new FloatProcess();
        PROCESS_MAP.put(float.class, floatProcess);
        PROCESS_MAP.put(Float.class, floatProcess);
        FieldProcess booleanProcess = new BooleanProcess();
        PROCESS_MAP.put(boolean.class, booleanProcess);
        PROCESS_MAP.put(Boolean.class, booleanProcess);
        PROCESS_MAP.put(String.class, new StringProcess());
        PROCESS_MAP.put(Enum.class, new EnumProcess());
    }

    private ProcessRegistry() {
    }

    /**
     * The process for a field type: the one registered for the type itself, else the one of the
     * nearest registered supertype or interface (so every enum uses the Enum process), else the
     * default process, which stores nothing.
     */
    public static FieldProcess getProcess(Class<?> type) {
        FieldProcess process = PROCESS_MAP.get(type);
        if (process != null) {
            return process;
        }
        for (Class<?> c = type.getSuperclass(); c != null; c = c.getSuperclass()) {
            process = PROCESS_MAP.get(c);
            if (process != null) {
                return process;
            }
        }
        for (Map.Entry<Class, FieldProcess> entry : PROCESS_MAP.entrySet()) {
            if (entry.getKey().isInterface() && entry.getKey().isAssignableFrom(type)) {
                return entry.getValue();
            }
        }
        return DEFAULT_PROCESS;
    }
}

package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

/**
 * 类-编码器 注册信息类，可以根据{@link Class}得到解码/编码器
 */
public class ClassEncoderRegistry {

    /** 数组来保存所有的{@link Class}信息 */
    public final List<Entry<?>> entries = new ArrayList<>();

    /**
     * 注册类-编码器的对应关系
     *
     * @param dataClass 类
     * @param encoder 数据编码器
     * @param <Z> 数据类型
     */
    public synchronized <Z> void register(@NonNull Class<Z> dataClass, @NonNull DataLoaderFactory<Z> encoder) {
        // Duplicates are kept, but getEncoder only ever returns the earliest matching one.
        entries.add(new Entry<>(dataClass, encoder));
    }

    /**
     * 根据类型获取编码器
     *
     * @param dataClass 类型
     * @param <Z> 数据类型
     * @return 编码器
     */
    @Nullable
    public synchronized <Z> DataLoaderFactory<Z> getEncoder(@NonNull Class<Z> dataClass) {
        // Scans in registration order and returns the first entry whose type is the requested
        // class or one of its supertypes, so an earlier broad registration shadows later specific
        // ones. Returns null when nothing matches.
        int size = entries.size();
        for (int i = 0; i < size; i++) {
            Entry<?> entry = entries.get(i);
            if (entry.handles(dataClass)) {
                // The unchecked cast relies on register pairing each encoder with its own type. A
                // supertype match returns the supertype's encoder typed as Z.
                DataLoaderFactory<Z> outEntry = (DataLoaderFactory<Z>)entry.encoder;
                return outEntry;
            }
        }
        return null;
    }

    /**
     * 类-编码器 注册类
     */
    public static final class Entry<T> {
        /** 类型 */
        public final Class<T> type;

        /** 编码器 */
        public final DataLoaderFactory<T> encoder;

        /**
         * 构造函数
         *
         * @param dataClass 类型
         * @param encoder 编码器
         */
        public Entry(@NonNull Class<T> dataClass, @NonNull DataLoaderFactory<T> encoder) {
            this.type = dataClass;
            this.encoder = encoder;
        }

        /**
         * 是否支持该{@link Class}
         *
         * @param candidate 类型
         * @return 是否支持
         */
        public boolean handles(@NonNull Class<?> candidate) {
            // True for the same class, a subclass, or an implementation of an interface type.
            return type.isAssignableFrom(candidate);
        }
    }
}

package unnamed;

import androidx.annotation.NonNull;

import java.io.IOException;

/**
 * @param <T> The type of the data.
 */
public interface DataProvider<T> {

    /**
     * 返回数据
     *
     * @return The data.
     */
    @NonNull
    T load() throws IOException;

    /**
     * 清理资源
     */
    void cleanup();

    /**
     * 创建 DataProvider 的工厂
     */
    interface DataProviderFactory<T> {
        @NonNull
        Class<T> getDataClass();

        /**
         * Must never return null. The provider's load() must also return non-null data.
         */
        @NonNull
        DataProvider<T> create(@NonNull T data);
    }
}

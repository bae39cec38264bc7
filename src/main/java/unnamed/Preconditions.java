/*
 * Guard methods that throw a standard unchecked exception when a condition fails; the
 * value-returning checks hand back their argument so they can be used inline in assignments.
 */
package unnamed;

import android.text.TextUtils;

import androidx.annotation.Nullable;

public final class Preconditions {

    /**
     * 条件不成立时抛出不带消息的 IllegalArgumentException
     */
    public static void checkArgument(boolean expression) {
        if (!expression) {
            throw new IllegalArgumentException();
        }
    }

    /**
     * 条件不成立时抛出不带消息的 IllegalStateException
     */
    public static void checkState(boolean expression) {
        if (!expression) {
            throw new IllegalStateException();
        }
    }

    /**
     * 条件不成立时抛出 IllegalArgumentException，且输出说明
     */
    public static void checkArgument(boolean expression, Object errorMessage) {
        if (!expression) {
            // String.valueOf turns a null message into the text null rather than failing.
            throw new IllegalArgumentException(String.valueOf(errorMessage));
        }
    }

    /**
     * 条件不成立时抛出 IllegalStateException，且输出说明
     */
    public static void checkState(boolean expression, Object errorMessage) {
        if (!expression) {
            throw new IllegalStateException(String.valueOf(errorMessage));
        }
    }

    /**
     * 检查一个值是否落于区间 [lower, upper)，并返回这个值
     */
    public static int checkElementIndex(int index, int lower, int upper) {
        // Lower bound inclusive, upper exclusive: with lower 0 and upper 5, index 4 passes and 5
        // throws IndexOutOfBoundsException.
        if (index < lower || index >= upper) {
            throw new IndexOutOfBoundsException();
        }
        return index;
    }

    /**
     * 检查一个引用不为 null，并返回这个引用
     */
    public static <T> T checkNotNull(@Nullable T reference) {
        if (reference == null) {
            throw new NullPointerException();
        }
        return reference;
    }

    /**
     * 检查一个字符串不为空，并返回这个字符串
     */
    public static String checkNotEmpty(@Nullable String string) {
        // TextUtils.isEmpty treats both null and a zero-length string as empty, so both throw.
        if (TextUtils.isEmpty(string)) {
            throw new IllegalArgumentException();
        }
        return string;
    }
}

package unnamed;

import android.text.TextUtils;

/**
 * 字符串处理工具
 *
 */
public class StringUtils2 {

    /**
     * 是否为空字符串或者null
     *
     * @param str 待判断字符串
     * @return 是否为空或null
     */
    public static boolean isNullOrEmpty(String str) {
        // The literal text "null" also counts as empty, as produced by concatenating a null
        // reference.
        return TextUtils.isEmpty(str) || TextUtils.equals("null", str);
    }

    /**
     * 不为null且非空字符串判断
     *
     * @param str 待判断字符串
     * @return 是否非空且非null
     */
    public static boolean isNotNullOrEmpty(String str) {
        return !isNullOrEmpty(str);
    }

    public static boolean isEmpty(String str) {
        return TextUtils.isEmpty(str);
    }

    public static boolean isNotEmpty(String str) {
        return !TextUtils.isEmpty(str);
    }
}

/*
 * Joins strings, wrapping each element in optional before and after text and placing the separator
 * between elements. Null or empty input gives "", and each null text argument counts as empty.
 * Example: ["a","b"] with ",", "[", "]" gives "[a],[b]". A null element is appended as "null" by
 * StringBuilder.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.List;

public class StringJoinUtils {

  public static @NonNull String join(List<String> values, @Nullable String separator) {
    return join(values, separator, null, null);
  }

  public static @NonNull String join(List<String> values, @Nullable String separator,
                                     @Nullable String before, @Nullable String after) {
    if (values == null || values.isEmpty()) {
      return "";
    }
    // The list form converts to an array and reuses the array overload, so both follow the same
    // rules.
    return join(values.toArray(new String[0]), separator, before, after);
  }

  public static @NonNull String join(@Nullable String[] strs, @Nullable String separator) {
    return join(strs, separator, null, null);
  }

  public static @NonNull String join(@Nullable String[] strs, @Nullable String separator,
                                     @Nullable String before, @Nullable String after) {
    if (strs == null || strs.length == 0) {
      return "";
    }
    String sep = StringDefaults.emptyIfNull(separator);
    String sta = StringDefaults.emptyIfNull(before);
    String end = StringDefaults.emptyIfNull(after);
    StringBuilder sb = new StringBuilder();
    sb.append(sta).append(strs[0]).append(end);
    for (int i = 1; i < strs.length; i++) {
      sb.append(sep).append(sta).append(strs[i]).append(end);
    }
    return sb.toString();
  }

}

/*
 * Gives a TextView the "HwChinese-medium" typeface when the provider version is at least 11. The
 * typeface is created once and then shared from a static field, and any exception is only logged.
 */
package unnamed;

import android.graphics.Typeface;
import android.widget.TextView;

public final class TextTypefaceUtils {
    public static Typeface typeface;

    public static void setSubTextType(TextView textView) {
        try {
            if (DeviceIdProvider.getInstance().getVersion() >= 11) {
                if (typeface == null) {
                    typeface = Typeface.create("HwChinese-medium", Typeface.NORMAL);
                }
                if (typeface != null) {
                    textView.setTypeface(typeface);
                }
            }
        } catch (Exception ex) {
            Logger2.d("TextTypefaceUtil", "setSubTextType TextView Exception" + ex.toString());
        }
    }
}

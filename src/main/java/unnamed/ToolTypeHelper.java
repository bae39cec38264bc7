package unnamed;

import android.text.TextUtils;
import android.widget.TextView;

/**
 * How the label of a tool bar icon is laid out, as chosen by the icon's tooltype attribute.
 */
public final class ToolTypeHelper {

    private ToolTypeHelper() {
    }

    public enum ToolType {
        /**
         * One line, cut at the end.
         */
        SINGLE_LINE(0),

        /**
         * Up to two lines, for longer labels.
         */
        DOUBLE_LINE(1);

        private final int value;

        ToolType(int value) {
            this.value = value;
        }

        /**
         * The type of an attribute value; unknown values give SINGLE_LINE.
         */
        public static ToolType fromValue(int value) {
            for (ToolType type : values()) {
                if (type.value == value) {
                    return type;
                }
            }
            return SINGLE_LINE;
        }

        public static void apply(TextView textView, ToolType type) {
            if (textView == null || type == null) {
                return;
            }
            textView.setMaxLines(type == DOUBLE_LINE ? 2 : 1);
            textView.setEllipsize(TextUtils.TruncateAt.END);
        }
    }
}

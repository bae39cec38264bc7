package unnamed;

import java.util.EnumMap;
import java.util.Map;

/**
 * The looks of a download button by state. A state without its own style uses the default
 * style, so a style is always found.
 */
public class ButtonStyleSet {

    public final Map<ActionType, ButtonStyleInfo> styles = new EnumMap<>(ActionType.class);

    public ButtonStyleInfo defaultStyle;

    public ButtonStyleSet() {
        this(new ButtonStyleInfo());
    }

    public ButtonStyleSet(ButtonStyleInfo defaultStyle) {
        this.defaultStyle = defaultStyle == null ? new ButtonStyleInfo() : defaultStyle;
    }

    public ButtonStyleInfo getDefaultStyle() {
        return defaultStyle;
    }

    public ButtonStyleInfo getStyle(ActionType type) {
        ButtonStyleInfo style = type == null ? null : styles.get(type);
        return style != null ? style : defaultStyle;
    }
}

package unnamed;

import com.huawei.appgallery.foundation.ui.css.CSSStyleSheet;

/**
 * Listen for events to update styles.
 */
public interface StyleListener {
    /**
     * Applies a style sheet.
     *
     * @param id The id to apply the style under.
     * @param sheet The stylesheet to apply.
     * @param name The name of the style.
     */
    void applyStyle(int id, CSSStyleSheet sheet, String name);

    /**
     * Called when the size changes.
     *
     * @param w The new width.
     * @param h The new height.
     */
    void onSizeChanged(int w, int h);
}

package com.huawei.appgallery.foundation.ui.css;

/**
 * A view that styles itself when a CSS rule reaches it.
 */
public interface RenderListener {

    /**
     * @param viewProxy the view with the rule that matched it
     * @return true to let the default rendering apply the rule too, false when the view has
     *     rendered itself
     */
    boolean onRenderReady(CSSViewProxy viewProxy);
}

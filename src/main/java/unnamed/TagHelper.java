package unnamed;

import com.bumptech.glide.request.target.ViewTarget;

/**
 * Sets the view tag id under which image requests are kept on their views, so the views' own
 * tags stay free.
 */
public final class TagHelper {

    private TagHelper() {
    }

    @SuppressWarnings("deprecation")
    public static void apply(int tagId) {
        ViewTarget.setTagId(tagId);
    }
}

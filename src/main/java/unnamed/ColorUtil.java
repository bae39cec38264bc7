package unnamed;

public final class ColorUtil {
    public static final ColorUtil INSTANCE = new ColorUtil();

    /**
     * The color with its alpha scaled by the factor (0 to 1); 0.3f on opaque red gives 30% red.
     */
    public static int applyAlpha(int color, float factor) {
        return (Math.round((color >>> 24) * factor) << 24) | (color & 0x00FFFFFF);
    }

    public final boolean isDark(int color) {
        int[] rgb = new int[]{(16711680 & color) >> 16, (color & 0xff00) >> 8, color & 255};
        int result = (int) (rgb[0] * 0.299 + rgb[1] * 0.587 + rgb[2] * 0.114);
        // A weighted luma below 192 counts as dark; for example, pure red gives 76.
        return result < 192;
    }
}

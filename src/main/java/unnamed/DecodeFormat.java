/*
 * Two bitmap decode formats, with PREFER_ARGB_8888 set as DEFAULT.
 */
package unnamed;

public enum DecodeFormat
{
    PREFER_ARGB_8888, PREFER_RGB_565;

    public static final DecodeFormat DEFAULT = PREFER_ARGB_8888;

    private DecodeFormat()
    {
    }

}

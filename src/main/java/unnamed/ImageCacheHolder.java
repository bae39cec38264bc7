/*
 * Holds one shared GrsUrlHelper instance, created when the class loads.
 */
package unnamed;

public final class ImageCacheHolder
{
    public static final GrsUrlHelper shared = new GrsUrlHelper();
}

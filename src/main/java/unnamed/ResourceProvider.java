package unnamed;

import android.content.res.Resources;

public interface ResourceProvider {
    /**
     * Gets the ID of a resource by its name and type.
     *
     * @param name The name of the desired resource.
     * @param defType The resource type to look in.
     * @param defPackage The package to look in.
     * @return The resource ID.
     */
    int getIdentifier(String name, String defType, String defPackage);

    /**
     * Throws Resources.NotFoundException when no string exists for the id.
     */
    String getString(int id) throws Resources.NotFoundException;

    /**
     * Returns the resources in use.
     *
     * @return Resources
     */
    Resources getResources();
}

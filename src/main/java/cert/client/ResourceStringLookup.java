package cert.client;

import android.content.Context;
import android.content.res.Resources;

import app.resources2.Strings;

/**
 * A utility class for looking up string resources from a package.
 * <p>
 * This class simplifies the process of looking up string resources by their names
 * from a package's resource identifier.
 * </p>
 */
public class ResourceStringLookup {
    private final Resources resources;
    private final String resourcePackageName;

    /**
     * Creates a ResourceStringLookup instance for the given Android context.
     *
     * @param context The Android context to obtain resources from.
     */
    public ResourceStringLookup(Context context) {
        Preconditions.checkNotNull(context);
        resources = context.getResources();
        // Names are resolved in the package that owns this library resource, not necessarily the
        // app's own package.
        resourcePackageName = resources.getResourcePackageName(Strings.reference);
    }

    /**
     * Gets the string value associated with the given resource name.
     *
     * @param resourceName The name of the string resource.
     * @return The string value associated with the resource name, or null if not found.
     */
    public String getStringByName(String resourceName) {
        int identifier = resources.getIdentifier(resourceName, "string", resourcePackageName);
        // getIdentifier returns 0 for an unknown name; that is mapped to null instead of calling
        // getString, which would throw.
        return identifier == 0 ? null : resources.getString(identifier);
    }
}

/*
 * Helpers for finding an app's string resources by name at run time. getPackageNameForResources
 * gives the package to search in, and getStringByName looks up a string in that package, returning
 * null when there is none.
 */
package app.measurement;

import android.content.Context;
import android.content.res.Resources;

import app.transport.ResourceIds;

public final class ResourceHelper {

    /**
     * Uses the package that owns ResourceIds.packageMarker when that resource resolves, and falls
     * back to the context's own package name when it does not.
     */
    public static String getPackageNameForResources(Context context) {
        try {
            return context.getResources().getResourcePackageName(ResourceIds.packageMarker);
        } catch (Resources.NotFoundException unused) {
            return context.getPackageName();
        }
    }

    public static final String getStringByName(String str, Resources resources, String packageName) {
        // getIdentifier returns 0 when no string resource has this name in the package, so that
        // case and a failed lookup both end in null.
        int identifier = resources.getIdentifier(str, "string", packageName);
        if (identifier != 0) {
            try {
                return resources.getString(identifier);
            } catch (Resources.NotFoundException unused) {
            }
        }
        return null;
    }
}

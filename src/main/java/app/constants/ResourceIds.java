/*
 * Holds one style resource id in a mutable static int.
 */
package app.constants;

public abstract class ResourceIds {

    public static int styleResId = 2131951658;
}

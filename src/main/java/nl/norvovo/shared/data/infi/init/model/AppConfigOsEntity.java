/*
 * Holds three operating-system identifier strings as constants. The private constructor leaves
 * INSTANCE as the only object of the class.
 */
package nl.norvovo.shared.data.infi.init.model;

public final class AppConfigOsEntity {
    public static final String ANDROID = "android";
    public static final String ANDROID_TV = "androidtv";
    public static final AppConfigOsEntity INSTANCE = new AppConfigOsEntity();
    public static final String FIRE_TV = "firetv";

    private AppConfigOsEntity() {
    }
}

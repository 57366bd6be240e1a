/*
 * Lazily creates one shared client that, before starting the patch system, records the working
 * directory under a system property.
 */
package com.bea.plateng.patch;

/** The patch client: creating it starts the patch system. */
public class Patch
{
    private static final String USER_DIR = "com.bea.plateng.patch.PatchSystem.user.dir";
    private static Patch _instance;

    private Patch()
    {
        // A value already set, such as one passed with -D, is kept and not overwritten.
        if (System.getProperty(USER_DIR) == null)
        {
            System.setProperty(USER_DIR, System.getProperty("user.dir"));
        }
        PatchSystem.getInstance();
    }

    public static synchronized Patch getInstance()
    {
        if (_instance == null)
        {
            _instance = new Patch();
        }
        return _instance;
    }
}

package com.bea.plateng.patch;

import javax.activation.DataHandler;

/** The patch server's consumer services. */
public interface PatchConsumerServices
{
    /** The catalog, product information and locale's resources, each where the server's is newer, else null. */
    DataHandler[] getInitialFiles(int catalogVersion, int prodInfoVersion, String locale, int resourceVersion)
            throws AuthenticationException, PatchServicesException;
}

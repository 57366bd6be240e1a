/*
 * Maps a service type code to a new service object; only CONSUMER_SERVICES is known, and other
 * codes throw.
 */
package com.bea.plateng.patch;

public class PatchServicesFactory
{
    public static final int CONSUMER_SERVICES = 1;

    public static Object create(int type) throws PatchServicesException
    {
        if (type == CONSUMER_SERVICES)
        {
            return new LocalPatchConsumerServices();
        }
        throw new PatchServicesException("No patch service of type " + type);
    }
}

/*
 * A checked exception with only a message, thrown when a service type is unknown.
 */
package com.bea.plateng.patch;

public class PatchServicesException extends Exception
{
    public PatchServicesException(String message)
    {
        super(message);
    }
}

/*
 * A checked exception for patch data failures that can wrap the underlying cause.
 */
package com.bea.plateng.patch.dao;

public class PatchException extends Exception
{
    public PatchException(String message)
    {
        super(message);
    }

    public PatchException(String message, Throwable cause)
    {
        super(message, cause);
    }
}

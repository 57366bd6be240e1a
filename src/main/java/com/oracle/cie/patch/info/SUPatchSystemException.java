/*
 * A subclass of PatchSystemException that passes a message and cause straight to it.
 */
package com.oracle.cie.patch.info;

import oracle.sysman.core.agent.exceptions.PatchSystemException;

public class SUPatchSystemException extends PatchSystemException
{
    public SUPatchSystemException(String message, Throwable cause)
    {
        super(message, cause);
    }
}

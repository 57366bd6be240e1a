/*
 * A checked exception that carries only a message text.
 */
package com.bea.plateng.patch;

public class AuthenticationException extends Exception
{
    public AuthenticationException(String message)
    {
        super(message);
    }
}

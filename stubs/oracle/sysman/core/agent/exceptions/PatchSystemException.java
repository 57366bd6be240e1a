// Stand-in for the Oracle Enterprise Manager agent's API, which the agent hands to this plug-in.
package oracle.sysman.core.agent.exceptions;

public class PatchSystemException extends Exception
{
    public PatchSystemException(String message, Throwable cause)
    {
        super(message, cause);
    }
}

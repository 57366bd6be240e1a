// Stand-in for the Oracle Enterprise Manager agent's API, which the agent hands to this plug-in.
package oracle.sysman.core.agent.exceptions;

public class PatchDataException extends Exception
{
    public PatchDataException(String message)
    {
        super(message);
    }
}

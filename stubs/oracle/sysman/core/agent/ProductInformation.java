// Stand-in for the Oracle Enterprise Manager agent's API, which the agent hands to this plug-in.
package oracle.sysman.core.agent;

import oracle.sysman.core.agent.exceptions.PatchDataException;

public interface ProductInformation
{
    String getProductName();

    String getProductVersion();

    String getARUProductName() throws PatchDataException;

    String getARUProductVersion() throws PatchDataException;
}

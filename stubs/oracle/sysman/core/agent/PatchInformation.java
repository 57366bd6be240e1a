// Stand-in for the Oracle Enterprise Manager agent's API, which the agent hands to this plug-in.
package oracle.sysman.core.agent;

import java.util.List;

import oracle.sysman.core.agent.exceptions.PatchDataException;

public interface PatchInformation
{
    String getPatchId() throws PatchDataException;

    String getPrimaryBugId();

    List<String> getBugIds() throws PatchDataException;

    ProductInformation getProductInfo();

    String getDescription();

    String getARUPlatform();
}

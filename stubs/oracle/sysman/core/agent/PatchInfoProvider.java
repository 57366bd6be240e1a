// Stand-in for the Oracle Enterprise Manager agent's API, which the agent hands to this plug-in.
package oracle.sysman.core.agent;

import java.util.List;
import java.util.Map;

import oracle.sysman.core.agent.exceptions.PatchSystemException;

public interface PatchInfoProvider
{
    Map<ProductInformation, List<PatchInformation>> getAppliedPatchListByProduct() throws PatchSystemException;
}

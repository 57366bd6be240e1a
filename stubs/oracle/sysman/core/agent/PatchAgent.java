// Stand-in for the Oracle Enterprise Manager agent: loads the provider and prints its report.
package oracle.sysman.core.agent;

import com.oracle.cie.patch.info.SUPatchInfoProviderImpl;

import java.io.File;
import java.util.List;
import java.util.Map;

import oracle.sysman.core.agent.exceptions.PatchDataException;
import oracle.sysman.core.agent.exceptions.PatchSystemException;

public class PatchAgent
{
    private interface Value
    {
        Object get() throws PatchDataException;
    }

    public static void main(String[] args)
    {
        Map<ProductInformation, List<PatchInformation>> patches;
        try
        {
            patches = new SUPatchInfoProviderImpl(new File(args[0]), args[1]).getAppliedPatchListByProduct();
        }
        catch (PatchSystemException e)
        {
            System.out.println(e.getMessage());
            System.exit(1);
            return;
        }
        for (Map.Entry<ProductInformation, List<PatchInformation>> entry : patches.entrySet())
        {
            ProductInformation p = entry.getKey();
            System.out.println(p.getProductName() + " " + p.getProductVersion() + ", ARU: " + show(p::getARUProductName) + " " + show(p::getARUProductVersion));
            for (PatchInformation i : entry.getValue())
            {
                System.out.println("  " + show(i::getPatchId) + ", bug " + i.getPrimaryBugId() + ", bugs: " + show(i::getBugIds)
                        + ", ARU platform: " + i.getARUPlatform() + ", " + i.getDescription());
            }
        }
    }

    private static Object show(Value value)
    {
        try
        {
            return value.get();
        }
        catch (PatchDataException e)
        {
            return e.getMessage();
        }
    }
}

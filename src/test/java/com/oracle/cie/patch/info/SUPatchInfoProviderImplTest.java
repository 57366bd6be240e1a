/*
 * Runs the provider on a sample installation under stubs/bea-home, a path relative to the working
 * directory, and flattens its report into two sorted maps: products by name and patches by id.
 * TreeMap fixes the order of the keys, so the assertions can compare the key lists as strings.
 */
package com.oracle.cie.patch.info;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.fail;

import java.io.File;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import oracle.sysman.core.agent.PatchInformation;
import oracle.sysman.core.agent.ProductInformation;
import oracle.sysman.core.agent.exceptions.PatchDataException;

import org.junit.Test;

public class SUPatchInfoProviderImplTest
{
    private static final String BEA_HOME = "stubs/bea-home";

    private Map<String, ProductInformation> products;
    /**
     * JUnit builds a new test object for each test method, so this map starts empty in every test.
     */
    private Map<String, PatchInformation> patches = new TreeMap<String, PatchInformation>();

    private void report() throws Exception
    {
        // The product directory passed here is the wlserver_10.3 folder inside the home, and the
        // home path is passed as a plain string.
        Map<ProductInformation, List<PatchInformation>> report = new SUPatchInfoProviderImpl(new File(BEA_HOME, "wlserver_10.3"), BEA_HOME).getAppliedPatchListByProduct();
        products = new TreeMap<String, ProductInformation>();
        for (Map.Entry<ProductInformation, List<PatchInformation>> entry : report.entrySet())
        {
            products.put(entry.getKey().getProductName(), entry.getKey());
            for (PatchInformation patch : entry.getValue())
            {
                patches.put(patch.getPatchId(), patch);
            }
        }
    }

    @Test
    public void reportsTheProductsAndPatchesOfTheInstallation() throws Exception
    {
        report();
        assertEquals("[WebLogic Server, Workshop for WebLogic]", products.keySet().toString());
        assertEquals("wls", products.get("WebLogic Server").getARUProductName());
        assertEquals("[ABC1, DEF2, GHI3]", patches.keySet().toString());
        PatchInformation abc = patches.get("ABC1");
        assertEquals("8100001", abc.getPrimaryBugId());
        assertEquals(Arrays.asList("8100002", "8100003"), abc.getBugIds());
        assertEquals("46", abc.getARUPlatform());
        assertEquals("226,233", patches.get("DEF2").getARUPlatform());
        // A newly built SUProductInformationImpl is expected not to equal a reported product.
        assertFalse(new SUProductInformationImpl().equals(products.get("WebLogic Server")));
    }

    @Test
    public void missingDataIsAPatchDataException() throws Exception
    {
        report();
        try
        {
            // GHI3 has no bug ids in the sample data, and the test expects an exception here
            // rather than an empty list.
            patches.get("GHI3").getBugIds();
            fail();
        }
        catch (PatchDataException expected)
        {
        }
        try
        {
            // The Workshop product has no ARU name in the sample data, so asking for it throws
            // instead of returning null.
            products.get("Workshop for WebLogic").getARUProductName();
            fail();
        }
        catch (PatchDataException expected)
        {
        }
    }

    @Test(expected = SUPatchSystemException.class)
    public void aDirectoryWithNoProductIsRefused() throws Exception
    {
        // The home folder itself holds no product, so the constructor is expected to throw.
        new SUPatchInfoProviderImpl(new File(BEA_HOME), BEA_HOME);
    }
}

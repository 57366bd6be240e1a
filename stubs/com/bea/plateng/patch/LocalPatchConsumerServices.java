// Stand-in for the patch server's consumer services: serves the patch data files of the local
// folder that the system property com.bea.plateng.patch.server.dir names.
package com.bea.plateng.patch;

import com.bea.plateng.patch.dao.PatchException;
import com.bea.plateng.patch.dao.cat.PatchCatalogHelper;
import com.bea.plateng.patch.dao.pio.PatchProductInfoHelper;
import com.bea.plateng.patch.dao.pio.ProductInfo;
import com.bea.plateng.patch.dao.res.PatchResources;
import com.bea.plateng.patch.dao.res.PatchResourcesHelper;

import java.io.File;
import java.util.Collections;

import javax.activation.DataHandler;
import javax.activation.FileDataSource;

public class LocalPatchConsumerServices implements PatchConsumerServices
{
    public static final String SERVER_DIR = "com.bea.plateng.patch.server.dir";

    /**
     * Never checks who is logged in and never throws AuthenticationException, unlike the interface
     * it implements, whose getInitialFiles declares that exception.
     */
    public DataHandler[] getInitialFiles(int catalogVersion, int prodInfoVersion, String locale, int resourceVersion)
            throws PatchServicesException
    {
        String path = System.getProperty(SERVER_DIR);
        if (path == null || !new File(path).isDirectory())
        {
            throw new PatchServicesException("The patch server's folder is not available: " + path);
        }
        File dir = new File(path);
        try
        {
            ProductInfo info = PatchProductInfoHelper.getProductInfo(dir);
            PatchResources res = PatchResourcesHelper.getPatchResources(dir, Collections.singletonList(locale)).get(locale);
            return new DataHandler[] {
                newer(dir, PatchCatalogHelper.FILE_NAME, PatchCatalogHelper.getPatchCatalog(dir).getVersion(), catalogVersion),
                newer(dir, PatchProductInfoHelper.FILE_NAME, info == null ? 0 : info.getVersion(), prodInfoVersion),
                newer(dir, PatchResourcesHelper.getFileName(locale), res == null ? 0 : res.getVersion(), resourceVersion) };
        }
        catch (PatchException e)
        {
            throw new PatchServicesException(e.getMessage());
        }
    }

    private static DataHandler newer(File dir, String name, int version, int asked)
    {
        return version > asked ? new DataHandler(new FileDataSource(new File(dir, name))) : null;
    }
}

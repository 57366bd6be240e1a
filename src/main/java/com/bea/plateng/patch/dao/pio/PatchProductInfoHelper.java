/*
 * Reads, writes and queries the product information file prod-info.xml in a directory.
 */
package com.bea.plateng.patch.dao.pio;

import com.bea.plateng.patch.dao.PatchException;
import com.bea.plateng.patch.dao.PatchXml;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.Collections;
import java.util.List;

public class PatchProductInfoHelper
{
    public static final String FILE_NAME = "prod-info.xml";

    /** The product information in the directory, else null. */
    public static ProductInfo getProductInfo(File dir) throws PatchException
    {
        return PatchXml.read(new File(dir, FILE_NAME), ProductInfo.class);
    }

    public static void saveProductInfo(ProductInfo info, File dir) throws FileNotFoundException
    {
        // Overwrites any existing file, and the directory must already exist.
        PatchXml.write(info, new File(dir, FILE_NAME));
    }

    public static List<String> getAllLocales(ProductInfo info)
    {
        // Accepts the null that getProductInfo returns for a missing file.
        return info == null ? Collections.<String>emptyList() : info.getLocales();
    }

    public static Product getProduct(ProductInfo info, String name, String version)
    {
        // info must not be null here, unlike in getAllLocales.
        for (Product product : info.getProducts())
        {
            // Name and version must both match exactly, case included, and the first match wins.
            if (product.getName().equals(name) && product.getVersion().equals(version))
            {
                return product;
            }
        }
        return null;
    }
}

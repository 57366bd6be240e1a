/*
 * Parses a catalog from a stream; when optional is true, a null stream yields an empty catalog.
 */
package com.bea.plateng.patch.dao.cat;

import com.bea.plateng.patch.dao.PatchException;
import com.bea.plateng.patch.dao.PatchXml;

import java.io.InputStream;

public class PatchCatalogFactory
{
    public static PatchCatalog create(InputStream is, boolean optional) throws PatchException
    {
        return PatchXml.read(is, optional, PatchCatalog.class);
    }
}

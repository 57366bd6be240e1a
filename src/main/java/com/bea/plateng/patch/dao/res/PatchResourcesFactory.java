/*
 * Parses resources from a stream; when optional is true, a null stream yields an empty instance.
 */
package com.bea.plateng.patch.dao.res;

import com.bea.plateng.patch.dao.PatchException;
import com.bea.plateng.patch.dao.PatchXml;

import java.io.InputStream;

public class PatchResourcesFactory
{
    public static PatchResources create(InputStream is, boolean optional) throws PatchException
    {
        return PatchXml.read(is, optional, PatchResources.class);
    }
}

/*
 * Parses product information from a stream; when optional is true, a null stream yields an empty
 * instance.
 */
package com.bea.plateng.patch.dao.pio;

import com.bea.plateng.patch.dao.PatchException;
import com.bea.plateng.patch.dao.PatchXml;

import java.io.InputStream;

public class PatchProductInfoFactory
{
    public static ProductInfo create(InputStream is, boolean optional) throws PatchException
    {
        return PatchXml.read(is, optional, ProductInfo.class);
    }
}

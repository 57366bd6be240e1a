/*
 * Loads, saves, merges and queries patch catalogs stored as patch-catalog.xml in a directory.
 * Reading and writing go through the shared XML binding. The merge and query methods work on the
 * catalog's lists directly, through package access to its fields.
 */
package com.bea.plateng.patch.dao.cat;

import com.bea.plateng.patch.dao.PatchException;
import com.bea.plateng.patch.dao.PatchXml;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class PatchCatalogHelper
{
    public static final String FILE_NAME = "patch-catalog.xml";

    /** The catalog in the directory, else an empty one of version 0. */
    public static PatchCatalog getPatchCatalog(File dir) throws PatchException
    {
        PatchCatalog catalog = PatchXml.read(new File(dir, FILE_NAME), PatchCatalog.class);
        // An existing but malformed file still throws instead of giving an empty catalog.
        return catalog == null ? new PatchCatalog() : catalog;
    }

    public static void savePatchCatalog(PatchCatalog catalog, File dir) throws FileNotFoundException
    {
        // Overwrites any existing file, and the directory must already exist.
        PatchXml.write(catalog, new File(dir, FILE_NAME));
    }

    /** A new catalog: the base's version and patches, and the local patches whose ids the base lacks. */
    public static PatchCatalog mergePatchCatalogs(PatchCatalog base, PatchCatalog local)
    {
        PatchCatalog merged = new PatchCatalog();
        merged._version = base._version;
        // Base entries come first and are all kept, even ones whose ids repeat within base.
        merged._patches.addAll(base._patches);
        Set<String> ids = new HashSet<String>();
        for (PatchDetail patch : base._patches)
        {
            ids.add(patch.getId());
        }
        for (PatchDetail patch : local._patches)
        {
            // add returns false for an id already seen, so base p1,p2 and local p2,p3 give p1,p2
            // from base and then p3 from local.
            if (ids.add(patch.getId()))
            {
                merged._patches.add(patch);
            }
        }
        return merged;
    }

    public static Map<String, PatchDetail> getInvalidatedPatchMap(PatchCatalog catalog)
    {
        Map<String, PatchDetail> invalidated = new HashMap<String, PatchDetail>();
        for (PatchDetail patch : catalog._patches)
        {
            if (patch.isInvalidated())
            {
                // If two invalidated patches share an id, the later one replaces the earlier.
                invalidated.put(patch.getId(), patch);
            }
        }
        return invalidated;
    }
}

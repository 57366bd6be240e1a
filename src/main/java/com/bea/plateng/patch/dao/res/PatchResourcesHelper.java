/*
 * Maps locales to per-locale files named patch-resources_<locale>.xml in a directory, and loads,
 * saves and merges what those files hold.
 */
package com.bea.plateng.patch.dao.res;

import com.bea.plateng.patch.dao.PatchException;
import com.bea.plateng.patch.dao.PatchXml;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PatchResourcesHelper
{
    public static final String FILE_PREFIX = "patch-resources_";

    public static String getFileName(String locale)
    {
        // For example, locale en_US gives patch-resources_en_US.xml.
        return FILE_PREFIX + locale + ".xml";
    }

    /** Each locale that has a resources file in the directory, with what it holds. */
    public static Map<String, PatchResources> getPatchResources(File dir, List<String> locales) throws PatchException
    {
        Map<String, PatchResources> resources = new HashMap<String, PatchResources>();
        // Locales without a file are skipped, but a malformed file throws and stops the whole
        // load.
        for (String locale : locales)
        {
            PatchResources res = PatchXml.read(new File(dir, getFileName(locale)), PatchResources.class);
            if (res != null)
            {
                resources.put(locale, res);
            }
        }
        return resources;
    }

    public static void savePatchResources(PatchResources res, File dir) throws FileNotFoundException
    {
        // The file name comes from the resources' own locale, and any existing file is
        // overwritten.
        PatchXml.write(res, new File(dir, getFileName(res.getLocale())));
    }

    /** New resources with a's locale and version, a's texts and those of b that a lacks. */
    public static PatchResources mergePatchResources(PatchResources a, PatchResources b)
    {
        PatchResources merged = new PatchResources();
        merged._locale = a._locale;
        merged._version = a._version;
        // b goes in first so that putting a's texts overwrites shared keys: a {k:x} and b {k:y,
        // m:z} give {k:x, m:z}.
        merged._texts.putAll(b._texts);
        merged._texts.putAll(a._texts);
        return merged;
    }
}

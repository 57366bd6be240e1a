/*
 * Reads one patch jar once, when the archive is built, and keeps in memory its catalog entry and
 * every resources entry, the latter keyed by the locale each one reports. The jar is closed before
 * the constructor returns, so the getters only hand back what was parsed then. A jar with neither
 * kind of entry gives an archive with no catalog and an empty resources map.
 */
package com.bea.plateng.patch;

import com.bea.plateng.patch.dao.PatchException;
import com.bea.plateng.patch.dao.cat.PatchCatalog;
import com.bea.plateng.patch.dao.cat.PatchCatalogFactory;
import com.bea.plateng.patch.dao.cat.PatchCatalogHelper;
import com.bea.plateng.patch.dao.res.PatchResources;
import com.bea.plateng.patch.dao.res.PatchResourcesFactory;
import com.bea.plateng.patch.dao.res.PatchResourcesHelper;

import java.io.File;
import java.io.IOException;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

/** One patch jar, with the catalog and resources that it carries. */
public class PatchArchive
{
    private final File _patchJar;
    /**
     * Stays null when the jar holds no entry named PatchCatalogHelper.FILE_NAME; hasLocalCatalog
     * tests exactly this.
     */
    private PatchCatalog _localCatalog;
    private final Map<String, PatchResources> _localResources = new HashMap<String, PatchResources>();

    public PatchArchive(File patchJar) throws IOException, PatchException
    {
        _patchJar = patchJar;
        // A file that is not a zip makes JarFile throw an IOException here, and the archive is
        // never built.
        try (JarFile jar = new JarFile(patchJar))
        {
            for (JarEntry entry : Collections.list(jar.entries()))
            {
                // Entries are matched by their full name, so the catalog must sit at the jar's
                // root under exactly that name; any entry whose name starts with the resources
                // prefix is read as resources.
                if (entry.getName().equals(PatchCatalogHelper.FILE_NAME))
                {
                    _localCatalog = PatchCatalogFactory.create(jar.getInputStream(entry), false);
                }
                else if (entry.getName().startsWith(PatchResourcesHelper.FILE_PREFIX))
                {
                    PatchResources res = PatchResourcesFactory.create(jar.getInputStream(entry), false);
                    // Keyed by the locale inside the file, not by the entry name, so two resources
                    // entries for one locale keep only the one read last.
                    _localResources.put(res.getLocale(), res);
                }
            }
        }
    }

    public File getPatchJar()
    {
        return _patchJar;
    }

    public boolean hasLocalCatalog()
    {
        return _localCatalog != null;
    }

    public PatchCatalog getLocalCatalog()
    {
        return _localCatalog;
    }

    public boolean hasLocalResources()
    {
        return !_localResources.isEmpty();
    }

    public Map<String, PatchResources> getLocalResources()
    {
        // Hands out the field itself, so a caller that changes the map changes this archive's
        // resources.
        return _localResources;
    }
}

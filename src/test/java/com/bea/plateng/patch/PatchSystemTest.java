/*
 * Tests the shared PatchSystem instance through its cache directory: each test writes catalog,
 * product-info and resources XML into fresh folders under the patch system's directory, points the
 * system at one with setCacheDir and checks what it then reports. All tests use the one instance
 * from getInstance. The server test also turns on the login stub and sets the stub server's folder
 * property, and puts both back in a finally block.
 */
package com.bea.plateng.patch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.bea.plateng.patch.dao.PatchException;
import com.bea.plateng.patch.dao.cat.PatchCatalogHelper;
import com.bea.plateng.patch.dao.pio.PatchProductInfoHelper;
import com.bea.plateng.patch.dao.res.PatchResources;
import com.bea.plateng.patch.dao.res.PatchResourcesFactory;
import com.bea.plateng.patch.dao.res.PatchResourcesHelper;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.jar.JarOutputStream;
import java.util.zip.ZipEntry;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class PatchSystemTest
{
    private static final String CATALOG = PatchCatalogHelper.FILE_NAME;
    private static final String LOCALE = PatchHelper.getDefaultLocale();
    private static final String RESOURCES = PatchResourcesHelper.getFileName(LOCALE);

    private final PatchSystem _system = PatchSystem.getInstance();
    @Rule
    public TemporaryFolder _folder = new TemporaryFolder(PatchSystem._patchSystemDir);

    /**
     * Takes file names and contents in alternating pairs, e.g. dir("a", "x", "b", "y") writes
     * files a and b; an odd count throws when reading the missing content, and no arguments give
     * an empty folder.
     */
    private File dir(String... namesAndContents) throws Exception
    {
        File dir = _folder.newFolder();
        for (int i = 0; i < namesAndContents.length; i += 2)
        {
            Files.write(new File(dir, namesAndContents[i]).toPath(), namesAndContents[i + 1].getBytes("UTF-8"));
        }
        return dir;
    }

    /**
     * Builds a catalog of the given version holding one patch marked invalidated, e.g. catalog(5,
     * "NEW5"), so a test can tell which catalog is in use from the ids that getInvalidPatches
     * reports.
     */
    private static String catalog(int version, String invalidatedId)
    {
        return "<patch-catalog version='" + version + "'><patch id='" + invalidatedId + "' invalidated='true'/></patch-catalog>";
    }

    /**
     * The single text entry is keyed by the given name and its value is always "text", so the
     * tests look a text up by name and expect "text".
     */
    private static String resources(String locale, int version, String name)
    {
        return "<patch-resources locale='" + locale + "' version='" + version + "'><texts><entry><key>" + name
                + "</key><value>text</value></entry></texts></patch-resources>";
    }

    @Test
    public void refreshTakesTheNewerOfTheCachedAndBundledCatalogs() throws Exception
    {
        _system.setCacheDir(dir(CATALOG, catalog(5, "NEW5"), PatchProductInfoHelper.FILE_NAME,
                "<product-info version='1'><locale>" + LOCALE + "</locale></product-info>", RESOURCES, resources(LOCALE, 1, "cached")));
        // The folder holds only version-5 data, so every value asserted here must have come from
        // it.
        assertEquals(5, _system.getBasePatchCatalog().getVersion());
        assertEquals("[NEW5]", _system.getInvalidPatches().keySet().toString());
        assertEquals(1, _system.getProductInfo().getVersion());
        assertEquals("text", _system.getPatchResource(LOCALE).getTexts().get("cached"));

        // This cached catalog is at version 1, and the test expects it to lose: the invalid ids
        // become [XYZ9], an id that none of the files written by this test holds.
        File old = dir(CATALOG, catalog(1, "OLD1"));
        _system.setCacheDir(old);
        assertEquals("[XYZ9]", _system.getInvalidPatches().keySet().toString());
        // Rewriting the file alone is not enough; only the refresh that follows makes the system
        // read version 7.
        Files.write(new File(old, CATALOG).toPath(), catalog(7, "NEW7").getBytes("UTF-8"));
        _system.refresh();
        assertEquals(7, _system.getBasePatchCatalog().getVersion());
    }

    @Test
    public void cachedArchivesAreMergedInAndRemoved() throws Exception
    {
        // broken.jar is not a zip; the test expects it to be left out, since only p1 is listed
        // after the cache is set.
        File cache = dir(CATALOG, catalog(5, "NEW5"), "broken.jar", "not a jar");
        // The jar must be closed before setCacheDir reads it, because JarOutputStream writes the
        // zip's central directory only on close.
        try (JarOutputStream jar = new JarOutputStream(new FileOutputStream(new File(cache, "p1.jar"))))
        {
            jar.putNextEntry(new ZipEntry(CATALOG));
            jar.write(catalog(1, "JAR1").getBytes("UTF-8"));
            jar.putNextEntry(new ZipEntry(RESOURCES));
            jar.write(resources(LOCALE, 1, "fromJar").getBytes("UTF-8"));
        }
        _system.setCacheDir(cache);
        assertEquals("[p1]", _system.getCachedPatches().keySet().toString());
        // Two patches: NEW5 from the cached catalog plus JAR1 from p1's own catalog, while the
        // base catalog still holds only NEW5.
        assertEquals(2, _system.getPatchCatalog().getPatches().size());
        assertEquals(1, _system.getBasePatchCatalog().getPatches().size());
        assertEquals("text", _system.getPatchResource(LOCALE).getTexts().get("fromJar"));
        // An empty folder has no archives, so the merged catalog falls back to a single patch; the
        // cache is then set back for the removal step.
        _system.setCacheDir(_folder.newFolder());
        assertEquals(1, _system.getPatchCatalog().getPatches().size());
        _system.setCacheDir(cache);

        // Removal deletes p1.jar from the folder; its catalog patch and its resources go with it.
        // The locale's resources come back null because only the jar supplied them.
        _system.removeCachedPatch("p1");
        assertFalse(new File(cache, "p1.jar").exists());
        assertEquals(1, _system.getPatchCatalog().getPatches().size());
        assertNull(_system.getPatchResource(LOCALE));
    }

    @Test
    public void setCacheDirSavesTheCatalogAndRemembersTheDirectory() throws Exception
    {
        _system.setCacheDir(dir(CATALOG, catalog(5, "NEW5")));
        File empty = _folder.newFolder();
        // Switching to an empty folder is expected to write the catalog in use (version 5) into it
        // and to store it as the download directory, which getDefaultCacheDir hands back as an
        // absolute path.
        _system.setCacheDir(empty);
        assertEquals(5, PatchCatalogHelper.getPatchCatalog(empty).getVersion());
        assertEquals(empty.getAbsoluteFile(), PatchHelper.getDefaultCacheDir());

        // A plain file, not a folder, is expected to be turned down, leaving the cache directory
        // at the last folder.
        _system.setCacheDir(_folder.newFile());
        assertEquals(empty, _system.getCacheDir());
    }

    @Test
    public void addedResourcesAreServedForTheirLocale() throws Exception
    {
        // Uses a locale that no cache folder provides, so the only way to get it back is the
        // object just added; assertSame checks it is that very instance.
        PatchResources res = PatchResourcesFactory.create(new ByteArrayInputStream(resources("xx_YY", 1, "added").getBytes("UTF-8")), false);
        _system.addPatchResource(res);
        assertSame(res, _system.getPatchResource("xx_YY"));
    }

    @Test
    public void refreshTakesNewerDataFromTheServerWhenLoggedIn() throws Exception
    {
        File cache = dir(CATALOG, catalog(5, "NEW5"));
        _system.setCacheDir(cache);
        // The login stub starts logged out, and refresh is expected to ask the server only while a
        // user is logged in.
        PatchLoginManager.getInstance().setLoggedIn(true);
        try
        {
            // The server's catalog (9), product info (2) and resources (2) are each newer than the
            // cache's (5, none, none), so the stub serves all three and the cache is expected to
            // store them.
            System.setProperty(LocalPatchConsumerServices.SERVER_DIR, dir(CATALOG, catalog(9, "SRV9"), PatchProductInfoHelper.FILE_NAME,
                    "<product-info version='2'/>", RESOURCES, resources(LOCALE, 2, "served")).getPath());
            _system.refresh();
            assertEquals(9, PatchCatalogHelper.getPatchCatalog(cache).getVersion());
            assertEquals(2, PatchProductInfoHelper.getProductInfo(cache).getVersion());
            assertEquals("text", _system.getPatchResource(LOCALE).getTexts().get("served"));
            assertTrue(new File(cache, RESOURCES).exists());

            // The server's catalog at version 3 is older than the cached 9, so the stub returns
            // null for it and the invalid ids stay [SRV9].
            System.setProperty(LocalPatchConsumerServices.SERVER_DIR, dir(CATALOG, catalog(3, "OLD3")).getPath());
            _system.refresh();
            assertEquals("[SRV9]", _system.getInvalidPatches().keySet().toString());

            // A folder that does not exist makes the stub throw PatchServicesException, which
            // refresh is expected to surface as a PatchException.
            System.setProperty(LocalPatchConsumerServices.SERVER_DIR, new File(cache, "missing").getPath());
            try
            {
                _system.refresh();
                fail();
            }
            catch (PatchException expected)
            {
            }
        }
        finally
        {
            // Reset in finally, so that a failed assertion does not leave later tests logged in or
            // pointed at this test's server folder.
            PatchLoginManager.getInstance().setLoggedIn(false);
            System.clearProperty(LocalPatchConsumerServices.SERVER_DIR);
        }
    }
}

/*
 * Holds the patch system's preferences in one lazily created shared instance backed by a
 * properties file. The file is read once, when the instance is built. Each setter updates memory
 * and then rewrites the whole file. Read and write failures are logged, not thrown, so callers
 * keep working with the values in memory.
 */
package com.bea.plateng.patch;

import com.bea.plateng.common.util.logging.Log;
import com.bea.plateng.common.util.logging.LogFactory;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Properties;

/** The patch system's preferences, kept in a properties file in its directory. */
public class PatchPreferences
{
    private static final String DOWNLOAD_DIRECTORY = "download.directory";
    private static PatchPreferences _instance;
    /**
     * Uses the directory value current when the instance is built, and later changes to that field
     * are not seen.
     */
    private final File _file = new File(PatchSystem._patchSystemDir, "patch-preferences.properties");
    private final Properties _properties = new Properties();
    private final Log _log = LogFactory.getLog(PatchPreferences.class);

    private PatchPreferences()
    {
        // With no file yet the preferences stay empty, so getDownloadDirectory returns null.
        if (_file.exists())
        {
            try (InputStream in = new FileInputStream(_file))
            {
                _properties.load(in);
            }
            catch (IOException e)
            {
                _log.error("Unable to read the patch preferences.", e);
            }
        }
    }

    public static synchronized PatchPreferences getInstance()
    {
        if (_instance == null)
        {
            _instance = new PatchPreferences();
        }
        return _instance;
    }

    public String getDownloadDirectory()
    {
        return _properties.getProperty(DOWNLOAD_DIRECTORY);
    }

    public void setDownloadDirectory(String dir)
    {
        // Properties rejects a null value, so dir must not be null.
        _properties.setProperty(DOWNLOAD_DIRECTORY, dir);
        // Creates the missing directory so that the first save can open the file.
        _file.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(_file))
        {
            // Writes every stored property, not just the one changed.
            _properties.store(out, null);
        }
        catch (IOException e)
        {
            _log.error("Unable to save the patch preferences.", e);
        }
    }
}

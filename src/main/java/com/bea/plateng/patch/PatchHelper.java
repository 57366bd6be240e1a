package com.bea.plateng.patch;

import com.bea.plateng.common.util.logging.Log;
import com.bea.plateng.common.util.logging.LogFactory;

import java.io.File;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class PatchHelper
{
    private static final Log _log = LogFactory.getLog(PatchHelper.class);

    /** The download directory in the preferences, else the default one in the patch system's directory. */
    public static File getDefaultCacheDir()
    {
        String dir = PatchPreferences.getInstance().getDownloadDirectory();
        return dir != null ? new File(dir) : new File(PatchSystem._patchSystemDir, PatchSystem.DEFAULT_CACHE_DIR);
    }

    /** Each jar in the directory, keyed by patch id: its name without ".jar". */
    public static Map<String, PatchArchive> scanForPatchArchives(File dir)
    {
        Map<String, PatchArchive> archives = new HashMap<String, PatchArchive>();
        File[] jars = dir.listFiles((parent, name) -> name.endsWith(".jar"));
        for (File jar : jars == null ? new File[0] : jars)
        {
            try
            {
                archives.put(jar.getName().substring(0, jar.getName().length() - ".jar".length()), new PatchArchive(jar));
            }
            catch (Exception e)
            {
                _log.error("Unable to read the patch archive " + jar, e);
            }
        }
        return archives;
    }

    public static String getDefaultLocale()
    {
        return Locale.getDefault().toString();
    }
}

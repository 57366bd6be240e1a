/*
 * Keeps one process-wide view of patch metadata. The base view is a patch catalog, product info
 * and per-locale resources read from the cache directory, together with the patch archives found
 * there. The merged view is a catalog and resource map that fold each archive's local data into
 * that base. refresh runs three steps in a fixed order: updatePatchCatalog picks the newer of the
 * cached and bundled catalogs and, when logged in, pulls files from the remote service;
 * updateCachedPatches rescans the cache directory; refreshMergedData rebuilds the merged views
 * from those two results. setCacheDir and removeCachedPatch rerun parts of that sequence so the
 * merged views stay in step with the cache directory's contents.
 */
package com.bea.plateng.patch;

import com.bea.plateng.common.util.logging.Log;
import com.bea.plateng.common.util.logging.LogFactory;
import com.bea.plateng.patch.dao.PatchException;
import com.bea.plateng.patch.dao.cat.PatchCatalog;
import com.bea.plateng.patch.dao.cat.PatchCatalogFactory;
import com.bea.plateng.patch.dao.cat.PatchCatalogHelper;
import com.bea.plateng.patch.dao.cat.PatchDetail;
import com.bea.plateng.patch.dao.pio.PatchProductInfoFactory;
import com.bea.plateng.patch.dao.pio.PatchProductInfoHelper;
import com.bea.plateng.patch.dao.pio.ProductInfo;
import com.bea.plateng.patch.dao.res.PatchResources;
import com.bea.plateng.patch.dao.res.PatchResourcesFactory;
import com.bea.plateng.patch.dao.res.PatchResourcesHelper;
import com.oracle.cie.patch.info.SUPatchInfoProviderImpl;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import javax.activation.DataHandler;

public class PatchSystem
{
    public static final File _patchSystemDir = new File(System.getProperty("com.bea.plateng.patch.PatchSystem.user.dir"));
    /**
     * Built eagerly during class initialization, so the first use of the class reads the cache
     * directory and, when logged in, contacts the remote service.
     */
    private static PatchSystem _ourInstance = new PatchSystem();
    private PatchCatalog _patchCatalog; //base patch catalog
    private PatchCatalog _mergedPatchCatalog; //merged patch catalog
    private File _cacheDir;
    public static final String DEFAULT_CACHE_DIR = "cache_dir";
    private Map<String, PatchArchive> _patchCache = new HashMap<String, PatchArchive>();
    /**
     * Built from the final base catalog at the end of updatePatchCatalog and stays null until that
     * step completes.
     */
    private Map<String, PatchDetail> _invalidPatches = null;
    private Log _log = LogFactory.getLog(PatchSystem.class);
    private ProductInfo _productInfo = null;
    private Map<String, PatchResources> _patchResources = new HashMap<String, PatchResources>(); //patch resources are keyed by locale
    /**
     * After updatePatchCatalog this field and _patchResources refer to one map object;
     * refreshMergedData then points _patchResources at a copy, so merging archive resources never
     * changes this base map.
     */
    private Map<String, PatchResources> _basePatchResources = _patchResources; //patch resources before the cached archives are merged in

    public static PatchSystem getInstance()
    {
        return _ourInstance;
    }

    private PatchSystem()
    {
        // Failures are logged and not rethrown, so getInstance still returns the instance, holding
        // whatever fields were set before the failure.
        try
        {
            _cacheDir = PatchHelper.getDefaultCacheDir();
            _cacheDir.mkdirs();
            refresh();
        }
        catch (Exception e)
        {
            _log.fatal(e, e);
        }
    }

    public void refresh() throws AuthenticationException, PatchException
    {
        // The merge step reads the base catalog and resources set by the first call and the
        // archive map set by the second, so the three calls must run in this order.
        updatePatchCatalog();
        updateCachedPatches();
        refreshMergedData();
    }

    @SuppressWarnings("unchecked")
    private void refreshMergedData()
    {
        // Starting over from the base catalog and a copy of the base resources means rerunning
        // this after an archive is removed drops that archive's data instead of merging earlier
        // results a second time.
        _mergedPatchCatalog = _patchCatalog;
        _patchResources = new HashMap<String, PatchResources>(_basePatchResources);

        // Archives are folded in HashMap iteration order, which is unspecified, and each archive's
        // catalog is merged into the result of the previous merge.
        for (PatchArchive archive : _patchCache.values())
        {
            if (archive.hasLocalCatalog())
            {
                _mergedPatchCatalog = PatchCatalogHelper.mergePatchCatalogs(_mergedPatchCatalog, archive.getLocalCatalog());
            }

            if (archive.hasLocalResources())
            {
                Map<String, PatchResources> resMap= archive.getLocalResources();
                // For each locale an existing entry is merged with the archive's and a new locale
                // is added as is; for example, base {en} and archive {en, ja} give a merged en and
                // the archive's own ja.
                for(String locale: resMap.keySet())
                {
                    if(_patchResources.containsKey(locale))
                    {
                        _patchResources.put(locale, PatchResourcesHelper.mergePatchResources(_patchResources.get(locale), resMap.get(locale)));
                    }
                    else
                    {
                        _patchResources.put(locale, resMap.get(locale));
                    }
                }
            }
        }
    }

    public File getPatchSystemDir()
    {
        return _patchSystemDir;
    }

    public File getCacheDir()
    {
        return _cacheDir;
    }

    public void setCacheDir(File cacheDir)
    {
        // Accepts a directory or a path that does not exist yet, which mkdirs then creates; an
        // existing plain file is rejected and nothing changes.
        if (!cacheDir.isFile())
        {
            _cacheDir = cacheDir;
            _cacheDir.mkdirs();
            try
            {
                // If the new directory already holds a catalog, a full refresh reloads everything
                // from it; otherwise the current base catalog is written there when its version is
                // nonzero, and only the archive scan and merge rerun.
                if (new File(cacheDir, "patch-catalog.xml").exists())
                {
                    refresh();
                }
                else
                {
                    if (_patchCatalog.getVersion() != 0)
                    {
                        PatchCatalogHelper.savePatchCatalog(_patchCatalog, _cacheDir);
                    }
                    updateCachedPatches();
                    refreshMergedData();
                }
                // Reached only when nothing above threw, so after a failed refresh the stored
                // download directory is left unchanged even though _cacheDir has already switched;
                // the checked exceptions are logged and not passed to the caller.
                PatchPreferences.getInstance().setDownloadDirectory(cacheDir.getAbsolutePath());
            }
            catch (PatchException e)
            {
                _log.error("Error refreshing patch system after cache directory change.", e);
            }
            catch (FileNotFoundException e)
            {
                _log.error("Error refreshing patch system after cache directory change.", e);
            }
            catch (AuthenticationException e)
            {
                _log.error("Error refreshing patch system after cache directory change.", e);
            }
        }
        else
        {
            _log.error("Unable to change cache directory because the directory specified was a file.");
        }
    }

    public Map<String, PatchArchive> getCachedPatches()
    {
        return _patchCache;
    }

    public void updateCachedPatches()
    {
        // Replaces the map instead of updating it and does not rebuild the merged views, so
        // callers follow it with refreshMergedData as refresh and setCacheDir do.
        _patchCache = PatchHelper.scanForPatchArchives(_cacheDir);
    }

    /**
     * Returns true when the id is not cached or the archive was removed; it returns false, leaving
     * the cache map untouched, only when an existing jar file could not be deleted.
     */
    public boolean removeCachedPatch(String id)
    {
        PatchArchive archive = _patchCache.get(id);
        if (archive == null)
        {
            return true;
        }
        else
        {
            if (archive.getPatchJar().exists())
            {
                if (!archive.getPatchJar().delete())
                {
                    return false;
                }
            }
            _patchCache.remove(id);

            // The merged views are rebuilt only when the removed archive had contributed a catalog
            // or resources.
            if (archive.hasLocalCatalog() || archive.hasLocalResources())
            {
                refreshMergedData();
            }

            return true;
        }
    }


    public PatchCatalog getPatchCatalog()
    {
        return _mergedPatchCatalog;
    }

    public PatchCatalog getBasePatchCatalog()
    {
        return _patchCatalog;
    }

    public Map<String, PatchDetail> getInvalidPatches()
    {
        return _invalidPatches;
    }

    public ProductInfo getProductInfo()
    {
        return _productInfo;
    }

    public PatchResources getPatchResource(String locale)
    {
        return _patchResources.get(locale);
    }

    public Map<String, PatchResources> getPatchResourcesMap()
    {
        return _patchResources;
    }

    /**
     * Storing in both maps lets the resource survive the next refreshMergedData, which rebuilds
     * the merged map from the base; a null resource or null locale is ignored.
     */
    public void addPatchResource(PatchResources res)
    {
        if(res != null)
        {
            String locale = res.getLocale();
            if(locale != null)
            {
                _patchResources.put(locale, res);
                _basePatchResources.put(locale, res);
            }
        }
    }

    private void updatePatchCatalog() throws AuthenticationException, PatchException
    {

        _log.debug("getting the catalog from the cahce dir: " + _cacheDir);
        // Starts with the catalog saved in the cache directory; the bundled classpath copy
        // replaces it only when its version is strictly higher, so equal versions keep the cached
        // one.
        _patchCatalog = PatchCatalogHelper.getPatchCatalog(_cacheDir);
        //load the patch catalog bundled with the installation
        InputStream patchIs = SUPatchInfoProviderImpl.class.getClassLoader().getResourceAsStream("resources/patch-catalog.xml");
        PatchCatalog resPatchCat  = PatchCatalogFactory.create(patchIs, true);

        //check which patchcatalog to use locally
        if (resPatchCat.getVersion() > _patchCatalog.getVersion())
        {
            _patchCatalog = resPatchCat;
        }
        _productInfo = PatchProductInfoHelper.getProductInfo(_cacheDir);

        // One map is assigned to both fields, so resources received from the service below land in
        // the base map as well.
        _patchResources = _basePatchResources = PatchResourcesHelper.getPatchResources(_cacheDir, PatchProductInfoHelper.getAllLocales(_productInfo));

        //if logged in, call the remote service to get initial data
        if(PatchLoginManager.getInstance().isLoggedIn())
        {
            String locale = PatchHelper.getDefaultLocale();
            try
            {
                // The current versions, with 0 for anything missing, are passed to the service;
                // slots 0, 1 and 2 of the reply are read as catalog, product info and
                // default-locale resources, and a null slot keeps the item loaded above.
                int catalogVersion = (_patchCatalog == null) ? 0 : _patchCatalog.getVersion();
                int prodInfoVersion = (_productInfo == null) ? 0 : _productInfo.getVersion();
                int resourceVersion = (_patchResources.containsKey(locale)) ? _patchResources.get(locale).getVersion() : 0;
                PatchConsumerServices service = (PatchConsumerServices)PatchServicesFactory.create(PatchServicesFactory.CONSUMER_SERVICES);
                DataHandler[] handlers = service.getInitialFiles(catalogVersion, prodInfoVersion, locale, resourceVersion);

                if(handlers[0] != null)
                {
                    try
                    {
                        _log.debug("trying to build catalog from inputstream....");
                        // Each received file replaces the in-memory copy and is saved to the cache
                        // directory, so the next refresh can load it locally; read errors are
                        // rethrown as PatchException.
                        _patchCatalog = PatchCatalogFactory.create( handlers[0].getInputStream() , false);
                        PatchCatalogHelper.savePatchCatalog( _patchCatalog , _cacheDir);
                    }
                    catch(IOException e)
                    {
                        throw new PatchException("Error loading catalog from InputStream",e);
                    }
                }

                if(handlers[1] != null)
                {
                    try
                    {
                        _log.debug("getting the product info from the server");
                        _productInfo = PatchProductInfoFactory.create(handlers[1].getInputStream() , false);
                        PatchProductInfoHelper.saveProductInfo(_productInfo, _cacheDir);
                    }
                    catch(IOException e)
                    {
                        throw new PatchException("Error loading prodinfo from InputStream",e);
                    }
                }

                if(handlers[2] != null)
                {
                    try
                    {
                        PatchResources res = PatchResourcesFactory.create(handlers[2].getInputStream(), false);
                        _patchResources.put(res.getLocale(), res);
                        PatchResourcesHelper.savePatchResources(res, _cacheDir);
                    }
                    catch(IOException e)
                    {
                       throw new PatchException("Error loading patch resource from InputStream",e);
                    }
                }
            }
            catch(AuthenticationException ae)
            {
                // Authentication failures reach the caller unchanged, while service failures are
                // wrapped in PatchException.
                throw ae; //rethrow
            }
            catch (PatchServicesException psx)
            {
                throw new PatchException("Remote services not available!", psx);
            }
        }

        // Computed from whichever catalog was finally chosen, whether cached, bundled or received
        // from the service.
        _invalidPatches  = PatchCatalogHelper.getInvalidatedPatchMap(_patchCatalog);
    }


}

/*
 * Looks up the patches recorded for one profile of a patch target, reading the catalog in that
 * profile's folder.
 */
package com.bea.plateng.patch;

import com.bea.plateng.patch.dao.PatchException;
import com.bea.plateng.patch.dao.cat.PatchCatalogHelper;
import com.bea.plateng.patch.dao.cat.PatchDetail;

import java.io.File;
import java.util.List;

public class PatchInstallationHelper
{
    public static final String PROFILES_DIR = "patch_profiles";

    /** The patches in the catalog of the target's profile folder under its home. */
    public static List<PatchDetail> getInstalledPatches(IPatchTarget target, String profile) throws PatchException
    {
        // For example, home /opt/x, name Server and profile default give
        // /opt/x/patch_profiles/Server/default.
        File profileDir = new File(target.getPatchTargetHome(), PROFILES_DIR + "/" + target.getPatchTargetName() + "/" + profile);
        // A missing catalog file yields an empty list rather than an error.
        return PatchCatalogHelper.getPatchCatalog(profileDir).getPatches();
    }
}

/*
 * Builds, once at construction, a map from each installed product to the patches applied to it,
 * for callers of the PatchInfoProvider interface. The constructor reads product metadata bundled
 * on the classpath and locates the patch targets for the given homes. For each target it turns the
 * product into an SUProductInformationImpl key through getProductInformation and the installed
 * patches into SUPatchInformationImpl values. getAppliedPatchListByProduct then only hands back
 * that map.
 */
package com.oracle.cie.patch.info;

import com.bea.plateng.patch.IPatchTarget;
import com.bea.plateng.patch.Patch;
import com.bea.plateng.patch.PatchInstallationHelper;
import com.bea.plateng.patch.PatchTargetHelper;
import com.bea.plateng.patch.dao.PatchException;
import com.bea.plateng.patch.dao.cat.PatchDetail;
import com.bea.plateng.patch.dao.pio.PatchProductInfoFactory;
import com.bea.plateng.patch.dao.pio.PatchProductInfoHelper;
import com.bea.plateng.patch.dao.pio.Product;
import com.bea.plateng.patch.dao.pio.ProductInfo;

import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import oracle.sysman.core.agent.PatchInfoProvider;
import oracle.sysman.core.agent.PatchInformation;
import oracle.sysman.core.agent.ProductInformation;
import oracle.sysman.core.agent.exceptions.PatchSystemException;

/**
 * Class which implements the oracle.sysman.core.agent.PatchInfoProvider interface
 */
public class SUPatchInfoProviderImpl implements PatchInfoProvider
{
  private static final String BEA_SMART_UPDATE_TARGET_NAME = "BEA Smart Update";
  private static final String DEFAULT_TARGET_PROFILE_NAME = "Default";
  /**
   * Keys compare by product name and version, so two targets that resolve to the same name and
   * version share one entry, and the later target's list replaces the earlier one.
   */
  private Map<ProductInformation, List<PatchInformation>> appliedPatchesMap = new HashMap<ProductInformation, List<PatchInformation>>();
  
  public SUPatchInfoProviderImpl(File wlsHome, String beaHome) throws PatchSystemException
  {
    try 
    {     
      Patch.getInstance();
      InputStream is = SUPatchInfoProviderImpl.class.getClassLoader().getResourceAsStream("resources/prod-info.xml");
      ProductInfo productInfo = PatchProductInfoFactory.create(is, true);
      
      List<IPatchTarget> targetList = PatchTargetHelper.getPatchTarget(beaHome,wlsHome.getPath());
      // A null or empty target list is treated as an error, not as an empty result.
      if (targetList == null || targetList.isEmpty()) {
           throw new PatchException("The patch target could not be located. The installation specified may not be of a supported version.[" + wlsHome + "]");
      }
      // use installation target to get installed patches.
      for (IPatchTarget patchTarget : targetList) {
        // Targets named BEA_SMART_UPDATE_TARGET_NAME are skipped; every other target gets an
        // entry, with an empty list when no patches are installed in the default profile.
        if (!patchTarget.getPatchTargetName().equals(BEA_SMART_UPDATE_TARGET_NAME)) {
          
          ProductInformation product = getProductInformation(productInfo, patchTarget.getPatchTargetName(),patchTarget.getPatchTargetVersion());      
          List<PatchDetail> installedPatchList = PatchInstallationHelper.getInstalledPatches(patchTarget, DEFAULT_TARGET_PROFILE_NAME);
          
          if ((installedPatchList != null) && (!installedPatchList.isEmpty())) 
          {
            List<PatchInformation> pInfoList = new ArrayList<PatchInformation>();            
            for (PatchDetail pd : installedPatchList) 
            {
              pInfoList.add(new SUPatchInformationImpl(pd, product));
            }
            appliedPatchesMap.put(product, pInfoList);
          } 
          else 
          {
            appliedPatchesMap.put(product, new ArrayList<PatchInformation>());
          }
        }
      }
    }
    catch (Throwable e)
    {
      // Any failure, including the missing-target case above, is rethrown as
      // SUPatchSystemException carrying the original message and cause.
      throw new SUPatchSystemException(e.getMessage(), e);
    }
  }
  
  private ProductInformation getProductInformation(ProductInfo pInfo, String patchTargetName, String patchTargetVersion) 
  {
    // Returns null when no product matches the target name and version, and that null then becomes
    // the map key for the target.
    Product product = PatchProductInfoHelper.getProduct(pInfo, patchTargetName, patchTargetVersion);
    if (product != null) 
    {
      SUProductInformationImpl suProductInfo = new SUProductInformationImpl();
      suProductInfo.setProductName(product.getName());
      suProductInfo.setProductVersion(product.getVersion());
      try 
      {
        // Each reflective probe runs before its direct call, so the call is reached only when the
        // loaded Product class has a public method of that name; otherwise the field is null and
        // the matching getter on SUProductInformationImpl throws PatchDataException.
        product.getClass().getMethod("getAruName");
        suProductInfo.setARUProductName(product.getAruName());
      } 
      catch (NoSuchMethodException e) 
      {
        suProductInfo.setARUProductName(null);
      }
      
      try 
      {
        product.getClass().getMethod("getAruVersion");
        suProductInfo.setARUProductVersion(product.getAruVersion());
      } 
      catch (NoSuchMethodException e) 
      {
        suProductInfo.setARUProductVersion(null);
      }
      return suProductInfo;
    }
    return null;
  }
  
  public Map<ProductInformation, List<PatchInformation>> getAppliedPatchListByProduct() throws PatchSystemException 
  {
    // Returns the map built in the constructor itself rather than a copy, so every call sees the
    // same object.
    return appliedPatchesMap;
  }
  
}

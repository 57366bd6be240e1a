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
  private Map<ProductInformation, List<PatchInformation>> appliedPatchesMap = new HashMap<ProductInformation, List<PatchInformation>>();
  
  public SUPatchInfoProviderImpl(File _wlsHome, String beaHome) throws PatchSystemException
  {
    try 
    {     
      Patch.getInstance();
      InputStream is = SUPatchInfoProviderImpl.class.getClassLoader().getResourceAsStream("resources/prod-info.xml");
      ProductInfo _productInfo = PatchProductInfoFactory.create(is, true);
      
      List<IPatchTarget> targetList = PatchTargetHelper.getPatchTarget(beaHome,_wlsHome.getPath());
      if (targetList == null || targetList.isEmpty()) {
           throw new PatchException("The patch target could not be located. The installation specified may not be of a supported version.[" + _wlsHome + "]");
      }
      // use installation target to get installed patches.
      for (IPatchTarget patchTarget : targetList) {
        if (!patchTarget.getPatchTargetName().equals(BEA_SMART_UPDATE_TARGET_NAME)) {
          
          ProductInformation _product = getProductInformation(_productInfo, patchTarget.getPatchTargetName(),patchTarget.getPatchTargetVersion());      
          List<PatchDetail> _installedPatchList = PatchInstallationHelper.getInstalledPatches(patchTarget, DEFAULT_TARGET_PROFILE_NAME);
          
          if ((_installedPatchList != null) && (!_installedPatchList.isEmpty())) 
          {
            List<PatchInformation> _pInfoList = new ArrayList<PatchInformation>();            
            for (PatchDetail pd : _installedPatchList) 
            {
              PatchInformation patchInformation = new SUPatchInformationImpl(pd, _product);
              _pInfoList.add(patchInformation);
            }
            appliedPatchesMap.put(_product, _pInfoList);
          } 
          else 
          {
            List<PatchInformation> _pInfoList = new ArrayList<PatchInformation>();
            appliedPatchesMap.put(_product, _pInfoList);
          }
        }
      }
    }
    catch (Throwable e)
    {
      throw new SUPatchSystemException(e.getMessage(), e);
    }
  }
  
  private ProductInformation getProductInformation(ProductInfo _pInfo, String patchTargetName, String patchTargetVersion) 
  {
    Product _product = PatchProductInfoHelper.getProduct(_pInfo, patchTargetName, patchTargetVersion);
    if (_product != null) 
    {
      SUProductInformationImpl _SUProductInfo = new SUProductInformationImpl();
      _SUProductInfo.setProductName(_product.getName());
      _SUProductInfo.setProductVersion(_product.getVersion());
      try 
      {
        _product.getClass().getMethod("getAruName");
        _SUProductInfo.setARUProductName(_product.getAruName());
      } 
      catch (NoSuchMethodException e) 
      {
        _SUProductInfo.setARUProductName(null);
      }
      
      try 
      {
        _product.getClass().getMethod("getAruVersion");
        _SUProductInfo.setARUProductVersion(_product.getAruVersion());
      } 
      catch (NoSuchMethodException e) 
      {
        _SUProductInfo.setARUProductVersion(null);
      }
      return _SUProductInfo;
    }
    return null;
  }
  
  public Map<ProductInformation, List<PatchInformation>> getAppliedPatchListByProduct() throws PatchSystemException 
  {
    return appliedPatchesMap;
  }
  
}

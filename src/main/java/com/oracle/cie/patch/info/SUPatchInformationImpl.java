/*
 * Holds the fields an installed-patch report needs, taken from a PatchDetail and its owning
 * product. Setters allow building one by hand through the no-argument constructor. The platform
 * field is translated through a key/value table loaded once from the classpath, turning each OS
 * and architecture pair of the patch into a mapped value.
 */
package com.oracle.cie.patch.info;

import com.bea.plateng.patch.dao.cat.PatchDetail;
import com.bea.plateng.patch.dao.cat.Platform;

import java.util.Arrays;
import java.util.List;
import java.util.Properties;

import oracle.sysman.core.agent.PatchInformation;
import oracle.sysman.core.agent.ProductInformation;
import oracle.sysman.core.agent.exceptions.PatchDataException;

/**
 * Class which implements the oracle.sysman.core.agent.PatchInformation interface
 */
public class SUPatchInformationImpl implements PatchInformation 
{

  private String _patchId;
  private String _primaryBugId;
  private String _description;
  private List<String> bugIds;
  private String _aruPlatform;
  private ProductInformation productInfo;
  /**
   * Shared by all instances and filled once when the class loads; if the resource is missing or
   * unreadable the error is printed and the table stays empty, so every platform lookup misses and
   * the platform becomes an empty string.
   */
  static Properties properties = new Properties();

  static {
    try
    {
      properties.load(SUPatchInformationImpl.class.getClassLoader().getResourceAsStream("resources/platformmapping.properties"));
    } 
    catch (Exception e)
    {
      e.printStackTrace();
    }
  }

  public SUPatchInformationImpl() 
  {
  }

  public SUPatchInformationImpl(PatchDetail patchDetail, ProductInformation productInformation) 
  {
    this._patchId = patchDetail.getId();
    this._description = patchDetail.getDescription();
    this._primaryBugId = getBugId(patchDetail);
    this.bugIds = Arrays.asList(patchDetail.getCr());
    this.productInfo = productInformation;
    this._aruPlatform = getARUPlatformFromPatch(patchDetail.getPlatform());
  }
  
  private String getBugId(PatchDetail pd)
  {
    try
    {
      // Probing for a public getBugId first means the direct call is reached only when the loaded
      // PatchDetail class has it; otherwise the primary bug id is an empty string.
      pd.getClass().getMethod("getBugId");
      return String.valueOf(pd.getBugId());
    }
    catch(NoSuchMethodException e)
    {
      return "";
    }
  }
  
  private String getARUPlatformFromPatch(List<Platform> pList) 
  { 
    // A patch with no platforms gets an empty string.
    if(pList == null || pList.isEmpty())
    {
      return "";
    }

    StringBuilder sb = new StringBuilder();
    for (Platform p : pList)
    {
      String pOS = p.getOS();
      // Spaces are removed from the OS name before it forms the lookup key; for example, OS "A B"
      // with arch "x86" looks up "AB_x86".
      if(pOS != null && pOS.contains(" "))
      {
        pOS = pOS.replace(" ", "");
      }
      String pArch = p.getArch();
      // as a key, pOS and pArch should be concatenated with a _
      String os_arch = pOS+"_"+pArch;
      String aruPlatform = getProperty(os_arch);
      if (aruPlatform != null)
      {
        // Pairs with no mapping are skipped, and the values found are joined with commas and no
        // leading comma, so two found values v1 and v2 give "v1,v2".
        sb.append(sb.length() > 0 ? "," : "").append(aruPlatform);
      }
    }
    return sb.toString();
  }

  private static String getProperty(String key) 
  {
    return properties.getProperty(key);
  }

  public void setPatchId(String patchId) 
  {
    this._patchId = patchId;
  }

  /**
   * @see oracle.sysman.core.agent.PatchInformation#getPatchId()
   */
  public String getPatchId() throws PatchDataException 
  {
    return _patchId;
  }

  public void setPrimaryBugId(String primaryBugId) 
  {
    this._primaryBugId = primaryBugId;
  }

  /**
   * @see oracle.sysman.core.agent.PatchInformation#getPrimaryBugId()
   */
  public String getPrimaryBugId() 
  {
    return _primaryBugId;
  }

  public void setBugIds(List<String> bugIds) 
  {
    this.bugIds = bugIds;
  }

  /**
   * @see oracle.sysman.core.agent.PatchInformation#getBugIds()
   */
  public List<String> getBugIds() throws PatchDataException 
  {
    // A null or empty list is reported as PatchDataException rather than returned.
    if ((bugIds == null) || (bugIds.isEmpty())) 
    {
      throw new PatchDataException("No other bug is associated with this Patch");
    } else 
    {
      return bugIds;
    }
  }

  public void setProductInfo(ProductInformation productInfo) 
  {
    this.productInfo = productInfo;
  }

  /**
   * @see oracle.sysman.core.agent.PatchInformation#getProductInfo()
   */
  public ProductInformation getProductInfo() 
  {
    return productInfo;
  }

  public void setDescription(String description) 
  {
    this._description = description;
  }

  /**
   * @see oracle.sysman.core.agent.PatchInformation#getDescription()
   */
  public String getDescription() 
  {
    return _description;
  }

  /**
   * Set the Oracle specified platform version for the patch
   * 
   * @param aruPlatform
   *          the Oracle specified platform version
   * 
   */
  public void setARUPlatform(String aruPlatform) 
  {
    this._aruPlatform = aruPlatform;
  }

  /**
   * Get the Oracle specified platform version for the patch
   * 
   * @return The Oracle specified platform version
   * 
   * @see oracle.sysman.core.agent.PatchInformation#getARUPlatform()
   */
  public String getARUPlatform() 
  {
    return _aruPlatform;
  }
}

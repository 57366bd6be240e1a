package com.oracle.cie.patch.info;

import java.util.Objects;

import oracle.sysman.core.agent.ProductInformation;
import oracle.sysman.core.agent.exceptions.PatchDataException;

/**
 * Class which implements the oracle.sysman.core.agent.ProductInformation interface
 */
public class SUProductInformationImpl implements ProductInformation {

    private String _productName;

    private String _productVer;

    private String _aruProductName;

    private String _aruProductVer;

    public SUProductInformationImpl() {
    }

    /**
     * Set the product name of the software product on which the patches were applied
     * 
     * @param productName
     *            the product name of the software product
     * 
     */
    public void setProductName(String productName) {
        this._productName = productName;
    }

    /**
     * Get the product name of the software product on which the patches were applied
     * 
     * @return the product name of the software product
     * 
     * @see oracle.sysman.core.agent.ProductInformation#getProductName()
     */
    public String getProductName() {
        return _productName;
    }

    /**
     * Set the current product version on which the patches were applied
     * 
     * @param productVer
     *            the current product version of the software product
     * 
     */
    public void setProductVersion(String productVer) {
        this._productVer = productVer;
    }

    /**
     * Get the current product version of the software product
     * 
     * @return product version number
     * 
     * @see oracle.sysman.core.agent.ProductInformation#getProductVersion()
     */
    public String getProductVersion() {
        return _productVer;
    }

    /**
     * Set the ARU product name of the software product
     * 
     * @param aruProductName
     *            the ARU product name of the software product
     * 
     */
    public void setARUProductName(String aruProductName) {
        this._aruProductName = aruProductName;
    }

    /**
     * Get the product name as recognized by Oracle of the software product
     * 
     * @return The product name as recognized by Oracle
     * 
     * @see oracle.sysman.core.agent.ProductInformation#getARUProductName()
     */
    public String getARUProductName() throws PatchDataException {
        // A null or empty value is reported as an exception rather than returned.
        if (_aruProductName == null || _aruProductName.length() <= 0)
            throw new PatchDataException("Not able to find ARU product name for this product");

        return _aruProductName;
    }

    /**
     * Set the Oracle version of the current product version on which the patches were applied
     * 
     * @param aruProductVer
     *            the Oracle version of the current product version of the software product
     * 
     */
    public void setARUProductVersion(String aruProductVer) {
        this._aruProductVer = aruProductVer;
    }

    /**
     * Get the product version as recognized by Oracle
     * 
     * @return The product version as recognized by Oracle
     * 
     * @see oracle.sysman.core.agent.ProductInformation#getARUProductVersion()
     */
    public String getARUProductVersion() throws PatchDataException {
        // A null or empty value is reported as an exception rather than returned.
        if (_aruProductVer == null || _aruProductVer.length() <= 0) throw new PatchDataException(
                "Not able to find ARU product version for this product");

        return _aruProductVer;
    }

    /**
     * Compute the hash code for the SUProductInformationImpl object.
     * 
     * @return the hash code for this object
     */
    @Override
    public int hashCode() {
        // The hash is (7 + hash of name + hash of version) * 31, with a null field adding 0. With
        // both fields null it is 7 * 31 = 217. Equal name and version always give equal hashes,
        // which keeps this consistent with equals.
        int hash = 7;
        if (this.getProductName() != null) hash += this.getProductName().hashCode();

        if (this.getProductVersion() != null) hash += this.getProductVersion().hashCode();

        hash *= 31;

        return hash;
    }

    /**
     * Test for equality of two SUProductInformationImpl objects.
     * 
     * @param obj
     *            the object to compare to
     * @return true if the objects are equal, false otherwise
     */
    @Override
    public boolean equals(Object obj) {
        if (obj == this)
            return true;

        // instanceof lets a subclass instance equal this one when name and version match.
        if (!(obj instanceof SUProductInformationImpl))
            return false;

        SUProductInformationImpl other = (SUProductInformationImpl) obj;
        if (Objects.equals(_productName, other.getProductName())
                && Objects.equals(_productVer, other.getProductVersion()))
            return true;

        return false;
    }

}

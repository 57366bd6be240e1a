/*
 * The root of a product-info document: a version number, the listed locales and the products, with
 * each list filled from repeated child elements.
 */
package com.bea.plateng.patch.dao.pio;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name = "product-info")
@XmlAccessorType(XmlAccessType.FIELD)
public class ProductInfo
{
    /**
     * Defaults to 0 when the attribute is absent.
     */
    @XmlAttribute(name = "version")
    private int _version;
    @XmlElement(name = "locale")
    private List<String> _locales = new ArrayList<String>();
    @XmlElement(name = "product")
    private List<Product> _products = new ArrayList<Product>();

    public int getVersion()
    {
        return _version;
    }

    /**
     * This list and the products list are returned live, so changes that callers make alter this
     * object.
     */
    public List<String> getLocales()
    {
        return _locales;
    }

    public List<Product> getProducts()
    {
        return _products;
    }
}

/*
 * A product entry with a name, a version, aruName and aruVersion, each bound from the XML
 * attribute of the same name and null when absent.
 */
package com.bea.plateng.patch.dao.pio;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;

@XmlAccessorType(XmlAccessType.FIELD)
public class Product
{
    @XmlAttribute(name = "name")
    private String _name;
    @XmlAttribute(name = "version")
    private String _version;
    @XmlAttribute(name = "aruName")
    private String _aruName;
    @XmlAttribute(name = "aruVersion")
    private String _aruVersion;

    public String getName()
    {
        return _name;
    }

    public String getVersion()
    {
        return _version;
    }

    public String getAruName()
    {
        return _aruName;
    }

    public String getAruVersion()
    {
        return _aruVersion;
    }
}

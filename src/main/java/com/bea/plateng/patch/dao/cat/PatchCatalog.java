/*
 * The root of a patch-catalog document: a version number and a list of patch details bound from
 * XML.
 */
package com.bea.plateng.patch.dao.cat;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name = "patch-catalog")
@XmlAccessorType(XmlAccessType.FIELD)
public class PatchCatalog
{
    /**
     * Defaults to 0 when the attribute is absent or the catalog is created empty.
     */
    @XmlAttribute(name = "version")
    int _version;
    /**
     * Each repeated patch element adds one entry, and the getter returns this list live, not a
     * copy.
     */
    @XmlElement(name = "patch")
    List<PatchDetail> _patches = new ArrayList<PatchDetail>();

    public int getVersion()
    {
        return _version;
    }

    public List<PatchDetail> getPatches()
    {
        return _patches;
    }
}

/*
 * One patch entry of a catalog, with each field bound to an XML attribute or child element.
 */
package com.bea.plateng.patch.dao.cat;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;

@XmlAccessorType(XmlAccessType.FIELD)
public class PatchDetail
{
    @XmlAttribute(name = "id")
    private String _id;
    @XmlAttribute(name = "bug")
    private String _bugId;
    /**
     * Reads as false when the attribute is absent.
     */
    @XmlAttribute(name = "invalidated")
    private boolean _invalidated;
    @XmlElement(name = "description")
    private String _description;
    /**
     * Each repeated cr element adds one string, and getCr returns a new array, so changes to that
     * array don't reach this list.
     */
    @XmlElement(name = "cr")
    private List<String> _cr = new ArrayList<String>();
    /**
     * Unlike the cr values, this list is returned live by getPlatform.
     */
    @XmlElement(name = "platform")
    private List<Platform> _platforms = new ArrayList<Platform>();

    public String getId()
    {
        return _id;
    }

    /** The primary bug number. */
    public String getBugId()
    {
        return _bugId;
    }

    /** Whether the patch has been withdrawn. */
    public boolean isInvalidated()
    {
        return _invalidated;
    }

    public String getDescription()
    {
        return _description;
    }

    /** The bug (CR) numbers that the patch fixes. */
    public String[] getCr()
    {
        return _cr.toArray(new String[0]);
    }

    public List<Platform> getPlatform()
    {
        return _platforms;
    }
}

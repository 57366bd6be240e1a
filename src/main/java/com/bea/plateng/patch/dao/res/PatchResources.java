/*
 * Texts for one locale, bound as the root of a patch-resources document with locale and version
 * attributes.
 */
package com.bea.plateng.patch.dao.res;

import java.util.HashMap;
import java.util.Map;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElementWrapper;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name = "patch-resources")
@XmlAccessorType(XmlAccessType.FIELD)
public class PatchResources
{
    @XmlAttribute(name = "locale")
    String _locale;
    @XmlAttribute(name = "version")
    int _version;
    /**
     * The fields have package access so that the helper's merge can fill them directly.
     */
    @XmlElementWrapper(name = "texts")
    Map<String, String> _texts = new HashMap<String, String>();

    public String getLocale()
    {
        return _locale;
    }

    public int getVersion()
    {
        return _version;
    }

    /** The localized texts, keyed by name. */
    public Map<String, String> getTexts()
    {
        // Returned live, not copied, so changes that callers make alter these resources.
        return _texts;
    }
}

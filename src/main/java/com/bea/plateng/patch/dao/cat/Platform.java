/*
 * The operating system and architecture of a patch entry, read from the os and arch attributes;
 * each is null when absent.
 */
package com.bea.plateng.patch.dao.cat;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;

@XmlAccessorType(XmlAccessType.FIELD)
public class Platform
{
    @XmlAttribute(name = "os")
    private String _os;
    @XmlAttribute(name = "arch")
    private String _arch;

    public String getOS()
    {
        return _os;
    }

    public String getArch()
    {
        return _arch;
    }
}

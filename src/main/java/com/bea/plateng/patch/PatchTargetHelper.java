/*
 * Finds the installed products whose home directory matches an installation directory by parsing
 * registry.xml with the DOM parser. Each matching product element becomes a small immutable target
 * with its name, version and canonical home. Paths are compared in canonical form, so different
 * spellings of the same directory match.
 */
package com.bea.plateng.patch;

import com.bea.plateng.patch.dao.PatchException;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class PatchTargetHelper
{
    private static class PatchTarget implements IPatchTarget
    {
        private final String _name;
        private final String _version;
        private final File _home;

        PatchTarget(String name, String version, File home)
        {
            _name = name;
            _version = version;
            _home = home;
        }

        public String getPatchTargetName()
        {
            return _name;
        }

        public String getPatchTargetVersion()
        {
            return _version;
        }

        public File getPatchTargetHome()
        {
            return _home;
        }
    }

    /** The products that the BEA home's registry.xml registers in the installation directory. */
    public static List<IPatchTarget> getPatchTarget(String beaHome, String installDir) throws PatchException
    {
        List<IPatchTarget> targets = new ArrayList<IPatchTarget>();
        File registry = new File(beaHome, "registry.xml");
        // No registry means no targets rather than an error.
        if (!registry.exists())
        {
            return targets;
        }
        try
        {
            // Canonical form makes, for example, /opt/x/../y and /opt/y compare equal.
            File dir = new File(installDir).getCanonicalFile();
            // getElementsByTagName finds product elements at any depth.
            NodeList products = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(registry).getElementsByTagName("product");
            for (int i = 0; i < products.getLength(); i++)
            {
                Element product = (Element) products.item(i);
                File home = new File(product.getAttribute("home"));
                // A relative home such as wls is resolved under beaHome, so /opt/h gives
                // /opt/h/wls.
                home = (home.isAbsolute() ? home : new File(beaHome, home.getPath())).getCanonicalFile();
                if (home.equals(dir))
                {
                    // Missing attributes give empty strings, not null.
                    targets.add(new PatchTarget(product.getAttribute("name"), product.getAttribute("version"), home));
                }
            }
        }
        catch (Exception e)
        {
            // Parse, I/O and path errors are all wrapped with the registry path.
            throw new PatchException("Unable to read " + registry, e);
        }
        return targets;
    }
}

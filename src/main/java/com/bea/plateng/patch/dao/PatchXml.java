package com.bea.plateng.patch.dao;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.io.PrintStream;

import javax.xml.bind.JAXB;

/** Reads and writes the patch data: each kind is one XML document bound onto its classes. */
public class PatchXml
{
    /** An optional stream may be null, which gives the type's empty value. */
    public static <T> T read(InputStream is, boolean optional, Class<T> type) throws PatchException
    {
        try (InputStream in = is)
        {
            return in == null && optional ? type.newInstance() : JAXB.unmarshal(in, type);
        }
        catch (Exception e)
        {
            throw new PatchException("Unable to read the " + type.getSimpleName(), e);
        }
    }

    /** Null when there is no such file. */
    public static <T> T read(File file, Class<T> type) throws PatchException
    {
        try
        {
            return file.exists() ? read(new FileInputStream(file), false, type) : null;
        }
        catch (FileNotFoundException e)
        {
            throw new PatchException("Unable to read " + file, e);
        }
    }

    public static void write(Object data, File file) throws FileNotFoundException
    {
        try (PrintStream out = new PrintStream(file))
        {
            JAXB.marshal(data, out);
        }
    }
}

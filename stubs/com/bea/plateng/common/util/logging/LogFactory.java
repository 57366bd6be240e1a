// Stand-in for BEA's shared logging library: hands on to java.util.logging.
package com.bea.plateng.common.util.logging;

public class LogFactory
{
    public static Log getLog(Class<?> type)
    {
        return new Log(type.getName());
    }
}

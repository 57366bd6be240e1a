// Stand-in for BEA's shared logging library: hands on to java.util.logging.
package com.bea.plateng.common.util.logging;

import java.util.logging.Level;
import java.util.logging.Logger;

public class Log
{
    private final Logger _logger;

    Log(String name)
    {
        _logger = Logger.getLogger(name);
    }

    public void debug(Object message)
    {
        _logger.fine(String.valueOf(message));
    }

    public void error(Object message)
    {
        _logger.severe(String.valueOf(message));
    }

    public void error(Object message, Throwable t)
    {
        _logger.log(Level.SEVERE, String.valueOf(message), t);
    }

    public void fatal(Object message, Throwable t)
    {
        error(message, t);
    }
}

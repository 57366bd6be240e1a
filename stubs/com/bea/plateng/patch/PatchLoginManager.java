// Stand-in for the patch server's sign-in: nobody is logged in until a caller logs in.
package com.bea.plateng.patch;

public class PatchLoginManager
{
    private static final PatchLoginManager _instance = new PatchLoginManager();
    private boolean _loggedIn;

    public static PatchLoginManager getInstance()
    {
        return _instance;
    }

    public boolean isLoggedIn()
    {
        return _loggedIn;
    }

    public void setLoggedIn(boolean loggedIn)
    {
        _loggedIn = loggedIn;
    }
}

package com.bea.plateng.patch;

import java.io.File;

/** A product installation that patches apply to. */
public interface IPatchTarget
{
    String getPatchTargetName();

    String getPatchTargetVersion();

    File getPatchTargetHome();
}

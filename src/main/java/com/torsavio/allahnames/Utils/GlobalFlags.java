package com.torsavio.allahnames.Utils;

public class GlobalFlags {

    /**
     * Shared app-wide but not persisted, so it is true again after each process start.
     */
    public static boolean isEnabled = true; // default true = ON
}

/*
 * Holds the package's custom permission name as a string constant.
 */
package com.SydaTro.AllahNames;

public final class Manifest {

       public static final class permission {
            public static final String C2D_MESSAGE=
                "com.SydaTro.AllahNames.permission.C2D_MESSAGE";
    }
}

/*
 * Holds one permission-name string constant in a nested class.
 */
package com.drareno.drareno;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE = "gujaratibhajansongs.gujaratigarba.gujaratisongs.permission.C2D_MESSAGE";
    }
}

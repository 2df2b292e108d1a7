/*
 * Holds the app's C2D_MESSAGE permission name as a string constant.
 */
package com.ralraria.hpessentials;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE="com.ralraria.hpessentials.permission.C2D_MESSAGE";
    }
}

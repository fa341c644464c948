/*
 * Holds the permission name string as a nested constant for lookup.
 */
package com.nornetia.lovelive.mi;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE="com.nornetia.lovelive.permission.C2D_MESSAGE";
    }
}

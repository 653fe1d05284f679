/*
 * Build-type names that EnvConfig matches exactly to choose a host and a value.
 */
package com.quasavik.easybuy.utils.r;

public final class BuildType {

    public static final String RELEASE_TYPE = "release";
    public static final String DEV_TYPE = "dev";
    public static final String DEBUG_TYPE = "debug";
}

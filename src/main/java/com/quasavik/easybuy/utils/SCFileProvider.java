/*
 * Adds nothing to FileProvider; it only gives the app its own provider class.
 */
package com.quasavik.easybuy.utils;

import androidx.core.content.FileProvider;

public class SCFileProvider extends FileProvider {
}

/*
 * Subclasses the support library FileProvider without changes, giving a distinct provider class.
 */
package com.jk.imlib;

import android.support.v4.content.FileProvider;

public class NorleTiaFileProvider extends FileProvider {
}

/*
 * Declares a FileProvider subclass that adds nothing to the inherited behaviour.
 */
package com.ralvonia.diabete.provider;

import android.support.v4.content.FileProvider;

public class UpdateFileProvider extends FileProvider {

}

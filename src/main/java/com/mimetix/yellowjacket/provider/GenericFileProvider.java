/*
 * Subclasses FileProvider unchanged, adding no behavior beyond the library class.
 */
package com.mimetix.yellowjacket.provider;

import android.support.v4.content.FileProvider;

public class GenericFileProvider extends FileProvider {
}

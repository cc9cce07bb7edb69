package com.mimetix.yellowjacket.logging.android;

/**
 * The app-wide logging service that AndroidModule provides as a singleton. Nothing asks for it
 * yet, so it declares no operations.
 */
public interface Logger {
}

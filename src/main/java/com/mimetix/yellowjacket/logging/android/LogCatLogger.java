package com.mimetix.yellowjacket.logging.android;

import android.content.Context;

/**
 * The {@link Logger} backed by LogCat.
 */
public class LogCatLogger implements Logger {

    private final Context mContext;

    /**
     * @param context The application context.
     */
    public LogCatLogger(Context context) {
        mContext = context;
    }
}

/*
 * Common entry point for attaching a holder to its row view.
 */
package com.mimetix.yellowjacket.adapter.viewholder;

import android.view.View;

public interface ViewHolder {
    void bindView(View view);
}

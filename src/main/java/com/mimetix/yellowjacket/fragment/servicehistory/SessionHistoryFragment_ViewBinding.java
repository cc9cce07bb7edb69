/*
 * Binds the fragment's RecyclerView from the inflated layout, failing if the id is missing, and
 * clears it again on unbind. A second unbind throws because target is nulled on the first call.
 */
package com.mimetix.yellowjacket.fragment.servicehistory;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.internal.Utils;

import com.mimetix.yellowjacket.R;
import com.mimetix.yellowjacket.fragment.BaseFragment_ViewBinding;

public class SessionHistoryFragment_ViewBinding extends BaseFragment_ViewBinding {
  private SessionHistoryFragment target;

  @UiThread
  public SessionHistoryFragment_ViewBinding(SessionHistoryFragment target, View source) {
    super(target, source.getContext());

    this.target = target;

    target.sessionDetailList = Utils.findRequiredViewAsType(source, R.id.session_history_detail_list, "field 'sessionDetailList'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    SessionHistoryFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.sessionDetailList = null;

    // Superclass bindings are released after this class's own field.
    super.unbind();
  }
}

/*
 * Connects the six TextView fields of a DataLogDetailFragment to their views in the given layout
 * and clears them again on unbind; no listeners are set. The constructor passes only the layout's
 * context to the base binding.
 */
package com.mimetix.yellowjacket.fragment.servicehistory;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.mimetix.yellowjacket.R;
import com.mimetix.yellowjacket.fragment.BaseFragment_ViewBinding;

public class DataLogDetailFragment_ViewBinding extends BaseFragment_ViewBinding {
  private DataLogDetailFragment target;

  @UiThread
  public DataLogDetailFragment_ViewBinding(DataLogDetailFragment target, View source) {
    super(target, source.getContext());

    this.target = target;

    // Each lookup throws an IllegalStateException naming the field if the view is missing or is
    // not a TextView, so the layout must hold all six ids.
    target.mSessionType = Utils.findRequiredViewAsType(source, R.id.data_log_detail_session_type, "field 'mSessionType'", TextView.class);
    target.mStartTime = Utils.findRequiredViewAsType(source, R.id.data_log_detail_start_time, "field 'mStartTime'", TextView.class);
    target.mEndTime = Utils.findRequiredViewAsType(source, R.id.data_log_detail_end_time, "field 'mEndTime'", TextView.class);
    target.mElapsedTime = Utils.findRequiredViewAsType(source, R.id.data_log_detail_elapsed_time, "field 'mElapsedTime'", TextView.class);
    target.mLogSize = Utils.findRequiredViewAsType(source, R.id.data_log_detail_log_size, "field 'mLogSize'", TextView.class);
    target.mNotes = Utils.findRequiredViewAsType(source, R.id.data_log_detail_notes, "field 'mNotes'", TextView.class);
  }

  @Override
  public void unbind() {
    DataLogDetailFragment target = this.target;
    // Target is nulled before the fields are cleared, so calling unbind a second time throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSessionType = null;
    target.mStartTime = null;
    target.mEndTime = null;
    target.mElapsedTime = null;
    target.mLogSize = null;
    target.mNotes = null;

    super.unbind();
  }
}

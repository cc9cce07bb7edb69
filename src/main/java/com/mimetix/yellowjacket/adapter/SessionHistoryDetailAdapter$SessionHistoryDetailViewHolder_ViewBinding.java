/*
 * Fills a SessionHistoryDetailAdapter.SessionHistoryDetailViewHolder from a
 * session_history_detail_item row. The constructor looks up the icon ImageView and the date, type
 * and size TextViews by id, and unbind clears all four once.
 */
package com.mimetix.yellowjacket.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mimetix.yellowjacket.R;

public class SessionHistoryDetailAdapter$SessionHistoryDetailViewHolder_ViewBinding implements Unbinder {
  private SessionHistoryDetailAdapter.SessionHistoryDetailViewHolder target;

  @UiThread
  public SessionHistoryDetailAdapter$SessionHistoryDetailViewHolder_ViewBinding(
      SessionHistoryDetailAdapter.SessionHistoryDetailViewHolder target, View source) {
    this.target = target;

    // Each required lookup throws, with the quoted field name, if its id is missing from the row
    // or the view has another type.
    target.itemIcon = Utils.findRequiredViewAsType(source, R.id.session_history_detail_item_icon, "field 'itemIcon'", ImageView.class);
    target.itemDate = Utils.findRequiredViewAsType(source, R.id.session_history_detail_item_date, "field 'itemDate'", TextView.class);
    target.itemType = Utils.findRequiredViewAsType(source, R.id.session_history_detail_item_type, "field 'itemType'", TextView.class);
    target.itemSize = Utils.findRequiredViewAsType(source, R.id.session_history_detail_item_size, "field 'itemSize'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SessionHistoryDetailAdapter.SessionHistoryDetailViewHolder target = this.target;
    // Setting target to null before clearing the fields makes a repeated unbind fail here rather
    // than clear the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.itemIcon = null;
    target.itemDate = null;
    target.itemType = null;
    target.itemSize = null;
  }
}

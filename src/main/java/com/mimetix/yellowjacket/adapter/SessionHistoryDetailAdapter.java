/*
 * Shows a session's history entries in a RecyclerView, one row each with the log start time, the
 * session type, an icon background color chosen by detail type and the size of the entry's local
 * file. The list is held as given and can be swapped with setItems, which does not notify the
 * RecyclerView itself.
 */
package com.mimetix.yellowjacket.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.mimetix.yellowjacket.R;
import com.mimetix.yellowjacket.storage.model.SessionHistoryDetail;

import java.io.File;
import java.util.List;

import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

public class SessionHistoryDetailAdapter
        extends RecyclerView.Adapter<SessionHistoryDetailAdapter.SessionHistoryDetailViewHolder> {

    private List<SessionHistoryDetail> mDetailList;
    private final Context mContext;
    /**
     * Decimal kilobytes: sizes are divided by 1000, not 1024.
     */
    private static final int BYTES_IN_KB = 1000;

    public SessionHistoryDetailAdapter(List<SessionHistoryDetail> detailList, Context context) {
        mDetailList = detailList;
        mContext = context;
    }

    @Override
    public SessionHistoryDetailViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.session_history_detail_item, parent, false);

        return new SessionHistoryDetailViewHolder(view);
    }

    @Override public void onBindViewHolder(SessionHistoryDetailViewHolder holder, int position) {
        SessionHistoryDetail detail = mDetailList.get(position);

        // The start time is converted in the default time zone before formatting.
        DateTime dateTime = new DateTime(detail.getLogStartTime());
        // Prints the full month name, day and year, then 12-hour time and an AM/PM marker.
        String dateFormat = "MMMM d, y - h:mm a";

        DateTimeFormatter dateTimeFormatter = DateTimeFormat.forPattern(dateFormat);
        String formattedDate = dateTimeFormatter.print(dateTime);

        holder.itemDate.setText(formattedDate);

        holder.itemType.setText(detail.getSessionType());

        // Detail types 12 and 10 set an icon color; other values clear it, so a recycled row drops
        // the color it had.
        if (detail.getDetailType() == SessionHistoryDetail.DETAIL_TYPE_LOG) {
            holder.itemIcon.setBackgroundColor(mContext.getResources().getColor(R.color.red_bright));
        } else if (detail.getDetailType() == SessionHistoryDetail.DETAIL_TYPE_SCREENSHOT) {
            holder.itemIcon.setBackgroundColor(mContext.getResources().getColor(R.color.green_vacuum));
        } else {
            holder.itemIcon.setBackgroundColor(mContext.getResources().getColor(R.color.transparent));
        }

        String symbol = "KB";
        File file = new File(detail.getLocalFilePath());
        // Integer division truncates: a 2500-byte file shows as 2KB and anything under 1000 bytes
        // as 0KB; File.length also gives 0 when the file does not exist.
        String size = String.format("%d%s", (file.length()/BYTES_IN_KB), symbol);

        holder.itemSize.setText(size);
    }

    @Override
    public int getItemCount() {
        return mDetailList.size();
    }

    /**
     * Delegates to List.get, so an out-of-range index throws IndexOutOfBoundsException.
     */
    public SessionHistoryDetail getItemAtIndex(int index) {
        return mDetailList.get(index);
    }

    public void setItems(List<SessionHistoryDetail> detailList) {
        mDetailList = detailList;
    }

    /**
     * An inner (non-static) class, so each holder keeps a reference to its adapter.
     */
    protected class SessionHistoryDetailViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.session_history_detail_item_icon)
        ImageView itemIcon;

        @BindView(R.id.session_history_detail_item_date)
        TextView itemDate;

        @BindView(R.id.session_history_detail_item_type)
        TextView itemType;

        @BindView(R.id.session_history_detail_item_size)
        TextView itemSize;


        public SessionHistoryDetailViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}

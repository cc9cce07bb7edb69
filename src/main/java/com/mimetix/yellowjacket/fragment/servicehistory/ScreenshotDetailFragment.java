/*
 * Loads one session history entry by the id in the fragment arguments and shows its screenshot
 * bitmap, its notes and a label for where it was saved. onCreate injects the repository and the
 * tools object, and onCreateView uses both after binding the three views. The bitmap comes from
 * the tools object reading the entry's local file path, and the label is built by
 * getLocationEquipmentName.
 */
package com.mimetix.yellowjacket.fragment.servicehistory;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.mimetix.yellowjacket.R;
import com.mimetix.yellowjacket.activity.servicehistory.SessionHistoryDetailActivity;
import com.mimetix.yellowjacket.common.YellowJacketTools;
import com.mimetix.yellowjacket.fragment.BaseFragment;
import com.mimetix.yellowjacket.storage.model.SessionHistoryDetail;
import com.mimetix.yellowjacket.storage.repository.SessionHistoryRepository;

import javax.inject.Inject;

/**
 * Shows a saved screenshot entry: the picture, its notes, and the location and equipment it was
 * saved under. The entry is looked up by the "SessionHistoryDetail_Id" argument.
 */
public class ScreenshotDetailFragment extends BaseFragment {

    @Inject
    SessionHistoryRepository mSessionHistoryRepository;

    @Inject
    YellowJacketTools yellowJacketTools;

    @BindView(R.id.screenshot_detail_image)
    ImageView mScreenshotImage;

    @BindView(R.id.screenshot_detail_notes)
    TextView mNotes;

    @BindView(R.id.screenshot_detail_location_equip_name)
    TextView mLocationEquipmentName;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before onCreateView, which needs both injected objects.
        getSupportActivity().inject(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_screenshot_detail, container, false);
        ButterKnife.bind(this, view);

        // A missing argument reads as id 0, the Bundle default.
        SessionHistoryDetail detail = mSessionHistoryRepository.find(
                getArguments().getInt(SessionHistoryDetailActivity.DETAIL_ID_KEY));

        // A missing or unreadable file leaves the picture empty.
        mScreenshotImage.setImageBitmap(yellowJacketTools.getScreenshotFromPath(detail.getLocalFilePath()));
        mNotes.setText(detail.getNotes());
        mLocationEquipmentName.setText(getLocationEquipmentName(detail));

        return view;
    }

    /**
     * "Location - Equipment". An entry saved with no location or equipment leaves that part out.
     */
    private String getLocationEquipmentName(SessionHistoryDetail detail) {
        // Traced: with both location and equipment the result is "Location - Id"; with equipment
        // only it is the id with no leading separator, because the dash is added only after
        // existing text; with neither it is an empty string.
        StringBuilder name = new StringBuilder();
        if (detail.getLocation() != null) {
            name.append(detail.getLocation().getDisplayNameForTitle());
        }
        if (detail.getEquipment() != null) {
            if (name.length() > 0) {
                name.append(" - ");
            }
            name.append(detail.getEquipment().getEquipmentId());
        }
        return name.toString();
    }
}

/*
 * Lists the session history entries for a selected equipment or location and opens a detail screen
 * when one is tapped. onCreate injects the repository and reads the selected id, item type and
 * location id from the arguments. onViewCreated installs the tap handler. onResume queries the
 * repository again every time the fragment becomes visible, and the result decides whether the
 * list or an empty message is shown.
 */
package com.mimetix.yellowjacket.fragment.servicehistory;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.mimetix.yellowjacket.R;
import com.mimetix.yellowjacket.activity.servicehistory.SessionHistoryActivity;
import com.mimetix.yellowjacket.activity.servicehistory.SessionHistoryDetailActivity;
import com.mimetix.yellowjacket.adapter.ItemClickSupport;
import com.mimetix.yellowjacket.adapter.SessionHistoryDetailAdapter;
import com.mimetix.yellowjacket.fragment.BaseFragment;
import com.mimetix.yellowjacket.storage.model.SessionHistoryDetail;
import com.mimetix.yellowjacket.storage.repository.SessionHistoryRepository;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.inject.Inject;

public class SessionHistoryFragment extends BaseFragment {

    @Inject
    SessionHistoryRepository sessionHistoryRepository;

    @BindView(R.id.session_history_detail_list)
    RecyclerView sessionDetailList;

    /**
     * All three fields stay 0 when the fragment has no arguments or a key is missing.
     */
    private int selectedItemId;
    private int selectedItemType;
    private int locationId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getSupportActivity().inject(this);

        if (getArguments() != null) {
            selectedItemId = getArguments().getInt("SessionHistoryActivity_Id");
            selectedItemType = getArguments().getInt("SessionHistoryActivity_Type");
            locationId = getArguments().getInt("Location_Id");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_session_history, container, false);

        ButterKnife.bind(this, view);

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The tapped entry is taken from the adapter currently attached to the list, which was
        // built from the list sorted in setupSessionDetailList. Only the entry's type and id are
        // passed to the detail activity.
        ItemClickSupport.addTo(sessionDetailList).setOnItemClickListener((parent, position, v) -> {
            SessionHistoryDetail sessionHistoryDetail = ((SessionHistoryDetailAdapter) parent.getAdapter()).getItemAtIndex(position);

            Intent intent = new Intent(getActivity(), SessionHistoryDetailActivity.class);
            intent.putExtra("SessionHistoryDetail_Type", sessionHistoryDetail.getDetailType());
            intent.putExtra("SessionHistoryDetail_Id", sessionHistoryDetail.getId());
            startActivity(intent);
        });
    }

    @Override
    public void onResume(){
        super.onResume();
        // The list is rebuilt on every resume rather than once in onViewCreated, so it reflects
        // repository changes made while the fragment was hidden.
        setupSessionDetailList();
    }

    private void setupSessionDetailList() {
        List<SessionHistoryDetail> sessionHistoryDetails = new ArrayList<>();

        // 106: equipment item, 105: location item
        if (selectedItemType == SessionHistoryActivity.EQUIPMENT_TYPE && selectedItemId != -1) {
            // An equipment item with id -1 fails this test and falls through to the last branch,
            // which lists entries at locationId that have no equipment.
            sessionHistoryDetails.addAll(sessionHistoryRepository.findSessionHistoryByEquipmentId(selectedItemId));
        } else if (selectedItemType == SessionHistoryActivity.LOCATION_TYPE) {
            // For a location item the selected id itself is the location id; the separate
            // locationId field is used only by the last branch.
            sessionHistoryDetails.addAll(sessionHistoryRepository.findSessionHistoryByLocationId(selectedItemId));
        }else {
            sessionHistoryDetails.addAll(sessionHistoryRepository.findSessionHistoriesWithUnspecifiedEquipmentByLocationId(locationId));
        }

        SessionHistoryDetailAdapter adapter = new SessionHistoryDetailAdapter(sessionHistoryDetails, getActivity());

        // getView() is non-null here because onResume runs after the view has been created.
        if (sessionHistoryDetails.isEmpty()) {
            sessionDetailList.setVisibility(View.GONE);
            (getView().findViewById(R.id.session_history_empty_list_message)).setVisibility(View.VISIBLE);
        } else {
            sessionDetailList.setVisibility(View.VISIBLE);
            (getView().findViewById(R.id.session_history_empty_list_message)).setVisibility(View.GONE);
            // The entries are sorted with the timestamp comparator only in the non-empty case,
            // just before the adapter is attached; the adapter was given this same list object.
            Collections.sort(sessionHistoryDetails, SessionHistoryDetail.timestampComparator);
            // A new layout manager and adapter are set on each resume, replacing the previous
            // ones.
            sessionDetailList.setLayoutManager(new LinearLayoutManager(getActivity()));
            sessionDetailList.setAdapter(adapter);
        }
    }
}

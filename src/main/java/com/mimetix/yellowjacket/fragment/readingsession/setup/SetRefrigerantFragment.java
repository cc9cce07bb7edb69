package com.mimetix.yellowjacket.fragment.readingsession.setup;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.mimetix.yellowjacket.R;
import com.mimetix.yellowjacket.adapter.ItemClickSupport;
import com.mimetix.yellowjacket.adapter.RefrigerantRecyclerViewAdapter;
import com.mimetix.yellowjacket.fragment.BaseFragment;
import com.mimetix.yellowjacket.sharedpreferences.DefaultSharedPreferenceService;
import com.mimetix.yellowjacket.sharedpreferences.SharedPreferenceService;
import com.mimetix.yellowjacket.storage.model.Refrigerant;
import com.mimetix.yellowjacket.storage.repository.YellowJacketDataRepository;

import java.util.List;

import javax.inject.Inject;

/**
 * Refrigerant list, favourites first. A star toggles and stores the favourite; a row tap returns
 * the refrigerant as RESULT_OK with the Serializable extra "extra_refrigerant_data".
 */
public class SetRefrigerantFragment extends BaseFragment implements RefrigerantRecyclerViewAdapter.RefrigerantFavoriteListener {

    @Inject SharedPreferences mSharedPreferences;
    @Inject YellowJacketDataRepository mYellowJacketDataRepository;

    @BindView(R.id.set_refrigerant_recycler_view) RecyclerView mRefrigerantRecyclerView;

    private SharedPreferenceService mPreferences;
    private RefrigerantRecyclerViewAdapter mAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportActivity().inject(this);
        mPreferences = new DefaultSharedPreferenceService(mSharedPreferences);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_set_refrigerant, container, false);
        ButterKnife.bind(this, view);

        // Any service type other than HVAC (case-insensitive, HVAC by default) lists only the
        // automotive refrigerants, the same test ReadingsFragment uses.
        String serviceType = mSharedPreferences.getString("settings-preferences-service-type-pref-string-key", "HVAC");
        List<Refrigerant> refrigerants;
        if (serviceType.equalsIgnoreCase("HVAC")) {
            refrigerants = mYellowJacketDataRepository.findAllRefrigerants();
        } else {
            refrigerants = mYellowJacketDataRepository.findAllAutoRefrigerants();
        }

        mAdapter = new RefrigerantRecyclerViewAdapter(refrigerants, this, getActivity());
        mRefrigerantRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        ItemClickSupport.addTo(mRefrigerantRecyclerView).setOnItemClickListener((recyclerView, position, v) -> selectRefrigerant(mAdapter.getItem(position)));
        mRefrigerantRecyclerView.setAdapter(mAdapter);

        return view;
    }

    /**
     * The name is always saved, so the session settings can find the refrigerant by name when the
     * saved id no longer matches. Readings (which raises "refrigerant_select_from_readings" before
     * opening this screen) does not store its pick, so the id is saved here in that case.
     */
    private void selectRefrigerant(Refrigerant refrigerant) {
        mPreferences.saveString("session-settings-refrigerant-name", refrigerant.getName());
        if (mPreferences.getBoolean("refrigerant_select_from_readings", false)) {
            mPreferences.saveInt("session-settings-refrigerant", refrigerant.getId());
            mPreferences.saveBoolean("refrigerant_select_from_readings", false);
        }

        Intent data = new Intent();
        data.putExtra("extra_refrigerant_data", refrigerant);
        getSupportActivity().setResult(Activity.RESULT_OK, data);
        getSupportActivity().finish();
    }

    @Override
    public void refrigerantUpdated(Refrigerant refrigerant) {
        mYellowJacketDataRepository.saveRefrigerant(refrigerant);
    }
}

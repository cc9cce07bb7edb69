package com.mimetix.yellowjacket.dependencyinjection.modules;

import com.mimetix.yellowjacket.storage.model.SessionHistoryDetail;
import com.mimetix.yellowjacket.storage.repository.SessionHistoryRepository;

import dagger.Module;
import dagger.Provides;

import java.util.Collections;
import java.util.List;

import javax.inject.Named;

/**
 * Module to provide a SessionHistory list
 */
@Module(library = true, complete = false)
public class SessionHistoryModule {

    /**
     * Provide an injectable list called session list
     * @return the sorted sessionList from the SessionHistoryRepository
     */
    @Provides
    @Named("session-list")
    List<SessionHistoryDetail> providesSessionList(SessionHistoryRepository sessionHistoryRepository) {
        // Sorted in place by SessionHistoryDetail's natural ordering, so the list returned by the
        // repository is itself reordered. A null result would throw at the sort.
        List<SessionHistoryDetail> sessionList = sessionHistoryRepository.findAll();

        Collections.sort(sessionList);

        return sessionList;
    }
}

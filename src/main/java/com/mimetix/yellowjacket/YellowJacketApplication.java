package com.mimetix.yellowjacket;

import android.app.Application;

import com.mimetix.yellowjacket.dependencyinjection.modules.AndroidModule;

import dagger.ObjectGraph;

/**
 * Holds the application-wide object graph. Each activity extends it with its own module (see
 * {@link com.mimetix.yellowjacket.activity.BaseActivity}).
 */
public class YellowJacketApplication extends Application {

    private ObjectGraph mApplicationGraph;

    @Override
    public void onCreate() {
        super.onCreate();

        // RepositoryModule comes in through AndroidModule's includes.
        mApplicationGraph = ObjectGraph.create(new AndroidModule(this));
    }

    /**
     * Injects the {@code @Inject} members of an object that AndroidModule lists as an entry point.
     *
     * @param object The object to inject.
     */
    public void inject(Object object) {
        mApplicationGraph.inject(object);
    }

    /**
     * @return The application-wide graph, for activities to extend.
     */
    public ObjectGraph getApplicationGraph() {
        return mApplicationGraph;
    }
}

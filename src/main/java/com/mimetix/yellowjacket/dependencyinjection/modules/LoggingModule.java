package com.mimetix.yellowjacket.dependencyinjection.modules;

import com.mimetix.yellowjacket.logging.session.MantoothSessionLogger;
import com.mimetix.yellowjacket.logging.session.SessionLogger;

import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;

/**
 * Used to provide the {@link com.mimetix.yellowjacket.logging.session.SessionLogger}.
 */
@Module (
        complete = false,
        library = true
)
public class LoggingModule {

    /**
     * Provides a {@link com.mimetix.yellowjacket.logging.session.SessionLogger}.
     *
     * @return  A {@link SessionLogger} instance.
     */
    @Provides @Singleton
    SessionLogger provideSessionLogger() {

        // A singleton, so all session logging goes through one MantoothSessionLogger. It takes no
        // dependencies, so this provider needs no arguments.
        return new MantoothSessionLogger();
    }
}

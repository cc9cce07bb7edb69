package com.mimetix.yellowjacket.logging.session;

import org.joda.time.DateTime;

/**
 * Writes the readings of one session to a CSV log file, one row per call.
 */
public interface SessionLogger {

    /**
     * Starts a new log file with the header row of the session type.
     *
     * @param sessionType 0 for a pressure/temperature session, 1 for a vacuum session.
     */
    void startLogging(int sessionType);

    /**
     * Appends a pressure/temperature row. Any value may be null, which leaves its column empty.
     */
    void logPressureTemp(DateTime timestamp, String lowPressure, String lowPressureSatTemp, String highPressure,
                         String highPressureSatTemp, String lowTemp, String highTemp, String superheat,
                         String superheatTarget, String subcooling, String subcoolingTarget);

    /**
     * Appends a vacuum row, stamped with the current time. Any value may be null.
     */
    void logVacuum(String vacuum, String pressure, String temp);

    /**
     * Closes the log file. Rows logged afterwards are dropped.
     */
    void stopLogging();

    /**
     * Stops logging and deletes the log file.
     */
    void deleteLog();

    /**
     * @return The absolute path of the log file.
     */
    String getLog();
}

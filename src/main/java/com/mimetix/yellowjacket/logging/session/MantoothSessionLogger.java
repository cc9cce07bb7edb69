/*
 * Writes one CSV file per session. startLogging picks the header and file name by session type,
 * each log method appends one joined row, and stopLogging closes the writer. The writer is the
 * shared state: writeRow checks it, so rows are dropped when they come before startLogging, after
 * stopLogging or after a failed open. getLog and deleteLog use mLogFile, which is null until
 * startLogging has run.
 */
package com.mimetix.yellowjacket.logging.session;

import android.os.Environment;
import android.util.Log;

import com.google.common.base.Joiner;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;

import javax.inject.Inject;

import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

/**
 * Logs a session to a CSV file in the {@value #LOG_FOLDER} folder of external storage, which the
 * app's FileProvider shares. Each session gets its own file, named after its type and start time.
 * Rows are flushed as they are written.
 */
public class MantoothSessionLogger implements SessionLogger {

    private static final String TAG = MantoothSessionLogger.class.getSimpleName();

    private static final String LOG_FOLDER = "SessionLogs";
    /**
     * Any other session type, including 0, gets the pressure/temperature header and file prefix.
     */
    private static final int VACUUM_SESSION = 1;

    private static final String PRESSURE_TEMP_HEADER = "Time,Low Pressure,Low Pressure Saturation Temp,"
            + "High Pressure,High Pressure Saturation Temp,Low Temp,High Temp,Superheat,Target Superheat,"
            + "Subcooling,Target Subcooling";
    private static final String VACUUM_HEADER = "Time,Vacuum,Pressure,Temp";

    private static final DateTimeFormatter FILE_NAME_FORMAT = DateTimeFormat.forPattern("yyyy-MM-dd_HH-mm-ss");
    private static final DateTimeFormatter TIME_FORMAT = DateTimeFormat.forPattern("yyyy-MM-dd HH:mm:ss");

    /** Null values become empty columns. */
    private static final Joiner CSV_JOINER = Joiner.on(',').useForNull("");

    private File mLogFile;

    /** Null before startLogging and after stopLogging. */
    private PrintWriter mWriter;

    @Inject
    public MantoothSessionLogger() {
    }

    @Override
    public void startLogging(int sessionType) {
        File folder = new File(Environment.getExternalStorageDirectory(), LOG_FOLDER);
        folder.mkdirs();

        boolean isVacuum = sessionType == VACUUM_SESSION;
        // A vacuum session, for example, gets "vacuum_" followed by its start time in
        // yyyy-MM-dd_HH-mm-ss form, then ".csv".
        String fileName = (isVacuum ? "vacuum_" : "pressure_temp_") + FILE_NAME_FORMAT.print(DateTime.now()) + ".csv";
        mLogFile = new File(folder, fileName);

        try {
            // FileWriter without append truncates any existing file of that name.
            mWriter = new PrintWriter(new FileWriter(mLogFile));
            writeRow(isVacuum ? VACUUM_HEADER : PRESSURE_TEMP_HEADER);
        } catch (IOException e) {
            // The failure is only logged. The session carries on, and writeRow drops rows while
            // mWriter is null.
            Log.e(TAG, "Cannot create session log " + mLogFile + ": " + e.getMessage());
        }
    }

    @Override
    public void logPressureTemp(DateTime timestamp, String lowPressure, String lowPressureSatTemp, String highPressure,
                                String highPressureSatTemp, String lowTemp, String highTemp, String superheat,
                                String superheatTarget, String subcooling, String subcoolingTarget) {
        // A null timestamp leaves the Time column empty.
        String time = timestamp == null ? null : TIME_FORMAT.print(timestamp);
        writeRow(time, lowPressure, lowPressureSatTemp, highPressure, highPressureSatTemp, lowTemp, highTemp,
                superheat, superheatTarget, subcooling, subcoolingTarget);
    }

    @Override
    public void logVacuum(String vacuum, String pressure, String temp) {
        // Vacuum rows are stamped with the time of writing, not the time of a reading.
        writeRow(TIME_FORMAT.print(DateTime.now()), vacuum, pressure, temp);
    }

    @Override
    public void stopLogging() {
        if (mWriter != null) {
            mWriter.close();
            mWriter = null;
        }
    }

    @Override
    public void deleteLog() {
        stopLogging();
        // mLogFile is kept, so getLog still returns the deleted file's path.
        mLogFile.delete();
    }

    @Override
    public String getLog() {
        return mLogFile.getAbsolutePath();
    }

    private void writeRow(String... columns) {
        // A discarded session may still send readings until its screen goes.
        if (mWriter == null) {
            return;
        }

        // Columns are joined exactly as given, with no quoting.
        mWriter.println(CSV_JOINER.join(columns));
        // Flushing every row keeps the file complete up to the last reading, even if stopLogging
        // is never reached.
        mWriter.flush();
    }
}

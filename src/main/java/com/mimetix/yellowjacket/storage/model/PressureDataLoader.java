/*
 * Loads the refrigerant pressure tables that ship as raw CSV resources into the shared
 * EnthalpyPressureData store. Each resource is read into one string and split into lines. Each
 * line is split on commas into a new row object for that refrigerant, which parses its own columns
 * before it is added to the store. The row class picked per file is what later lets
 * PressureDataRow.find tell R-134a rows from R1234yf rows.
 */
package com.mimetix.yellowjacket.storage.model;

import android.content.Context;
import android.support.annotation.RawRes;
import android.util.Log;

import com.mimetix.yellowjacket.R;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.StringWriter;
import java.io.Writer;

public class PressureDataLoader {
    private static final String TAG = "PressureDataLoader";
    /**
     * Used only to reach the app resources when a CSV file is opened.
     */
    private Context context;

    public PressureDataLoader(Context context) {
        this.context = context;
    }

    public static boolean isDataLoaded() {
        return EnthalpyPressureData.isLoaded();
    }

    /**
     * Loads R-134a first, then R1234yf; each call appends to the store.
     */
    public void loadData() {
        load134aData();
        load1234yfData();
    }

    public void load1234yfData() {
        String fileContents = getCsvStringFromRawResource(R.raw.enthalpy_1234yf_phdata);
        String[] lines = getLinesFromFile(fileContents);
        // Every line must hold ten numeric comma-separated fields, or the row's parse throws and
        // loading stops partway.
        for (String line : lines) {
            R1234yfPressureDataRow row = new R1234yfPressureDataRow();
            populateRow(line, row);
            EnthalpyPressureData.addRow(row);
        }
    }

    public void load134aData() {
        String fileContents = getCsvStringFromRawResource(R.raw.enthalpy_134a_phdata);
        String[] lines = getLinesFromFile(fileContents);
        for (String line : lines) {
            R134APressureDataRow row = new R134APressureDataRow();
            populateRow(line, row);
            EnthalpyPressureData.addRow(row);
        }
    }

    private String[] getLinesFromFile(String fileContents) {
        // Accepts both "\r\n" and "\n" endings; String.split drops trailing empty pieces, so
        // "1,2\r\n3,4\n" gives ["1,2", "3,4"] with no empty last line.
        return fileContents.split("\\r?\\n");
    }

    private void populateRow(String line, PressureDataRow row) {
        String[] lineArray = line.split(",");
        row.parse(lineArray);
    }

    /**
     * Reads the whole resource as UTF-8 in 1024-character chunks; on a read error it logs and
     * returns whatever was read before the error.
     */
    private String getCsvStringFromRawResource(@RawRes int resourceId) {
        Reader reader;
        InputStream inputStream = context.getResources().openRawResource(resourceId);
        Writer writer = new StringWriter();
        char[] buffer = new char[1024];
        try {
            reader = new BufferedReader(new InputStreamReader(inputStream, "UTF-8"));
            int n;
            while ((n = reader.read(buffer)) != -1) {
                writer.write(buffer, 0, n);
            }
        } catch (IOException e) {
            e.printStackTrace();
            Log.e(TAG, "Error encoding pressure data: " + e.getMessage());
        } finally {
            try {
                inputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
                Log.e(TAG, "Error closing stream: " + e.getMessage());
            }
        }
        return writer.toString();
    }
}

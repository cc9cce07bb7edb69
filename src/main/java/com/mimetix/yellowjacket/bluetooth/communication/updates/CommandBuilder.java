/*
 * Turns the raw resource radio_update into a list of RadioCommand objects. readRawScriptTextFile
 * loads every line of the resource in order. buildUpdateRadioCommandList then skips comment lines
 * and splits each remaining line into request text, a delimiter flag and the expected response.
 * The injected activity context is used only to open that resource.
 */
package com.mimetix.yellowjacket.bluetooth.communication.updates;

import android.content.Context;
import android.util.Log;

import com.mimetix.yellowjacket.R;
import com.mimetix.yellowjacket.dependencyinjection.annotations.ForActivity;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class CommandBuilder {
    Context context;

    @Inject
    public CommandBuilder(@ForActivity Context context) {
        this.context = context;
    }

    public List<RadioCommand> buildUpdateRadioCommandList() throws IOException {
        List<String> commandStrings = readRawScriptTextFile(context, R.raw.radio_update);

        // Sized to the line count as an upper bound; skipped comment lines simply leave capacity
        // unused.
        List<RadioCommand> commandList = new ArrayList<>(commandStrings.size());

        for (String command : commandStrings) {

            // Only lines whose first two characters are // are skipped; leading spaces before //
            // make the line parse as a command.
            if (command.startsWith("//"))
                continue;

            // StringTokenizer treats every ':' as a delimiter and merges runs of them, so
            // "AT::true::OK" yields AT, true and OK. A line with fewer than three tokens,
            // including an empty line, throws NoSuchElementException, and a single colon inside
            // the command text splits it.
            StringTokenizer stringTokenizer = new StringTokenizer(command, "::");

            String commandText = stringTokenizer.nextToken();
            String needsDelimeterText = stringTokenizer.nextToken();
            String respText = stringTokenizer.nextToken();

            // Only the text true, in any letter case, sets the flag; anything else means no
            // delimiter.
            boolean needsDelimeter = (needsDelimeterText.equalsIgnoreCase("true"));

            // Request bytes use the platform default charset, while the response text is kept as a
            // String.
            RadioCommand radioCommand = new RadioCommand(commandText.getBytes(), respText, needsDelimeter);


            commandList.add(radioCommand);

        }
        return commandList;
    }

    private List<String> readRawScriptTextFile(Context context, int resId) throws IOException {
        List<String> fileText = new ArrayList<>();

        InputStream inputStream = null;
        InputStreamReader inputStreamReader = null;
        BufferedReader br = null;


        try {

            inputStream = context.getResources().openRawResource(resId);
            inputStreamReader = new InputStreamReader(inputStream);
            br = new BufferedReader(inputStreamReader);
            String line;
            while ((line = br.readLine()) != null) {
                fileText.add(line);
            }
        } catch (Exception e) {
            // A failure while opening or reading is logged, and the lines read so far are
            // returned, so a missing resource yields an empty list.
            Log.e("readRawScript", e.getLocalizedMessage());
        } finally {
            // Close the streams
            try {
                if (inputStream != null) {
                    inputStream.close();
                }
                if (inputStreamReader != null) {
                    inputStreamReader.close();
                }
                if (br != null) {
                    br.close();
                }
            } catch (Exception e) {
                Log.e("closing streams", e.getLocalizedMessage());
            }

        }
        return fileText;
    }





}

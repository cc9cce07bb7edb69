/*
 * Shares a session: launchShareIntent builds an ACTION_SEND intent with an optional file
 * attachment given as a FileProvider content URI, a subject of session type and date, and a
 * plain-text body, then shows an app chooser. The body comes from the stored technician and
 * company preferences plus the location, equipment and notes. The two format methods give date
 * text in one shared pattern.
 */
package com.mimetix.yellowjacket.session;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.support.annotation.Nullable;
import android.support.v4.content.FileProvider;

import com.mimetix.yellowjacket.R;
import com.mimetix.yellowjacket.dependencyinjection.annotations.ForActivity;
import com.mimetix.yellowjacket.storage.model.Equipment;
import com.mimetix.yellowjacket.storage.model.Location;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.inject.Inject;
import javax.inject.Singleton;

import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormat;

@Singleton
public class SharingManager {

    private static final String TAG = SharingManager.class.getSimpleName();

    private Context context;
    private SharedPreferences sharedPreferences;

    @Inject
    public SharingManager(@ForActivity Context context, SharedPreferences prefs) {
        this.context = context;
        sharedPreferences = prefs;
    }

    /**
     * Launch share intent with the given file
     * @param sessionLocation
     */
    public void launchShareIntent(File filePath, @Nullable Location sessionLocation, @Nullable Equipment sessionEquipment, String date, String sessionType, String sessionNotes) {

        // Get the File location; with no file there is none
        Uri extraStream = filePath == null ? null : FileProvider.getUriForFile(context, "com.mimetix.yellowjacket.fileprovider", filePath);

        // Set up email intent to send an attachment from the FileProvider
        Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);

        // The type stays text/plain even when a file is attached.
        emailIntent.setType("text/plain");

        // allow for starting an email intent without an attachment
        if (filePath != null) {
            // The extra carries the content URI, not the file path; getUriForFile throws
            // IllegalArgumentException when the authority or file location does not match a
            // declared provider.
            emailIntent.putExtra(Intent.EXTRA_STREAM, extraStream);
        }

        emailIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

        String message = createMessageBody(sessionLocation, sessionEquipment, sessionNotes);

        emailIntent.putExtra(android.content.Intent.EXTRA_TEXT, message);
        // A null sessionType or date shows up as the text null.
        emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, sessionType + " - " + date);

        // Launch chooser
        String sendCsv = context.getResources().getString(R.string.screenshot_choose_email);
        context.startActivity(Intent.createChooser(emailIntent, sendCsv));
    }

    /**
     * Builds four headed sections, name, company, location and equipment, each header on its own
     * line, then any values, then a blank line, and ends with the notes header; with nothing
     * stored or given, the body is each header followed by two newlines, then the notes header.
     */
    private String createMessageBody(@Nullable Location sessionLocation, @Nullable Equipment sessionEquipment, @Nullable String notes) {

        StringBuilder messageBuilder = new StringBuilder();

        // Missing keys default to empty text, which the checks below treat as absent.
        final String techName = sharedPreferences.getString("settings-name", "");
        final String companyName = sharedPreferences.getString("settings-company", "");

        messageBuilder.append(context.getString(R.string.email_body_tech_name));
        messageBuilder.append("\n");

        if (!techName.equals("")) {
            messageBuilder.append(techName);
            messageBuilder.append("\n");
        }

        messageBuilder.append("\n");

        messageBuilder.append(context.getString(R.string.email_body_company_name));
        messageBuilder.append("\n");

        if (!companyName.equals("")) {
            messageBuilder.append(companyName);
            messageBuilder.append("\n");
        }

        messageBuilder.append("\n");

        messageBuilder.append(context.getString(R.string.email_body_location_name));
        messageBuilder.append("\n");

        // A location adds three lines: display name, company and address.
        if (sessionLocation != null) {
            messageBuilder.append(sessionLocation.getDisplayName());
            messageBuilder.append("\n");

            messageBuilder.append(sessionLocation.getDisplayCompanyName());
            messageBuilder.append("\n");

            messageBuilder.append(sessionLocation.getDisplayAddress());
            messageBuilder.append("\n");
        }

        messageBuilder.append("\n");

        messageBuilder.append(context.getString(R.string.email_body_equipment));
        messageBuilder.append("\n");

        if (sessionEquipment != null) {
            messageBuilder.append(sessionEquipment.getEquipmentId());
            messageBuilder.append("\n");
        }

        messageBuilder.append("\n");

        // No newline follows this header, so the notes run on after it.
        messageBuilder.append(context.getString(R.string.email_body_notes));

        if (notes != null && !notes.equals("")) {
            messageBuilder.append(notes);
        }

        return messageBuilder.toString();
    }

    /**
     * A new formatter each call, with default locale and time zone; in an English locale, 3:04 in
     * the afternoon prints as 3:04PM after the month abbreviation, day and year.
     */
    public String formatDateForSharing(Date date) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MMM d, yyyy, h:mma");
        return simpleDateFormat.format(date);
    }

    /**
     * Same pattern through Joda; a null dateTime gives empty text instead of failing.
     */
    public String formatDateTimeForSharing(DateTime dateTime) {

        if (dateTime != null) {
            return dateTime.toString(DateTimeFormat.forPattern("MMM d, yyyy, h:mma"));
        } else {
            return "";
        }
    }
}

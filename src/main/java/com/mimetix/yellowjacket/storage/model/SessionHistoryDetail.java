/*
 * Stores one recorded screenshot or data log as an ORMLite row. The row holds the file path, file
 * size, start and end times, notes and session type, and links to a location and an equipment
 * record. Besides the plain accessors, it works out the elapsed seconds between start and end, and
 * builds the subject, body and file Uri used to share the record. It also defines two orderings.
 * compareTo orders by the location's sorting name and then oldest first, while the public
 * timestampComparator orders by start time, newest first.
 */
package com.mimetix.yellowjacket.storage.model;

import android.net.Uri;
import android.support.annotation.IntDef;
import android.support.annotation.NonNull;

import com.j256.ormlite.field.DatabaseField;

import java.io.File;
import java.io.Serializable;
import java.util.Comparator;
import java.util.Date;

import org.joda.time.DateTime;
import org.joda.time.Interval;
import org.joda.time.Period;
import org.joda.time.PeriodType;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

public class SessionHistoryDetail implements Serializable, Comparable<SessionHistoryDetail> {
    /**
     * Limits the int detail type to the two constants below so lint can check the annotated getter
     * and setter; nothing is checked at run time.
     */
    @IntDef({DETAIL_TYPE_SCREENSHOT, DETAIL_TYPE_LOG})
    public @interface SessionHistoryDetailType {
    }

    public static final int DETAIL_TYPE_SCREENSHOT = 10;
    public static final int DETAIL_TYPE_LOG = 12;

    /**
     * With id = true, ORMLite does not generate the key, so the caller must set it before the row
     * is created.
     */
    @DatabaseField(id = true)
    private Integer id;
    @DatabaseField
    private String localFilePath;
    @DatabaseField
    private Date logEndTime;
    @DatabaseField
    private String notes;
    /**
     * The foreign flags make ORMLite insert a location that has no id yet when this row is
     * created, and reload the location's fields when this row is read. Equipment below works the
     * same way.
     */
    @DatabaseField(foreign = true, foreignAutoCreate = true, foreignAutoRefresh = true)
    private Location location;
    @DatabaseField(foreign = true, foreignAutoCreate = true, foreignAutoRefresh = true)
    private Equipment equipment;
    @DatabaseField
    private int detailType;
    @DatabaseField
    private long fileSize;
    @DatabaseField
    private Date logStartTime;
    @DatabaseField
    private String sessionType;


    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getLocalFilePath() {
        return localFilePath;
    }

    public void setLocalFilePath(String localFilePath) {
        this.localFilePath = localFilePath;
    }

    public Date getLogEndTime() {
        return logEndTime;
    }

    public void setLogEndTime(Date logEndTime) {
        this.logEndTime = logEndTime;
    }

    public String getNotes() {
        return notes;
    }

    public void setNotes(String notes) {
        this.notes = notes;
    }

    public Location getLocation() {
        return location;
    }

    public void setLocation(Location location) {
        this.location = location;
    }

    @SessionHistoryDetailType
    public int getDetailType() {
        return detailType;
    }

    public void setDetailType(@SessionHistoryDetailType int detailType) {
        this.detailType = detailType;
    }

    /**
     * Returns whole seconds from logStartTime to logEndTime. The time period type keeps days
     * folded into hours, so toStandardSeconds can convert the period, and leftover millis are
     * dropped. For example, 10:00:00 to 11:02:05.700 gives 1 h 2 min 5 s 700 ms, which returns
     * 3725. An end before the start makes the Interval constructor throw.
     */
    public int getElapsedTime() {
        DateTime start = new DateTime(logStartTime);
        DateTime end = new DateTime(logEndTime);
        Period p = new Interval(start, end).toPeriod(PeriodType.time());
        return p.toStandardSeconds().getSeconds();
    }

    public long getFileSize() {
        return fileSize;
    }

    public void setFileSize(long fileSize) {
        this.fileSize = fileSize;
    }

    public Date getLogStartTime() {
        return logStartTime;
    }

    public void setLogStartTime(Date logStartTime) {
        this.logStartTime = logStartTime;
    }

    public void setSessionType(String sessionType) {
        this.sessionType = sessionType;
    }

    public String getSessionType() {
        return sessionType;
    }

    public Equipment getEquipment() {
        return equipment;
    }

    public void setEquipment(Equipment equipment) {
        this.equipment = equipment;
    }

    /**
     * Any detail type other than DETAIL_TYPE_SCREENSHOT, including values outside the two
     * constants, is labelled as a data log.
     */
    private String getDetailTypeString() {
        if (detailType == DETAIL_TYPE_SCREENSHOT) {
            return "Screenshot";
        } else {
            return "Data Log";
        }
    }

    /*
    * Data to construct default subject, body, and attachment for share screenshot capabilities
    * */

    public String constructEmailShareSubject() {
        // The subject is the formatted start time, the session type and the detail label joined by
        // " - ". The pattern leaves minutes unpadded, so five past three in the afternoon prints
        // as 3:5 PM. A null session type prints as null.
        DateTime startDateTime = new DateTime(getLogStartTime());
        DateTimeFormatter dtf = DateTimeFormat.forPattern("MMMM d, y - h:m a");
        return String.format("%s - %s - %s", dtf.print(startDateTime), getSessionType(), getDetailTypeString());
    }

    /**
     * The body starts with the same formatted start time and a line break. The equipment id
     * follows if equipment is set. The location name and address follow, with a blank line after
     * them, if a location is set. The notes come last. A missing equipment or location just drops
     * its part.
     */
    public String constructEmailShareBody() {
        DateTime startDateTime = new DateTime(getLogStartTime());
        DateTimeFormatter dtf = DateTimeFormat.forPattern("MMMM d, y - h:m a");
        String formattedDate = dtf.print(startDateTime);

        final StringBuilder body = new StringBuilder();
        body.append(formattedDate);
        body.append('\n');

        if (getEquipment() != null) {
            body.append(getEquipment().getEquipmentId());
        }

        if (getLocation() != null) {
            body.append(getLocation().getDisplayName());
            body.append('\n');
            body.append(getLocation().getDisplayAddress());
            body.append('\n');
            body.append('\n');
        }

        body.append(getNotes());

        return body.toString();
    }

    /**
     * Wraps localFilePath in a file Uri for the mail attachment; a null path makes the File
     * constructor throw NullPointerException.
     */
    public Uri constructEmailAttachmentURI() {
        return Uri.fromFile(new File(getLocalFilePath()));
    }


    /*
* Comparator that sorts by company name
* */
    private static Comparator<SessionHistoryDetail> companyComparator
            = new Comparator<SessionHistoryDetail>() {

        // Both records need a non-null location, since each one's sorting name is read directly
        // and compared ignoring case.
        public int compare(SessionHistoryDetail su1, SessionHistoryDetail su2) {
            String firstCompany = su1.getLocation().getSortingName();
            String secondCompany = su2.getLocation().getSortingName();
            //sort by company name alphabetically
            return String.CASE_INSENSITIVE_ORDER.compare(firstCompany, secondCompany);
        }

    };


    /**
     * Orders by start time alone, newest first: a record that starts earlier compares as greater,
     * and equal start times compare as 0.
     */
    public static Comparator<SessionHistoryDetail> timestampComparator
            = new Comparator<SessionHistoryDetail>() {

        public int compare(SessionHistoryDetail su1, SessionHistoryDetail su2) {

            DateTime firstTimestamp = new DateTime(su1.getLogStartTime());
            DateTime secondTimestamp = new DateTime(su2.getLogStartTime());

            //sort in decreasing date (i.e most recent first) order
            if (firstTimestamp.isBefore(secondTimestamp)) {
                return 1;
            } else if (firstTimestamp.isAfter(secondTimestamp)) {
                return -1;
            } else {
                return 0;
            }
        }

    };

    /*
    * ArrayList sort setup
    * */
    private int compareCompany(SessionHistoryDetail su) {
        // Same case-insensitive name comparison as companyComparator, with this record on the
        // left.
        String firstCompany = this.getLocation().getSortingName();
        String secondCompany = su.getLocation().getSortingName();
        //sort by company name alphabetically
        return String.CASE_INSENSITIVE_ORDER.compare(firstCompany, secondCompany);
    }

    /**
     * Returns 1 when this record starts earlier, so on its own it would put later starts first.
     */
    private int compareTimestamp(SessionHistoryDetail su) {
        DateTime firstTimestamp = new DateTime(this.getLogStartTime());
        DateTime secondTimestamp = new DateTime(su.getLogStartTime());

        //sort in decreasing date (i.e most recent first) order
        if (firstTimestamp.isBefore(secondTimestamp)) {
            return 1;
        } else if (firstTimestamp.isAfter(secondTimestamp)) {
            return -1;
        } else {
            return 0;
        }
    }


    /**
     * Orders by location sorting name, and on a tie negates compareTimestamp, so records at the
     * same location run oldest first. For example, with equal names, a record starting at 9:00
     * against one at 10:00 gets 1 from compareTimestamp and -1 here, so it sorts first. This is
     * the reverse of timestampComparator.
     */
    @Override
    public int compareTo(@NonNull SessionHistoryDetail su) {
        int company = this.compareCompany(su);
        return company == 0 ? -this.compareTimestamp(su) : company;
    }
}

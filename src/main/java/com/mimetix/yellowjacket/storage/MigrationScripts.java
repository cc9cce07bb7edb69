/*
 * Raw SQL strings for moving older database content into the current schema; the class only holds
 * them, and callers run them in order. The temporary tables locationtemp, equipmenttemp and
 * locationswithnullequipment carry ids between statements. Each must be created and filled before
 * the statements that read it, and dropped afterwards. Strings containing %s are String.format
 * templates whose placeholders are filled in order.
 */
package com.mimetix.yellowjacket.storage;

public class MigrationScripts {
    public static final String ADD_NULL_EQUPMENT_COLUMN =
            "ALTER TABLE equipment " +
                "ADD COLUMN isNullEquipment INTEGER DEFAULT 0;";

    public static final String CREATE_DEVICE_SENSOR_ASSIGNMENT_TABLE =
            "CREATE TABLE devicesensorassignment (" +
                    "id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                    "deviceName TEXT, " +
                    "lowPressureIndex INTEGER, " +
                    "highPressureIndex INTEGER, " +
                    "lowTempIndex INTEGER, " +
                    "highTempIndex INTEGER, " +
                    "vacuumIndex INTEGER, " +
                    "assignmentType TEXT);";

    /**
     * First step of rebuilding the assignment table: the old rows are parked under
     * devicesensortemp so the new table can take the original name.
     */
    public static final String RENAME_ORIGINAL_DEVICE_SENSOR_ASSIGNMENT_TABLE =
            "ALTER TABLE devicesensorassignment RENAME TO devicesensortemp;";

    /**
     * Runs after CREATE_DEVICE_SENSOR_ASSIGNMENT_TABLE; copied rows get vacuumIndex -1 and type
     * PRESSURE_TEMP, and AUTOINCREMENT assigns new ids.
     */
    public static final String MIGRATE_OLD_SENSOR_ASSIGNMENTS_TO_NEW_TABLE =
            "INSERT INTO devicesensorassignment(deviceName, lowPressureIndex, highPressureIndex, lowTempIndex, highTempIndex, vacuumIndex, assignmentType) " +
                    "SELECT deviceName, lowPressureIndex, highPressureIndex, lowTempIndex, highTempIndex, -1, 'PRESSURE_TEMP' " +
                    "FROM devicesensortemp;";

    public static final String DROP_TEMP_SENSOR_ASSIGNMENT_TABLE =
            "DROP TABLE devicesensortemp;";

    /**
     * Each old sessionhistory row becomes one detail row: screenshotPath moves to localFilePath
     * and dateTime to logStartTime, notes and logEndTime are null, and fileSize is 0.
     */
    public static final String MIGRATE_OLD_SESSION_HISTORY_DATA =
            "INSERT INTO sessionhistorydetail(sessionType, equipment_id, notes, localFilePath, location_id, logEndTime, logStartTime, fileSize, detailType) " +
                    "SELECT 'Pressure/Temp', equipment_id, null, screenshotPath, location_id, null, dateTime, 0, 10 " +
                    "FROM sessionhistory;";

    public static final String CREATE_TEMP_EQUIPMENT_ID_TABLE =
            "CREATE TABLE equipmenttemp (equipment_id INTEGER);";

    /**
     * Reads locationtemp, so STORE_DEFAULT_NULL_LOCATION_ID must run first; one row is inserted
     * for every session at that location, duplicates included.
     */
    public static final String STORE_DEFAULT_NULL_EQUIPMENT_ID =
            "INSERT INTO equipmenttemp (equipment_id) " +
                    "SELECT equipment_id " +
                    "from sessionhistory " +
                    "where location_id = (" +
                    "SELECT location_id " +
                    "FROM locationtemp)";

    public static final String CREATE_TEMP_LOCATION_WITH_NULL_EQUIPMENT_TABLE =
            "CREATE TABLE locationswithnullequipment (location_id INTEGER);";

    public static final String CREATE_TEMP_LOCATION_ID_TABLE =
            "CREATE TABLE locationtemp (location_id INTEGER );";

    /**
     * Collects each location whose sessions use equipment that has neither an equipmentId nor a
     * location; the rows are read back through SELECT_FROM_LOCATIONS_WITH_NULL_EQUIPMENT.
     */
    public static final String STORE_LOCATION_IDS_WITH_NULL_EQUIPMENT =
            "INSERT INTO locationswithnullequipment " +
                        "SELECT DISTINCT location_id " +
                        "FROM sessionhistory " +
                        "WHERE equipment_id IN (" +
                            "SELECT id " +
                            "FROM equipment " +
                            "WHERE equipmentId IS NULL AND location_id IS NULL);";

    /**
     * Keeps at most one id, the first null location SQLite returns; if there is none, the table
     * stays empty.
     */
    public static final String STORE_DEFAULT_NULL_LOCATION_ID =
            "INSERT INTO locationtemp (location_id) " +
                    "SELECT id " +
                    "FROM location " +
                    "WHERE isNullLocation = 1 LIMIT 1;";

    public static final String DROP_TEMP_EQUIPMENT_ID_TABLE =
            "DROP TABLE equipmenttemp;";

    public static final String DROP_TEMP_LOCATION_ID_TABLE =
            "DROP TABLE locationtemp;";

    public static final String DROP_LOCATIONS_WITH_NULL_EQUIPMENT_TABLE =
            "DROP TABLE locationswithnullequipment;";

    /**
     * Each scalar subquery yields its first row, or NULL when its temp table is empty. As a
     * result, every session at any null location ends up pointing at the one kept location and one
     * equipment id.
     */
    public static final String UPDATE_SESSION_HISTORIES_FOR_DEFAULT_LOCATION_AND_EQUIPMENT =
            "UPDATE sessionhistory " +
                    "SET " +
                        "location_id = (" +
                            "SELECT location_id " +
                            "FROM locationtemp), " +
                        "equipment_id = (" +
                            "SELECT equipment_id " +
                            "FROM equipmenttemp) " +
                    "WHERE location_id in (" +
                        "SELECT id " +
                        "from location where isNullLocation = 1);";

    public static final String UPDATE_NULL_LOCATION_NAME =
            "UPDATE location " +
                    "SET company = 'Un-named Location' " +
                    "WHERE isNullLocation = 1;";

    /**
     * Must run after the session update and before locationtemp is dropped; if locationtemp is
     * empty, NOT IN matches every id and all null locations are deleted.
     */
    public static final String REMOVE_FALSE_NULL_LOCATIONS =
            "DELETE FROM location " +
                    "WHERE id NOT IN (" +
                        "SELECT location_id from locationtemp" +
                    ") AND isNullLocation = 1;";

    public static final String FIND_DEFAULT_EQUIPMENT_FOR_GIVEN_LOCATION =
            "SELECT DISTINCT sh.equipment_id " +
                    "FROM sessionhistory sh " +
                    "INNER JOIN equipment e ON e.id = sh.equipment_id " +
                        "AND e.equipmentId IS NULL " +
                    "WHERE sh.location_id = %s " +
                    "LIMIT 1;";

    public static final String SELECT_FROM_LOCATIONS_WITH_NULL_EQUIPMENT =
            "SELECT * FROM locationswithnullequipment;";

    /**
     * The first %s is the new equipment id and the second the location id. For example, format
     * with 5 and 2 points every session at location 2 that uses equipment without an equipmentId
     * to equipment 5.
     */
    public static final String UPDATE_SESSION_HISTORIES_FOR_LOCATIONS_WITH_NULL_EQUIPMENT =
            "UPDATE sessionhistory " +
                    "SET " +
                    "equipment_id = %s " +
                    "WHERE id IN (" +
                        "SELECT sh.id " +
                        "FROM sessionhistory sh " +
                        "INNER JOIN equipment e ON e.id = sh.equipment_id " +
                        "WHERE sh.location_id = %s " +
                            "AND e.equipmentId IS NULL" +
                    ");";

    /**
     * Placeholders are the location id, then the equipment row id: format with 7 and 3 names
     * equipment row 3 and moves it to location 7.
     */
    public static final String UPDATE_NULL_EQUIPMENT =
            "UPDATE equipment " +
                    "SET equipmentId = 'Un-named Equipment', " +
                    "isNullEquipment = 1, " +
                    "location_id = %s " +
                    "WHERE id = %s";

    /**
     * If any sessionhistory row has a NULL equipment_id, NOT IN is never true and nothing is
     * deleted.
     */
    public static final String REMOVE_FALSE_NULL_EQUIPMENT =
            "DELETE FROM equipment " +
                    "WHERE equipmentId IS NULL " +
                    "AND id NOT IN (" +
                        "SELECT equipment_id FROM sessionhistory" +
                    ");";

    /**
     * Yields each distinct equipment and location pair for sessions whose equipment has no
     * location; UPDATE_NULL_EQUIPMENT takes these same two ids in reverse order.
     */
    public static final String FIX_NULL_EQUIPMENT_CURSOR_STMT =
            "SELECT DISTINCT sh.equipment_id, sh.location_id " +
                    "FROM equipment e " +
                    "INNER JOIN sessionhistory sh on sh.equipment_id = e.id " +
                    "WHERE e.location_id IS NULL;";
}

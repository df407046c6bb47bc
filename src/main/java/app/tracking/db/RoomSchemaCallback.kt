/*
 * Supplies Room with the create, validate, open and drop steps for two databases from one delegate
 * class. Each constructor binds a concrete generated database and fixes kind. Every override then
 * branches on kind: the tracking database gets its four tables, and the app database gets its
 * single menu table. Room runs createAllTables on a new file and onValidateSchema to compare the
 * real table layouts with the expected ones. It runs onOpen to start the database's invalidation
 * tracker on the connection.
 */
package app.tracking.db

import androidx.room.util.TableInfo.Companion.read as readTableSchema
import androidx.room.util.dropFtsSyncTriggers
import androidx.room.RoomOpenDelegate as OpenDelegate
import androidx.sqlite.SQLiteConnection as DbConnection
import androidx.room.RoomDatabase as BaseDatabase
import androidx.room.RoomOpenDelegate.ValidationResult as SchemaCheckResult
import io.obvibex.tracking.persistent.OnTrackingDatabase_Impl
import androidx.sqlite.execSQL
import androidx.room.util.TableInfo as TableSchema
import vn.norsato.seenow.tv.data.local.AppDatabase_Impl

/**
 * Kind and database are set together in each constructor and never change, so the casts in onOpen
 * match the type that was passed in.
 */
class RoomSchemaCallback : OpenDelegate {

    // 0: tracking database, any other value: app database
    @JvmField
    val kind: Int

    /**
     * Kept only for onOpen, which casts it back to the implementation chosen by kind.
     */
    @JvmField
    val database: BaseDatabase

    /**
     * App database: schema version 1, kind 1. The first hash is the same one createAllTables
     * writes into room_master_table for this kind.
     */
    constructor(database: AppDatabase_Impl) : super(1, "8908326ef33ca75e6510f04edfc69ed2", "d900e8f326c99885ab1872ab3aac191d") {
        kind = 1
        this.database = database
    }

    /**
     * Tracking database: schema version 5, kind 0. Its first hash matches the row createAllTables
     * inserts for kind 0, so both must change together whenever the schema changes.
     */
    constructor(database: OnTrackingDatabase_Impl) : super(5, "fd056f5ebf555097b06421a511f38ae3", "96d9520e5b0c20d301460035d2bc538e") {
        kind = 0
        this.database = database
    }

    /**
     * Checks each expected table against the file in a fixed order and returns at the first
     * mismatch, so the message names only that table with its expected and found layouts. If all
     * tables match, the result is valid and carries no message.
     */
    override fun onValidateSchema(connection: DbConnection): SchemaCheckResult {
        return when (kind) {
            0 -> with(connection) {
                // Expected layout with no foreign keys or indices. The notNull flags and
                // primary-key positions mirror the CREATE TABLE text in createAllTables: id is the
                // only key column, at position 1, device_id is NOT NULL there and true here, and
                // user_id is nullable in both.
                val tableEventData = TableSchema("event_data",
                    mapOf(
                        "device_id" to TableColumn(0, "device_id", "TEXT", null, true, 1),
                        "user_id" to TableColumn(0, "user_id", "TEXT", null, false, 1),
                        "event_name" to TableColumn(0, "event_name", "TEXT", null, false, 1),
                        "context" to TableColumn(0, "context", "TEXT", null, true, 1),
                        "properties" to TableColumn(0, "properties", "TEXT", null, false, 1),
                        "time_record" to TableColumn(0, "time_record", "INTEGER", null, false, 1),
                        "id" to TableColumn(1, "id", "TEXT", null, true, 1),
                        "event_type" to TableColumn(0, "event_type", "TEXT", null, true, 1)
                    ), LinkedHashSet(), LinkedHashSet()
                )
                // Reads the layout the table actually has on this connection, which is what the
                // expected layout is compared with.
                val existingEventData = readTableSchema(this, "event_data")
                // Any difference, such as user_id having become NOT NULL in the file, makes the
                // result invalid and skips the remaining checks.
                if (!tableEventData.equals(existingEventData)) {
                    return@with SchemaCheckResult(
                        false,
                        "event_data(io.obvibex.tracking.model.EventData).\n"
                                + " Expected:\n" + tableEventData + "\n"
                                + " Found:\n" + existingEventData
                    )
                }
                // Same shape as event_data but without device_id, and with the nullable message
                // and http_status_code columns added.
                val table_log_data = TableSchema("log_data",
                    mapOf(
                        "user_id" to TableColumn(0, "user_id", "TEXT", null, false, 1),
                        "event_name" to TableColumn(0, "event_name", "TEXT", null, false, 1),
                        "context" to TableColumn(0, "context", "TEXT", null, true, 1),
                        "properties" to TableColumn(0, "properties", "TEXT", null, false, 1),
                        "time_record" to TableColumn(0, "time_record", "INTEGER", null, false, 1),
                        "id" to TableColumn(1, "id", "TEXT", null, true, 1),
                        "event_type" to TableColumn(0, "event_type", "TEXT", null, true, 1),
                        "message" to TableColumn(0, "message", "TEXT", null, false, 1),
                        "http_status_code" to TableColumn(0, "http_status_code", "INTEGER", null, false, 1)
                    ), LinkedHashSet(), LinkedHashSet()
                )
                val existing_log_data = readTableSchema(this, "log_data")
                if (!table_log_data.equals(existing_log_data)) {
                    return@with SchemaCheckResult(
                        false,
                        "log_data(io.obvibex.tracking.model.LogData).\n"
                                + " Expected:\n" + table_log_data + "\n"
                                + " Found:\n" + existing_log_data
                    )
                }
                // Here appeared_duration must be non-null, while the sent_at and created_at
                // timestamps may be null.
                val tableContentTracking = TableSchema("content_tracking",
                    mapOf(
                        "id" to TableColumn(1, "id", "TEXT", null, true, 1),
                        "content_type" to TableColumn(0, "content_type", "TEXT", null, true, 1),
                        "appeared_duration" to TableColumn(0, "appeared_duration", "INTEGER", null, true, 1),
                        "sent_at" to TableColumn(0, "sent_at", "INTEGER", null, false, 1),
                        "created_at" to TableColumn(0, "created_at", "INTEGER", null, false, 1)
                    ), LinkedHashSet(), LinkedHashSet()
                )
                val existingContentTracking = readTableSchema(this, "content_tracking")
                if (!tableContentTracking.equals(existingContentTracking)) {
                    return@with SchemaCheckResult(
                        false,
                        "content_tracking(io.obvibex.tracking.model.ContentTrackingModel).\n"
                                + " Expected:\n" + tableContentTracking + "\n"
                                + " Found:\n" + existingContentTracking
                    )
                }
                // Keyed by id like the other tables; both tracking type columns are required.
                val tableBlockTracking = TableSchema("block_tracking",
                    mapOf(
                        "id" to TableColumn(1, "id", "TEXT", null, true, 1),
                        "tracking_content_type" to TableColumn(0, "tracking_content_type", "TEXT", null, true, 1),
                        "tracking_event_type" to TableColumn(0, "tracking_event_type", "TEXT", null, true, 1),
                        "sent_at" to TableColumn(0, "sent_at", "INTEGER", null, false, 1),
                        "created_at" to TableColumn(0, "created_at", "INTEGER", null, false, 1)
                    ), LinkedHashSet(), LinkedHashSet()
                )
                val existingBlockTracking = readTableSchema(this, "block_tracking")
                if (!tableBlockTracking.equals(existingBlockTracking)) {
                    return@with SchemaCheckResult(
                        false,
                        "block_tracking(io.obvibex.tracking.model.BlockTrackingModel).\n"
                                + " Expected:\n" + tableBlockTracking + "\n"
                                + " Found:\n" + existingBlockTracking
                    )
                }
                // Reached only when all four tables matched.
                return@with SchemaCheckResult(true, null)
            }
            else -> with(connection) {
                // The app database has a single table keyed by menuID, and every column is
                // required.
                val tableLocalMenu = TableSchema("LocalMenuEntity",
                    mapOf(
                        "menuID" to TableColumn(1, "menuID", "TEXT", null, true, 1),
                        "title" to TableColumn(0, "title", "TEXT", null, true, 1),
                        "icon" to TableColumn(0, "icon", "TEXT", null, true, 1),
                        "pageName" to TableColumn(0, "pageName", "TEXT", null, true, 1)
                    ), LinkedHashSet(), LinkedHashSet()
                )
                val existingLocalMenu = readTableSchema(this, "LocalMenuEntity")
                if (!tableLocalMenu.equals(existingLocalMenu)) {
                    return@with SchemaCheckResult(
                        false,
                        "LocalMenuEntity(vn.norsato.seenow.tv.data.local.entity.LocalMenuEntity).\n"
                                + " Expected:\n" + tableLocalMenu + "\n"
                                + " Found:\n" + existingLocalMenu
                    )
                }
                return@with SchemaCheckResult(true, null)
            }
        }
    }

    /**
     * No preparation is needed before migrations run.
     */
    override fun onPreMigrate(connection: DbConnection) = Unit

    override fun onPostMigrate(connection: DbConnection) {
        // Runs after migrations and removes FTS sync triggers from the connection through Room's
        // utility.
        dropFtsSyncTriggers(connection)
    }

    /**
     * Starts invalidation tracking on the opened connection. The cast follows kind, which the
     * constructor paired with the matching database type.
     */
    override fun onOpen(connection: DbConnection) {
        when (kind) {
            0 -> (database as OnTrackingDatabase_Impl).initInvalidationTracker(connection)
            else -> (database as AppDatabase_Impl).initInvalidationTracker(connection)
        }
    }

    /**
     * Nothing extra happens after the tables are created.
     */
    override fun onCreate(connection: DbConnection) = Unit

    /**
     * Builds the schema for the current kind. IF NOT EXISTS lets a repeated call leave existing
     * tables alone. INSERT OR REPLACE keeps a single hash row at id 42, and its value must equal
     * the identity hash given to the constructor.
     */
    override fun createAllTables(connection: DbConnection) {
        when (kind) {
            0 -> {
                SqlStatements.execSql(connection, "CREATE TABLE IF NOT EXISTS `event_data` (`device_id` TEXT NOT NULL, `user_id` TEXT, `event_name` TEXT, `context` TEXT NOT NULL, `properties` TEXT, `time_record` INTEGER, `id` TEXT NOT NULL, `event_type` TEXT NOT NULL, PRIMARY KEY(`id`))")
                SqlStatements.execSql(connection, "CREATE TABLE IF NOT EXISTS `log_data` (`user_id` TEXT, `event_name` TEXT, `context` TEXT NOT NULL, `properties` TEXT, `time_record` INTEGER, `id` TEXT NOT NULL, `event_type` TEXT NOT NULL, `message` TEXT, `http_status_code` INTEGER, PRIMARY KEY(`id`))")
                SqlStatements.execSql(connection, "CREATE TABLE IF NOT EXISTS `content_tracking` (`id` TEXT NOT NULL, `content_type` TEXT NOT NULL, `appeared_duration` INTEGER NOT NULL, `sent_at` INTEGER, `created_at` INTEGER, PRIMARY KEY(`id`))")
                SqlStatements.execSql(connection, "CREATE TABLE IF NOT EXISTS `block_tracking` (`id` TEXT NOT NULL, `tracking_content_type` TEXT NOT NULL, `tracking_event_type` TEXT NOT NULL, `sent_at` INTEGER, `created_at` INTEGER, PRIMARY KEY(`id`))")
                SqlStatements.execSql(connection, "CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
                SqlStatements.execSql(connection, "INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'fd056f5ebf555097b06421a511f38ae3')")
            }
            else -> {
                SqlStatements.execSql(connection, "CREATE TABLE IF NOT EXISTS `LocalMenuEntity` (`menuID` TEXT NOT NULL, `title` TEXT NOT NULL, `icon` TEXT NOT NULL, `pageName` TEXT NOT NULL, PRIMARY KEY(`menuID`))")
                SqlStatements.execSql(connection, "CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
                SqlStatements.execSql(connection, "INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '8908326ef33ca75e6510f04edfc69ed2')")
            }
        }
    }

    /**
     * Drops only the entity tables; room_master_table is left in place and is rewritten by
     * createAllTables.
     */
    override fun dropAllTables(connection: DbConnection) {
        when (kind) {
            0 -> {
                SqlStatements.execSql(connection, "DROP TABLE IF EXISTS `event_data`")
                SqlStatements.execSql(connection, "DROP TABLE IF EXISTS `log_data`")
                SqlStatements.execSql(connection, "DROP TABLE IF EXISTS `content_tracking`")
                SqlStatements.execSql(connection, "DROP TABLE IF EXISTS `block_tracking`")
            }
            else -> {
                SqlStatements.execSql(connection, "DROP TABLE IF EXISTS `LocalMenuEntity`")
            }
        }
    }

}

/** A column as the schema check expects it: primary-key position first, and created from the entity. */
private fun TableColumn(
    primaryKeyPosition: Int,
    name: String,
    type: String,
    defaultValue: String?,
    notNull: Boolean,
    createdFrom: Int,
) = TableSchema.Column(name, type, notNull, primaryKeyPosition, defaultValue, createdFrom)

/**
 * Routes every SQL statement in this file through one call on the connection.
 */
private object SqlStatements {
    fun execSql(connection: DbConnection, sql: String) = connection.execSQL(sql)
}

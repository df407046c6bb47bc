/*
 * Base for database lifecycle callbacks. Subclasses implement the create, upgrade, open and
 * downgrade hooks on a SupportSQLiteDatabase, while the class holds a bit-flag Int and a version
 * that is fixed at construction. The version only affects how toString renders the flags; the
 * companion offers static file deletion and Int-to-text helpers.
 */
package app.database

import androidx.sqlite.db.SupportSQLiteDatabase

/**
 * A callback class for an opened database.
 */
public abstract class DatabaseCallback {
    public var flags: Int = 0
    public val version: Int

    public fun addFlags(flag: Int)
    {
        flags = flags or flag
    }

    /**
     * True only when every bit of flag is set: flags 0b0110 with flag 0b0010 gives true, with
     * 0b0011 gives false; a flag of 0 always gives true.
     */
    public fun hasFlags(flag: Int): Boolean = (flags and flag) == flag

    /**
     * Starts with no flags and version 0, so toString falls back to Any's default form.
     */
    public constructor() : this(0, 0)

    public constructor(flags: Int, version: Int) {
        this.version = version
        this.flags = flags
    }

    public open fun onConfigure(db: SupportSQLiteDatabase) {}
    public abstract fun onCreate(db: SupportSQLiteDatabase)
    public abstract fun onUpgrade(db: SupportSQLiteDatabase, oldVersion: Int, newVersion: Int)
    public abstract fun onOpen(db: SupportSQLiteDatabase)
    public abstract fun onDowngrade(db: SupportSQLiteDatabase, oldVersion: Int, newVersion: Int)

    public companion object {
        /** Deletes the database file at [path], unless it is in-memory or blank. */
        @JvmStatic
        public fun deleteDatabase(path: String): Unit
        {
            // trim drops every char up to and including a space, so a path of only spaces or
            // control chars counts as blank.
            if (path.equals(":memory:", ignoreCase = true) || path.trim { it <= ' ' }.isEmpty()) {
                return
            }

            android.util.Log.w("SupportSQLite", "deleting the database file: $path")
            try
            {
                android.database.sqlite.SQLiteDatabase.deleteDatabase(java.io.File(path))
            }
            catch(ex: Exception)
            {
                // The exception is logged and swallowed, so the caller gets no signal that
                // deletion failed.
                android.util.Log.w("SupportSQLite", "delete failed: ", ex)
            }
        }

        @JvmStatic
        public fun intToFourCharString(input: Int): String
        {
            // Emits the four bytes from most to least significant, each as the char with that
            // code: 0x41424344 gives "ABCD".
            return "${input.ushr(24).and(0xFF).toChar()}${input.ushr(16).and(0xFF).toChar()}${input.ushr(8).and(0xFF).toChar()}${input.and(0xFF).toChar()}"
        }
    }

    // Version 2 renders the flags as a four-character code.
    public override fun toString(): String = when(version)
    {
        2 -> intToFourCharString(flags)
        else -> super.toString()
    }
}

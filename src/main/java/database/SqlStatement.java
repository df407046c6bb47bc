/*
 * Base class for SQL statements that holds the database and the SQL text, plus a closed flag that
 * checkNotClosed turns into a SQLite error.
 */
package database;

import errors.SqliteErrors;

public abstract class SqlStatement implements sql.Statement {
    public final sqlite.SqlDatabase connection;
    public final String sql;
    public boolean closed;

    public SqlStatement(sqlite.SqlDatabase connection, String sql) {
        this.connection = connection;
        this.sql = sql;
    }

    public final void checkNotClosed() {
        if (closed == true) {
            SqliteErrors.throwSqliteException(21, "statement is closed");
            // If throwSqliteException returned normally, throw null would still end the call with
            // a NullPointerException.
            throw null;
        }
    }
}

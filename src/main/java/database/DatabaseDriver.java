/*
 * Adapts the open helper held in the connection's c field to the pool's connection contract. close
 * closes that helper, and each transaction call wraps the helper's writable database in a new
 * DatabaseConnection and ConfigRepository. It then runs block with that repository and the
 * continuation and returns what block returns.
 */
package database;

import java.io.IOException;

public final class DatabaseDriver implements pool.ConnectionProvider {
    public final androidx.appcompat.view.menu.f_2 connection;

    public DatabaseDriver(androidx.appcompat.view.menu.f_2 connection) {
        this.connection = connection;
    }

    @Override
    public final void close() throws IOException {
        ((sqlite.DatabaseOpenHelper) this.connection.c).close();
    }

    @Override
    public final Object transaction(boolean async, functions.Function2 block, continuations.ContinuationImpl continuation) {
        sqlite.DatabaseOpenHelper helper = (sqlite.DatabaseOpenHelper) this.connection.c;

        helper.getClass();
        return block.invoke(new ConfigRepository(new DatabaseConnection(helper.getWritableDatabase())), continuation);
    }
}

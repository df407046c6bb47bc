package app.localmenu

import androidx.room.RoomDatabase

class LocalMenuDao(
    __db: RoomDatabase,
) {
    private val __db: RoomDatabase

    /**
     * Created once per DAO instance and reused for every insert.
     */
    private val __insertAdapterOfLocalMenuEntity: LocalMenuEntityInsertAdapter =
        LocalMenuEntityInsertAdapter()

    init {
        this.__db = __db
    }
}

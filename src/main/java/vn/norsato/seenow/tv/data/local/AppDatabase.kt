package vn.norsato.seenow.tv.data.local

import androidx.room.Database
import androidx.room.RoomDatabase
import app.localmenu.LocalMenuDao
import app.menu.LocalMenuEntity

/**
 * The app's own database ("app-db"): the side navigation menu kept from the last sync.
 */
@Database(entities = [LocalMenuEntity::class], version = 1)
abstract class AppDatabase : RoomDatabase() {
    abstract fun localMenuDao(): LocalMenuDao
}

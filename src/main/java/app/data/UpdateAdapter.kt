/*
 * Room update adapter for two tracking tables, chosen by _switchingField. createQuery and bind
 * must use the same branch, because bind fills the five SET placeholders in column order and then
 * the WHERE id placeholder.
 */
package app.data

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.sqlite.SQLiteStatement
import tracking.model.BlockTrackingModel
import tracking.model.ContentTrackingModel

/**
 * Update adapter shared by the tracking DAOs: 8 = content_tracking, otherwise block_tracking. Each row
 * is found by its id, which is bound last.
 */
class UpdateAdapter(
    @JvmField val dao: Any,
    @JvmField val _switchingField: Int,
) : EntityDeleteOrUpdateAdapter<Any>() {
    /**
     * Both statements have six placeholders: the five SET columns, then the WHERE id.
     */
    override fun createQuery(): String = when (_switchingField) {
        8 -> "UPDATE OR ABORT `content_tracking` SET `id` = ?,`content_type` = ?,`appeared_duration` = ?,`sent_at` = ?,`created_at` = ? WHERE `id` = ?"
        else -> "UPDATE OR ABORT `block_tracking` SET `id` = ?,`tracking_content_type` = ?,`tracking_event_type` = ?,`sent_at` = ?,`created_at` = ? WHERE `id` = ?"
    }

    override fun bind(statement: SQLiteStatement, entity: Any) {
        val id: String
        val values: List<Any?> = when (_switchingField) {
            // The entity is cast to the branch's model type, so an entity of the other type throws
            // ClassCastException.
            8 -> (entity as ContentTrackingModel).run {
                id = this.id
                // Enum columns are stored by constant name, which RoomBuilder's converters read
                // back.
                listOf(this.id, contentType.name, appearedDuration, sentAt, createdAt)
            }
            else -> (entity as BlockTrackingModel).run {
                id = this.id
                listOf(this.id, trackingContentType.name, trackingEventType.name, sentAt, createdAt)
            }
        }
        // SQLite placeholders start at 1, so list index 0 binds position 1. Null values bind as
        // NULL, Long values as integers, and everything else as text through toString.
        values.forEachIndexed { index, value ->
            when (value) {
                null -> statement.bindNull(index + 1)
                is Long -> statement.bindLong(index + 1, value)
                else -> statement.bindText(index + 1, value.toString())
            }
        }
        // Both lists hold five values, so the row id is bound at position 6, the WHERE clause.
        statement.bindText(values.size + 1, id)
    }
}

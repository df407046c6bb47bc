/*
 * Supplies Room's EntityInsertAdapter with the INSERT text and parameter binding for four entity
 * types; _switchingField fixes the type per instance, and each DAO creates an instance with its
 * own case. Room prepares the SQL from createQuery and calls bind once per entity, so the bind
 * indices in each branch must line up with the column list of the matching SQL. Entities arrive as
 * Any and are cast to the case's model type. Tracking types are stored by name, EventType by
 * value, and context and properties as JSON text.
 */
package app.tracking.db

import androidx.room.EntityInsertAdapter
import androidx.sqlite.SQLiteStatement
import tracking.model.BlockTrackingModel
import tracking.model.ContentTrackingModel
import tracking.model.TrackingContext as EventContext
import tracking.model.EventData
import tracking.model.LogData
import kotlinx.serialization.builtins.MapSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.json.Json

// Insert adapter shared by the DAOs: 0 = block_tracking, 1 = content_tracking, 2 = event_data, else = log_data.
internal class TrackingEntityInserter(
  @JvmField val dao: Any,
  @JvmField val _switchingField: Int,
) : EntityInsertAdapter<Any>() {
  /**
   * Block and content rows use OR REPLACE, so a conflicting row is overwritten; event and log rows
   * use OR ABORT, so a conflict throws and the enclosing transaction rolls back.
   */
  override fun createQuery(): String = when (this._switchingField) {
    0 -> "INSERT OR REPLACE INTO `block_tracking` (`id`,`tracking_content_type`,`tracking_event_type`,`sent_at`,`created_at`) VALUES (?,?,?,?,?)"
    1 -> "INSERT OR REPLACE INTO `content_tracking` (`id`,`content_type`,`appeared_duration`,`sent_at`,`created_at`) VALUES (?,?,?,?,?)"
    2 -> "INSERT OR ABORT INTO `event_data` (`device_id`,`user_id`,`event_name`,`context`,`properties`,`time_record`,`id`,`event_type`) VALUES (?,?,?,?,?,?,?,?)"
    else -> "INSERT OR ABORT INTO `log_data` (`user_id`,`event_name`,`context`,`properties`,`time_record`,`id`,`event_type`,`message`,`http_status_code`) VALUES (?,?,?,?,?,?,?,?,?)"
  }

  /**
   * Passing an entity of the wrong type for the case fails the cast with ClassCastException.
   */
  override fun bind(statement: SQLiteStatement, entity: Any) {
    when (this._switchingField) {
      0 -> {
        val _entity: BlockTrackingModel = entity as BlockTrackingModel
        statement.bindText(1, _entity.id)
        // The enum name is stored as text, and the DAO readers turn it back through cache; a null
        // type binds NULL.
        val _tmp: String?
        _tmp = _entity.trackingContentType?.name
        if (_tmp == null) {
          statement.bindNull(2)
        } else {
          statement.bindText(2, _tmp)
        }
        val _tmp_1: String?
        _tmp_1 = _entity.trackingEventType?.name
        if (_tmp_1 == null) {
          statement.bindNull(3)
        } else {
          statement.bindText(3, _tmp_1)
        }
        // Timestamps that are null bind NULL, which keeps them out of every sent_at<=? and
        // created_at<=? cutoff.
        val _tmpSentAt: Long? = _entity.sentAt
        if (_tmpSentAt == null) {
          statement.bindNull(4)
        } else {
          statement.bindLong(4, _tmpSentAt)
        }
        val _tmpCreatedAt: Long? = _entity.createdAt
        if (_tmpCreatedAt == null) {
          statement.bindNull(5)
        } else {
          statement.bindLong(5, _tmpCreatedAt)
        }
      }
      1 -> {
        val _entity_1: ContentTrackingModel = entity as ContentTrackingModel
        statement.bindText(1, _entity_1.id)
        val _tmp_2: String?
        _tmp_2 = _entity_1.contentType?.name
        if (_tmp_2 == null) {
          statement.bindNull(2)
        } else {
          statement.bindText(2, _tmp_2)
        }
        // appearedDuration is non-null and binds directly as a Long.
        statement.bindLong(3, _entity_1.appearedDuration)
        val _tmpSentAt_1: Long? = _entity_1.sentAt
        if (_tmpSentAt_1 == null) {
          statement.bindNull(4)
        } else {
          statement.bindLong(4, _tmpSentAt_1)
        }
        val _tmpCreatedAt_1: Long? = _entity_1.createdAt
        if (_tmpCreatedAt_1 == null) {
          statement.bindNull(5)
        } else {
          statement.bindLong(5, _tmpCreatedAt_1)
        }
      }
      2 -> {
        val _entity_2: EventData = entity as EventData
        statement.bindText(1, _entity_2.deviceId)
        val _tmpUserId: String? = _entity_2.userId
        if (_tmpUserId == null) {
          statement.bindNull(2)
        } else {
          statement.bindText(2, _tmpUserId)
        }
        val _tmpEventName: String? = _entity_2.eventName
        if (_tmpEventName == null) {
          statement.bindNull(3)
        } else {
          statement.bindText(3, _tmpEventName)
        }
        val _tmpContextValue: EventContext? = _entity_2.context
        val _tmpContext: String?
        if (_tmpContextValue == null) {
          _tmpContext = null
        } else {
          // The same TrackingContext serializer is used here to encode and in the readers to
          // decode.
          _tmpContext = Json.encodeToString(EventContext.serializer(), _tmpContextValue)
        }
        if (_tmpContext == null) {
          statement.bindNull(4)
        } else {
          statement.bindText(4, _tmpContext)
        }
        val _tmpPropertiesValue: Map<String, String>? = _entity_2.properties
        val _tmpProperties: String?
        if (_tmpPropertiesValue == null) {
          _tmpProperties = null
        } else {
          // Properties become a JSON object of strings, such as {"k":"v"}, matching the
          // MapSerializer used on read.
          _tmpProperties = Json.encodeToString(
              MapSerializer(String.serializer(), String.serializer()), _tmpPropertiesValue)
        }
        if (_tmpProperties == null) {
          statement.bindNull(5)
        } else {
          statement.bindText(5, _tmpProperties)
        }
        val _tmpTimeRecord: Long? = _entity_2.timeRecord
        if (_tmpTimeRecord == null) {
          statement.bindNull(6)
        } else {
          statement.bindLong(6, _tmpTimeRecord)
        }
        // id is bound at position 7 because the column list puts it after time_record, not first.
        statement.bindText(7, _entity_2.id)
        // EventType is stored by its value, and the readers find the entry whose value equals this
        // text.
        val _tmpEventType: String?
        _tmpEventType = _entity_2.eventType?.value
        if (_tmpEventType == null) {
          statement.bindNull(8)
        } else {
          statement.bindText(8, _tmpEventType)
        }
      }
      else -> {
        // log_data has no device_id column, so each shared field sits one index lower than in
        // event_data: user_id is 1 and id is 6.
        val _entity_3: LogData = entity as LogData
        val _tmpUserId_1: String? = _entity_3.userId
        if (_tmpUserId_1 == null) {
          statement.bindNull(1)
        } else {
          statement.bindText(1, _tmpUserId_1)
        }
        val _tmpEventName_1: String? = _entity_3.eventName
        if (_tmpEventName_1 == null) {
          statement.bindNull(2)
        } else {
          statement.bindText(2, _tmpEventName_1)
        }
        val _tmpContextValue_1: EventContext? = _entity_3.context
        val _tmpContext_1: String?
        if (_tmpContextValue_1 == null) {
          _tmpContext_1 = null
        } else {
          _tmpContext_1 = Json.encodeToString(EventContext.serializer(), _tmpContextValue_1)
        }
        if (_tmpContext_1 == null) {
          statement.bindNull(3)
        } else {
          statement.bindText(3, _tmpContext_1)
        }
        val _tmpPropertiesValue_1: Map<String, String>? = _entity_3.properties
        val _tmpProperties_1: String?
        if (_tmpPropertiesValue_1 == null) {
          _tmpProperties_1 = null
        } else {
          _tmpProperties_1 = Json.encodeToString(
              MapSerializer(String.serializer(), String.serializer()), _tmpPropertiesValue_1)
        }
        if (_tmpProperties_1 == null) {
          statement.bindNull(4)
        } else {
          statement.bindText(4, _tmpProperties_1)
        }
        val _tmpTimeRecord_1: Long? = _entity_3.timeRecord
        if (_tmpTimeRecord_1 == null) {
          statement.bindNull(5)
        } else {
          statement.bindLong(5, _tmpTimeRecord_1)
        }
        statement.bindText(6, _entity_3.id)
        val _tmpEventType_1: String?
        _tmpEventType_1 = _entity_3.eventType?.value
        if (_tmpEventType_1 == null) {
          statement.bindNull(7)
        } else {
          statement.bindText(7, _tmpEventType_1)
        }
        val _tmpMessage: String? = _entity_3.message
        if (_tmpMessage == null) {
          statement.bindNull(8)
        } else {
          statement.bindText(8, _tmpMessage)
        }
        val _tmpHttpStatusCode: Int? = _entity_3.httpStatusCode
        if (_tmpHttpStatusCode == null) {
          statement.bindNull(9)
        } else {
          // The Int status is widened to Long for binding, so 500 binds as 500L; readLogs narrows
          // it back.
          statement.bindLong(9, _tmpHttpStatusCode.toLong())
        }
      }
    }
  }
}

package app.core

import app.content.ContentType2
import app.tracking.TrackingContentType
import app.tracking.TrackingEventType

/**
 * The tracking database's type converters: enum columns are stored by constant name, and a name no
 * constant has reads back as null. [kind] is the id each DAO passes for its converter set; all sets
 * read the same.
 */
class RoomBuilder(val kind: Int) {
    fun toContentType(value: String?): ContentType2? =
        ContentType2.entries.firstOrNull { it.name == value }

    fun toTrackingContentType(value: String?): TrackingContentType? =
        TrackingContentType.entries.firstOrNull { it.name == value }

    fun toTrackingEventType(value: String?): TrackingEventType? =
        TrackingEventType.entries.firstOrNull { it.name == value }
}

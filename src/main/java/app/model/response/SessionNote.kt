package app.model.response

import app.content.MigrationSource
import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable

/** What the identity API notes about the session being signed in; every field may be absent. */
@Serializable
data class SessionNote(
    val isNewUser: Boolean? = null,
    val migrationSource: MigrationSource? = null,
    val deletionDate: String? = null,
)

object SessionNoteSerializer : KSerializer<SessionNote> by SessionNote.serializer()

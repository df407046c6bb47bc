/*
 * Turns the fields of a playback error into a readable multi-line message and a string metadata
 * map. It sends both to Account.logError under "PlayerError", together with a numeric form of the
 * code.
 */
package com.draribex.plugin.core

import app.tracking.Account

fun reportPlayerError(
    contentID: String,
    contentName: String,
    playerErrorCode: String,
    playerErrorMessage: String,
    playbackUrl: String,
    isDrmRequired: Boolean
) {
    val message = buildString {
        append("Player error for content: $contentName (ID: $contentID)")
        append("\nError Code: $playerErrorCode")
        append("\nError Message: $playerErrorMessage")
        append("\nPlayback URL: $playbackUrl")
        append("\nDRM Required: $isDrmRequired")
    }
    // Every value is a string, so the boolean goes in as "true" or "false".
    val metadata =
        mapOf(
            "contentId" to contentID,
            "contentName" to contentName,
            "playerErrorCode" to playerErrorCode,
            "playerErrorMessage" to playerErrorMessage,
            "playbackUrl" to playbackUrl,
            "isDrmRequired" to isDrmRequired.toString()
        )
    // 428 and 429 are reported as 500
    val errorCodeInt =
        when (playerErrorCode.toIntOrNull()) {
            // A non-numeric code sends null as the numeric code. The raw string still goes into
            // the message and metadata.
            null -> null
            428, 429 -> 500
            else -> playerErrorCode.toIntOrNull()
        }
    // playerErrorCode "429" sends 500 here, while "429" stays in the message and metadata.
    Account.logError(null, "PlayerError", message, metadata, errorCodeInt)
}

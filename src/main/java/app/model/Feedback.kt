package app.model

import app.content.ClickSource
import app.content.ContentType
import app.serialization.AppConfig
import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject

@Serializable
data class Feedback(
  val contentType: ContentType = ContentType.UNKNOWN,
  val contentID: String = "",
  val feedbackType: ClickSource = ClickSource.UNKNOWN,
  /** The kind of VOD the feedback is about (MOVIE_VOD, GENERIC_VOD, EPISODE...); the app's own, never sent. */
  @Transient val vodType: ContentType? = null,
) : Describable {

  /**
   * This encodes with AppConfig.json and reads the result back as a JsonObject. Decoding throws if
   * the encoding is not a JSON object.
   */
  override fun describe(): JsonElement =
      AppConfig.json.decodeFromJsonElement(
          JsonObject.serializer(), AppConfig.json.encodeToJsonElement(Feedback.serializer(), this))
}

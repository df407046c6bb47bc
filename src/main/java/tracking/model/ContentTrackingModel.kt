/*
 * Measures how long content stays visible. accumulateDuration adds the time since appearedAt to
 * appearedDuration and restarts the clock. mergeWith adds another record's accumulated time to
 * this one, takes sentAt from that record, and takes createdAt from that record, else this one,
 * else the current time.
 */
package tracking.model

import app.content.ContentType2
import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient

@Serializable(with = ContentTrackingModelSerializer::class)
data class ContentTrackingModel @JvmOverloads constructor(
    val id: String,
    val contentType: ContentType2,
    val appearedDuration: Long = 0,
    val sentAt: Long? = null,
    val createdAt: Long? = null,
) {

    @Transient
    internal var appearedAt: Long? = null

    fun mergeWith(trackingModel: ContentTrackingModel?): ContentTrackingModel {
        val now = System.currentTimeMillis()
        val cerateAt = trackingModel?.createdAt ?: this.createdAt ?: now
        val appearedDuration =
            this.appearedDuration + (trackingModel?.accumulateDuration()?.appearedDuration
                ?: 0)
        val newTrackingModel = copy(
            appearedDuration = appearedDuration,
            sentAt = trackingModel?.sentAt,
            createdAt = cerateAt,
        )
        // copy does not carry appearedAt because it is outside the constructor, so it is set again
        // here and in accumulateDuration; if left null, the next accumulation would add 0.
        newTrackingModel.appearedAt = now
        return newTrackingModel
    }

    fun accumulateDuration(): ContentTrackingModel {
        val now = System.currentTimeMillis()
        // Example: appearedAt 1000, now 4000 and a stored 200 give 3200; a null appearedAt adds 0.
        val appearedDuration = appearedAt?.let(now::minus) ?: 0
        val newTrackingModel = copy(appearedDuration = appearedDuration + this.appearedDuration)
        newTrackingModel.appearedAt = now
        return newTrackingModel
    }
}

/*
 * Holds one preview thumbnail cue: the time range [startTime, endTime) it covers and the rectangle
 * x, y, w, h that it fills in the sprite image thumbFileName. Two cues are equal only when all
 * seven values match.
 */
package app.thumb

class PreviewThumb(val startTime: Long, val endTime: Long, val thumbFileName: String, val x: Int, val y: Int, val w: Int, val h: Int) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PreviewThumb) return false

        if (startTime != other.startTime) return false
        if (endTime != other.endTime) return false
        if (thumbFileName != other.thumbFileName) return false
        if (x != other.x) return false
        if (y != other.y) return false
        if (w != other.w) return false
        if (h != other.h) return false

        return true
    }

    override fun hashCode(): Int {
        // Folds the fields in declaration order with multiplier 31, using the same fields as
        // equals so that equal cues hash alike.
        var result = startTime.hashCode()
        result = 31 * result + endTime.hashCode()
        result = 31 * result + thumbFileName.hashCode()
        result = 31 * result + x
        result = 31 * result + y
        result = 31 * result + w
        result = 31 * result + h
        return result
    }

    override fun toString(): String {
        return "PreviewThumb(startTime=$startTime, endTime=$endTime, thumbFileName=$thumbFileName, x=$x, y=$y, w=$w, h=$h)"
    }
}

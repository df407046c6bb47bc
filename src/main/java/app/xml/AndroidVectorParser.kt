/*
 * Reads named float attributes through a TypedArray, using the default when the XML parser lacks
 * the attribute, and ORs each read array's changing-configuration mask into config.
 */
package app.xml

import android.content.res.TypedArray
import android.content.res.XmlResourceParser
import app.drm.DrmTodayClient
import app.task.XmlAttributes

data class AndroidVectorParser(
        val xmlParser: XmlResourceParser,
        var config: Int = 0,
) {
    val pathBuffer: DrmTodayClient = DrmTodayClient(4, false).apply { buffer = FloatArray(64) }

    fun getNamedFloat(
            typedArray: TypedArray,
            name: String?,
            index: Int,
            defaultValue: Float,
    ): Float {
        val value = if (XmlAttributes.hasAttribute(xmlParser, name)) typedArray.getFloat(index, defaultValue) else defaultValue
        // Runs even when the default is returned.
        addConfig(typedArray.changingConfigurations)
        return value
    }

    fun addConfig(config: Int) {
        // Masks accumulate, so 0x1 then 0x4 gives 0x5.
        this.config = this.config or config
    }
}

/*
 * Renders ErrorContent for an ActionItem error, or calls X on the composer to skip rendering when
 * the computed flags and G() allow it.
 */
package app.flow

import app.model.serializers.ActionItem
import app.ui.ErrorContent
import b0.m_2
import b0.q
import p0.r_2

internal class ErrorContentLambda(
    private val modifier: r_2,
    private val kind: Int
) : Function3<ActionItem, m_2, Int, Unit>
{

    override fun invoke(error: ActionItem, composer: m_2, changed: Int)
    {
        var flags = changed
        if ((flags and 6) == 0) {
            // With changed 0 and d returning false, flags becomes 2; 2 and 0x13 is 2, not 18, so
            // ErrorContent renders.
            flags = flags or if ((composer as q).d(error.ordinal)) 4 else 2
        }
        if ((flags and 0x13) == 18 && (composer as q).G()) {
            (composer as q).X()
        } else {
            ErrorContent(modifier, error, false, null, null, composer, flags shl 3 and 0x70, 28)
        }
    }
}

/*
 * Writes '-' when z is false and the sign condition holds, and '+' otherwise. It then runs the
 * inner printer with z true if z was already true or '-' was written.
 */
package text.format

import app.util.Producer
import conditions.SignCondition

class SignFormatter(
    val formatter: Printer,
    val sign: SignCondition
) : Printer {
    override fun appendTo(producer: Producer, builder: StringBuilder, z: Boolean) {
        val charFormatter = if (!z && sign.invoke(producer)) '-' else '+'
        builder.append(charFormatter)
        val signed = z || charFormatter == '-'
        formatter.appendTo(producer, builder, signed)
    }
}

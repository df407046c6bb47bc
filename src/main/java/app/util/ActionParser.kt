/*
 * Runs the action on the producer without consuming input, so the returned index is unchanged.
 */
package app.util

import app.qrcode.render.DispatchFunction

internal class ActionParser(val action: DispatchFunction) : Resolver {
    override fun resolve(producer: Producer, input: String, index: Int): Any {
        action(producer)
        return index
    }
}

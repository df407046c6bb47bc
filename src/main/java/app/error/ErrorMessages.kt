package app.error

/** What a screen tells the user of a failed call: the error's own message. */
fun Throwable.messageOf(): String? = message

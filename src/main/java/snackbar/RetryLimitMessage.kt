package snackbar

import vn.norsato.seenow.tv.R

/** The message shown once the passcode was entered wrong too many times. */
val RetryLimitMessage: Int = R.string.login_pass_retry_exceeded

package app.snackbar

/** Whether a toast tells of a success or of a failure. */
enum class ToastType {
    SUCCESS,
    FAILED,
}

package app.player.ui

/** What the transaction history screen asks of its view model. */
sealed interface TransactionHistoryEvent {
    /** Load the viewer's transactions (again). */
    data object DisplayTransactionHistory : TransactionHistoryEvent
}

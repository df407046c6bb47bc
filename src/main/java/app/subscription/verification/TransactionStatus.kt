package app.subscription.verification

/** A verified transaction's status: the GraphQL enum TransactionStatus of the transaction history. */
typealias TransactionStatus = app.content.TransactionStatus

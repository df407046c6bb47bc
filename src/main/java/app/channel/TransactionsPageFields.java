/*
 * Selects a page of transactions together with its nextCursor field.
 */
package app.channel;

import template.GraphQlTemplate;

public abstract class TransactionsPageFields {
    public static final String TRANSACTIONS = GraphQlTemplate.build("\ntransactions {\n", TransactionFields.TRANSACTION, "\n}\nnextCursor\n");
}

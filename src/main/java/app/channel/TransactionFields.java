/*
 * Selects a transaction's time, amount, period dates and status, with the active subscription
 * selection nested under subscription.
 */
package app.channel;

import template.GraphQlTemplate;

public abstract class TransactionFields {
    public static final String TRANSACTION = GraphQlTemplate.build("\nid\nsubscription {\n", ActiveSubscriptionFields.ACTIVE_SUBSCRIPTION, "\n}\ntimestamp\namount {\n\nvalue\ncurrency\n\n}\nperiodStartDate\nperiodEndDate\nstatus\n");
}

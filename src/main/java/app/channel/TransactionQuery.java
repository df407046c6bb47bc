/*
 * Nests the shared transaction fields under a transaction field.
 */
package app.channel;

import template.GraphQlTemplate;

public abstract class TransactionQuery {
	public static final String query = GraphQlTemplate.build("\n" +
			"transaction {\n", TransactionFields.TRANSACTION, "\n" +
			"}\n");
}

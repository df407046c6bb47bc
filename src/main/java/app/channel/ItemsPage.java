/*
 * Wraps the list-card content selection in items with the next-page cursor.
 */
package app.channel;

import template.GraphQlTemplate;

public abstract class ItemsPage {
	public static final String query = GraphQlTemplate.build("\n" +
			"items {\n", ContentFragment2.query, "\n" +
			"}\n" +
			"nextCursor\n");
}

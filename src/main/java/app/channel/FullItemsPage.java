/*
 * Wraps the detailed content selection in items with the next-page cursor.
 */
package app.channel;

import template.GraphQlTemplate;

public abstract class FullItemsPage {
	public static final String query = GraphQlTemplate.build("\n" +
			"items {\n", FullContentFragment.query, "\n" +
			"}\n" +
			"nextCursor\n");
}

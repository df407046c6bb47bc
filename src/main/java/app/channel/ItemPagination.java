/*
 * Selects a content type and its cursor-paged autocomplete item list.
 */
package app.channel;

import template.GraphQlTemplate;

public abstract class ItemPagination {
	public static final String query = GraphQlTemplate.build("\n" +
			"contentType\n" +
			"itemPagination {\n", CursorItemsPage.query, "\n" +
			"}\n");
}

/*
 * Paged selection of autocomplete search results plus the cursor for the next page.
 */
package app.channel;

import template.GraphQlTemplate;

public abstract class CursorItemsPage {
	public static final String query = GraphQlTemplate.build("\n" +
			"items {\n", SearchAutoCompleteFields.SEARCH_AUTOCOMPLETE_CONTENT, "\n" +
			"}\n" +
			"nextCursor\n");
}

/*
 * Selects search result items; unlike the other page selections here, it requests no nextCursor.
 */
package app.channel;

import template.GraphQlTemplate;

public abstract class SearchItemsPageFields {
    public static final String SEARCH_ITEMS_PAGE = GraphQlTemplate.build("\nitems {\n", SearchResultFields.SEARCH_RESULT, "\n}\n");
}

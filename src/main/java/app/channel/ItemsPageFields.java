/*
 * Selects a page of items using the shared video fragment, plus nextCursor.
 */
package app.channel;

import template.GraphQlTemplate;

public abstract class ItemsPageFields {
    public static final String ITEMS_PAGE = GraphQlTemplate.build("\nitems {\n", VideoFragments.videoFragment, "\n}\nnextCursor\n");
}

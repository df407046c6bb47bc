/*
 * Selects paged blocks and a separate VOD item pagination, each from a prebuilt query string.
 */
package app.channel;

import template.GraphQlTemplate;

public abstract class HomePageBlocksQuery {
    public static final String HOME_PAGE_BLOCKS = GraphQlTemplate.buildWith("\nblocks {\n", ItemPagination.query, "\n}\nvodItemPagination {\n", CursorItemsPage.query, "\n}\n");
}

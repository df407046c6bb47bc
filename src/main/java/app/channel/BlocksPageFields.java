/*
 * Selects a page of home-page blocks together with its nextCursor field.
 */
package app.channel;

import template.GraphQlTemplate;

public abstract class BlocksPageFields {
    public static final String BLOCKS_PAGE = GraphQlTemplate.build("\nblocks {\n", HomePageBlockFields.HOME_PAGE_BLOCK, "\n}\nnextCursor\n");
}

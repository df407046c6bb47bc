/*
 * Selects a page of home-page block contents together with its nextCursor field.
 */
package app.channel;

import template.GraphQlTemplate;

public abstract class BlockContentsPageFields {
    public static final String BLOCK_CONTENTS_PAGE = GraphQlTemplate.build("\ncontents {\n", HomePageBlockContentFields.HOME_PAGE_BLOCK_CONTENT, "\n}\nnextCursor\n");
}

/*
 * Selects a page of short contents together with its nextCursor field.
 */
package app.channel;

import template.GraphQlTemplate;

public abstract class ShortContentsPageFields {
    public static final String SHORT_CONTENTS_PAGE = GraphQlTemplate.build("\ncontents {\n", ShortContentsFields.SHORT_CONTENTS, "\n}\nnextCursor\n");
}

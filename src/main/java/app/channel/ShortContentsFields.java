/*
 * Wraps the short fields in an inline fragment, so they come back only for content of type Short.
 */
package app.channel;

import template.GraphQlTemplate;

public abstract class ShortContentsFields {
    public static final String SHORT_CONTENTS = GraphQlTemplate.build("\ncontent {\n    ... on Short {\n        ", ShortFields.SHORT_FIELDS, "\n    }\n }\n");
}

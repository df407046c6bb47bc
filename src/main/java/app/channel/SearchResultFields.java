/*
 * Selects a search result's type and term, with autocomplete content from
 * SearchAutoCompleteFields.
 */
package app.channel;

import template.GraphQlTemplate;

public abstract class SearchResultFields {
    public static final String SEARCH_RESULT = GraphQlTemplate.build("\ntype\nsearchTerm\nautoCompleteContent {\n", SearchAutoCompleteFields.SEARCH_AUTOCOMPLETE_CONTENT, "\n}\n");
}

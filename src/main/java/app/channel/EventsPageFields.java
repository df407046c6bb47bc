/*
 * Selects a page of events in the short list form, with nextCursor.
 */
package app.channel;

import template.GraphQlTemplate;

public abstract class EventsPageFields {
    public static final String EVENTS_PAGE = GraphQlTemplate.build("\nevents {\n", EventListFields.EVENT_LIST_SHORT, "\n}\nnextCursor\n");
}

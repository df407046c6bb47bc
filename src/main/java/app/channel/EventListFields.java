/*
 * Builds three reduced event selections for lists: a short form with a channel summary, a minimal
 * form, and a paged form wrapped in events and nextCursor.
 */
package app.channel;

import template.GraphQlTemplate;

public abstract class EventListFields {
    /**
     * Appends only the age-rating field; the featured field is never requested in this form.
     */
    public static final String EVENT_LIST_SHORT = GraphQlTemplate.build("\nid\ntitle\nimageUrl(screenScale: $screenScale,imageName: $imageNameEvent)\nstartTimestamp\nduration\nisReminded\nliveChatEnabled\nshareURL\ndescription {\n\nhtml\n\n}\nstudioProfile {\n\nid\ntitle\n\n}\nchannel {\n\nid\ntitle\nliveViewCount\nlogoURL(screenScale: $screenScale,clientType: $clientType)\nlabels\ncanCatchUp\n\n}\nerrorCode\n", EventFields.AGE_RATING_FILTER, "\n");
    /**
     * Beyond the two flag-gated fields, this requests only id, image, start time and error code.
     */
    public static final String EVENT_LIST = GraphQlTemplate.buildWith("\nid\nimageUrl(screenScale: $screenScale,imageName: $imageNameEvent)\nstartTimestamp\nerrorCode\n", EventFields.FEATURED_FILTER, "\n", EventFields.AGE_RATING_FILTER, "\n");
    /**
     * The inner selection equals EVENT_LIST_SHORT without liveChatEnabled and studioProfile, but
     * with the featured field added.
     */
    public static final String EVENTS_PAGE_LIST = GraphQlTemplate.build("\nevents {\n", GraphQlTemplate.buildWith("\nid\ntitle\nimageUrl(screenScale: $screenScale,imageName: $imageNameEvent)\nstartTimestamp\nduration\nisReminded\nshareURL\ndescription {\n\nhtml\n\n}\nchannel {\n\nid\ntitle\nliveViewCount\nlogoURL(screenScale: $screenScale,clientType: $clientType)\nlabels\ncanCatchUp\n\n}\nerrorCode\n", EventFields.FEATURED_FILTER, "\n", EventFields.AGE_RATING_FILTER, "\n"), "\n}\nnextCursor\n");
}

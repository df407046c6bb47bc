/*
 * Wraps the shared video fragment in a vod field for list entries.
 */
package app.channel;

import template.GraphQlTemplate;

public abstract class VodListFields {
    public static final String VOD_LIST = GraphQlTemplate.build("\nvod {\n", VideoFragments.videoFragment, "\n}\n");
}

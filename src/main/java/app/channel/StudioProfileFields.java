/*
 * Selects a studio profile with its images, follower data, featured contents as VOD list entries,
 * and a description split into introduction, links and contacts.
 */
package app.channel;

import template.GraphQlTemplate;

public abstract class StudioProfileFields {
    public static final String STUDIO_PROFILE = GraphQlTemplate.build("\nid\ntitle\nprofileImageURL(imageName: $imageNameStudioProfile,screenScale: $screenScale)\nbannerImageURL(screenScale: $screenScale)\nfollowerCount\nfeaturedContents {\n", VodListFields.VOD_LIST, "\n}\ndescription {\n\nintroduction {\n\nhtml\n\n}\nlinks {\n\ntype\nurl\n\n}\ncontacts {\n\ntype\ndetail\n\n}\n\n}\nisVerified\nfollowed\nshareURL\nerrorCode\n");
}

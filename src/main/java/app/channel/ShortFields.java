/*
 * Builds the GraphQL selection for a short video, including its studio profile and, only under the
 * short-related-content flag, the related VOD content with its series data.
 */
package app.channel;

import template.GraphQlTemplate;
import kotlin.text.StringsKt;

public abstract class ShortFields {
    /**
     * Title, content type and series fields come back only when the related content is a VOD; id
     * is requested for any content type.
     */
    private static final String CONTENT = StringsKt.trimIndent("\n    content {\n        id\n        ... on VOD {\n            title\n            contentType\n            " + VideoFragments.seriesFragment + "\n        }\n    }\n    ");
    /**
     * CONTENT must stay declared above this field, because static fields initialize in textual
     * order.
     */
    public static final String SHORT_FIELDS = GraphQlTemplate.build("\nid\ncommentCount\nstudioProfile {\n\nid\ntitle\nprofileImageURL(imageName: $imageNameStudioProfile,screenScale: $screenScale)\nbannerImageURL(screenScale: $screenScale)\nisVerified\nfollowed\nfollowerCount\n\n}\n", com.draribex.plugin.adapters.base.AppConfigAccessKt.getFeatureFlags().getShortRelatedContentEnabled() ? CONTENT : "", "\nrelatedContentType\nrelatedContentID\ntitle\ndescription {\n\nhtml\n\n}\nhashTags\nduration\nplayURL(clientType: $clientType)\nshareURL\nlikeCount\nisLiked\nsaveCount\nisSaved\nshareCount\ncommentEnabled\nviewCount\nageRating\nimageURL(imageName: $imageNameShort,screenScale: $screenScale)\nerrorCode\n");
}

/*
 * Builds the GraphQL selection for a VOD detail view: the main video, trailer and teaser, each
 * with play URL, thumbnails and watch state, plus studio profile, ratings, credits and series
 * data.
 */
package app.channel;

import template.GraphQlTemplate;

public abstract class VodDetailFields {
    /**
     * The video, trailer and teaser blocks request the same fields. Any operation using this must
     * declare $clientType, $screenScale, $imageNameStudioProfile, $imageNamePublicPerson and
     * $imageNameVOD, plus whatever variables the series fragment uses.
     */
    public static final String VOD_DETAIL = GraphQlTemplate.build("\nid\ncommentCount\ncontentType\ntitle\nvideo {\n\nplayURL(clientType: $clientType)\nthumbnails {\n\nvttURL\n\n}\nduration\ndrmEnabled\nloginRequired\nlastWatchPosition\n\n}\ndescription {\n\nhtml\n\n}\nstudioProfile {\n\nid\ntitle\nprofileImageURL(imageName: $imageNameStudioProfile,screenScale: $screenScale)\nbannerImageURL(screenScale: $screenScale)\nisVerified\nfollowed\nfollowerCount\n\n}\nviewCount\npublicationTimestamp\nproductionTimestamp\nshareURL\ncategories\nlikeCount\ncommentEnabled\nlabels\nageRating\nwarningCriteria\nimdbRating\nseenowRating\nseenowRatingCount\ncredits {\n\nperson {\n\nid\nname\nstudioProfileID\nimageURL(imageName: $imageNamePublicPerson,screenScale: $screenScale)\nbiography {\n\nhtml\n\n}\ndateOfBirth\nlocationOfBirth\nnationalities\nheight\nfamilyMembers {\n\nname\nrelationship\n\n}\ncontestTitle\nactiveYear\ninactiveYear\n\n}\nstudioProfile {\n\nid\ntitle\nprofileImageURL(imageName: $imageNameStudioProfile,screenScale: $screenScale)\nbannerImageURL(screenScale: $screenScale)\nisVerified\nfollowed\nfollowerCount\n\n}\n\n}\ntrailer {\n\nplayURL(clientType: $clientType)\nthumbnails {\n\nvttURL\n\n}\nduration\ndrmEnabled\nloginRequired\nlastWatchPosition\n\n}\nteaser {\n\nplayURL(clientType: $clientType)\nthumbnails {\n\nvttURL\n\n}\nduration\ndrmEnabled\nloginRequired\nlastWatchPosition\n\n}\nliked\nsaved\nrated\nimageURL(imageName: $imageNameVOD,screenScale: $screenScale)\nhashTags\nerrorCode\n", VideoFragments.seriesFragment, "\n");
}

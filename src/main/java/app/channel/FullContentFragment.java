/*
 * Builds the detailed GraphQL selection for one content item, the fuller counterpart of
 * ContentFragment2.query. The vod and short branches come from VodDetailFields.VOD_DETAIL and
 * ShortFields.SHORT_FIELDS, while collection and series are spelled out inline. Compared with the
 * list version it adds playback data (playURL, thumbnails, drmEnabled, loginRequired,
 * lastWatchPosition), flags such as liked, saved and rated, HTML descriptions, credits with person
 * details, and errorCode fields. FullItemsPage wraps it with items and nextCursor.
 */
package app.channel;

import template.GraphQlTemplate;

public abstract class FullContentFragment {
	/**
	 * The pieces passed to GraphQlTemplate.buildAll alternate literal text with the two fragment
	 * constants, so an edit must keep each brace opened just before a fragment closed in the piece
	 * right after it. An enclosing operation must declare every variable used here and in those
	 * fragments, including $clientType, $screenScale, $imageNamePublicPerson for credits and
	 * $imageNameEpisode for currentEpisode. Under series, credits nest both a person and a
	 * studioProfile, and currentEpisode repeats the full video playback fields.
	 */
	public static final String query = GraphQlTemplate.buildAll("\n" +
			"vod {\n", VodDetailFields.VOD_DETAIL, "\n" +
			"}\n" +
			"short {\n", ShortFields.SHORT_FIELDS, "\n" +
			"}\n" +
			"collection {\n" +
			"\n" +
			"id\n" +
			"collectionType\n" +
			"imageURL(imageName: $imageNameCollection,screenScale: $screenScale)\n" +
			"studioProfile {\n" +
			"\n" +
			"id\n" +
			"title\n" +
			"profileImageURL(imageName: $imageNameStudioProfile,screenScale: $screenScale)\n" +
			"bannerImageURL(screenScale: $screenScale)\n" +
			"isVerified\n" +
			"followed\n" +
			"followerCount\n" +
			"\n" +
			"}\n" +
			"title\n" +
			"shareURL\n" +
			"total\n" +
			"viewCount\n" +
			"likeCount\n" +
			"liked\n" +
			"saved\n" +
			"publicationTimestamp\n" +
			"productionTimestamp\n" +
			"lastUpdatedTimestamp\n" +
			"errorCode\n" +
			"\n" +
			"}\n" +
			"series {\n" +
			"\n" +
			"id\n" +
			"commentCount\n" +
			"title\n" +
			"description {\n" +
			"\n" +
			"html\n" +
			"\n" +
			"}\n" +
			"ageRating\n" +
			"warningCriteria\n" +
			"imdbRating\n" +
			"seenowRating\n" +
			"seenowRatingCount\n" +
			"categories\n" +
			"expectedTotalEpisodes\n" +
			"studioProfile {\n" +
			"\n" +
			"id\n" +
			"title\n" +
			"profileImageURL(imageName: $imageNameStudioProfile,screenScale: $screenScale)\n" +
			"bannerImageURL(screenScale: $screenScale)\n" +
			"isVerified\n" +
			"followed\n" +
			"followerCount\n" +
			"\n" +
			"}\n" +
			"credits {\n" +
			"\n" +
			"person {\n" +
			"\n" +
			"id\n" +
			"name\n" +
			"studioProfileID\n" +
			"imageURL(imageName: $imageNamePublicPerson,screenScale: $screenScale)\n" +
			"biography {\n" +
			"\n" +
			"html\n" +
			"\n" +
			"}\n" +
			"dateOfBirth\n" +
			"locationOfBirth\n" +
			"nationalities\n" +
			"height\n" +
			"familyMembers {\n" +
			"\n" +
			"name\n" +
			"relationship\n" +
			"\n" +
			"}\n" +
			"contestTitle\n" +
			"activeYear\n" +
			"inactiveYear\n" +
			"\n" +
			"}\n" +
			"studioProfile {\n" +
			"\n" +
			"id\n" +
			"title\n" +
			"profileImageURL(imageName: $imageNameStudioProfile,screenScale: $screenScale)\n" +
			"bannerImageURL(screenScale: $screenScale)\n" +
			"isVerified\n" +
			"followed\n" +
			"followerCount\n" +
			"\n" +
			"}\n" +
			"\n" +
			"}\n" +
			"publicationTimestamp\n" +
			"productionTimestamp\n" +
			"lastUpdatedTimestamp\n" +
			"trailer {\n" +
			"\n" +
			"playURL(clientType: $clientType)\n" +
			"thumbnails {\n" +
			"\n" +
			"vttURL\n" +
			"\n" +
			"}\n" +
			"duration\n" +
			"drmEnabled\n" +
			"loginRequired\n" +
			"lastWatchPosition\n" +
			"\n" +
			"}\n" +
			"imageURL(imageName: $imageNameSeries,screenScale: $screenScale)\n" +
			"episodeCount\n" +
			"currentEpisode {\n" +
			"\n" +
			"id\n" +
			"commentCount\n" +
			"seriesID\n" +
			"offset\n" +
			"title\n" +
			"description {\n" +
			"\n" +
			"html\n" +
			"\n" +
			"}\n" +
			"imageURL(imageName: $imageNameEpisode,screenScale: $screenScale)\n" +
			"video {\n" +
			"\n" +
			"playURL(clientType: $clientType)\n" +
			"thumbnails {\n" +
			"\n" +
			"vttURL\n" +
			"\n" +
			"}\n" +
			"duration\n" +
			"drmEnabled\n" +
			"loginRequired\n" +
			"lastWatchPosition\n" +
			"\n" +
			"}\n" +
			"studioProfile {\n" +
			"\n" +
			"id\n" +
			"title\n" +
			"profileImageURL(imageName: $imageNameStudioProfile,screenScale: $screenScale)\n" +
			"bannerImageURL(screenScale: $screenScale)\n" +
			"isVerified\n" +
			"followed\n" +
			"followerCount\n" +
			"\n" +
			"}\n" +
			"shareURL\n" +
			"publicationTimestamp\n" +
			"viewCount\n" +
			"likeCount\n" +
			"liked\n" +
			"saved\n" +
			"commentEnabled\n" +
			"ageRating\n" +
			"warningCriteria\n" +
			"errorCode\n" +
			"\n" +
			"}\n" +
			"shareURL\n" +
			"viewCount\n" +
			"likeCount\n" +
			"liked\n" +
			"saved\n" +
			"rated\n" +
			"commentEnabled\n" +
			"hashTags\n" +
			"errorCode\n" +
			"\n" +
			"}\n" +
			"position\n" +
			"contentID\n" +
			"contentType\n");
}

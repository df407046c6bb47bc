/*
 * Builds the GraphQL selection for one content item in a list. It has a sub-selection for each
 * content kind (vod, short, collection, series), followed by the item's position, contentID and
 * contentType. The vod branch embeds VideoFragments.videoFragment, so its fields follow that class
 * and its feature flag. The text is built once when the class loads, and ItemsPage.query nests it
 * under items.
 */
package app.channel;

import template.GraphQlTemplate;

public abstract class ContentFragment2 {
	/**
	 * Every $ variable used here (clientType, screenScale and the imageName ones) must be declared
	 * by the operation that finally embeds this text, since GraphQL rejects undeclared variables.
	 * Inside series, currentEpisode brings its own studio profile, video duration and share URL,
	 * next to the series' own trailer duration and timestamps.
	 */
	public static final String query = GraphQlTemplate.build("\n" +
			"vod {\n", VideoFragments.videoFragment, "\n" +
			"}\n" +
			"short {\n" +
			"\n" +
			"id\n" +
			"title\n" +
			"duration\n" +
			"viewCount\n" +
			"shareURL\n" +
			"playURL(clientType: $clientType)\n" +
			"imageURL(imageName: $imageNameShort,screenScale: $screenScale)\n" +
			"\n" +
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
			"total\n" +
			"viewCount\n" +
			"publicationTimestamp\n" +
			"lastUpdatedTimestamp\n" +
			"\n" +
			"}\n" +
			"series {\n" +
			"\n" +
			"id\n" +
			"title\n" +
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
			"imageURL(imageName: $imageNameSeries,screenScale: $screenScale)\n" +
			"episodeCount\n" +
			"currentEpisode {\n" +
			"\n" +
			"seriesID\n" +
			"offset\n" +
			"id\n" +
			"title\n" +
			"imageURL(imageName: $imageNameEpisode,screenScale: $screenScale)\n" +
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
			"video {\n" +
			"    duration\n" +
			"}\n" +
			"shareURL\n" +
			"\n" +
			"}\n" +
			"trailer {\n" +
			"    duration\n" +
			"}\n" +
			"shareURL\n" +
			"ageRating\n" +
			"productionTimestamp\n" +
			"lastUpdatedTimestamp\n" +
			"publicationTimestamp\n" +
			"\n" +
			"}\n" +
			"position\n" +
			"contentID\n" +
			"contentType\n");
}

/*
 * Builds two GraphQL field fragments once, at class load: a series selection gated by a feature
 * flag, and the VOD card selection that ends with it. The flag is read only in this static
 * initializer, so later changes to it are not reflected in either string.
 */
package app.channel;

import template.GraphQlTemplate;
import com.draribex.plugin.adapters.base.AppConfigAccessKt;

public abstract class VideoFragments {
	public static final String seriesFragment;
	public static final String videoFragment;

	static {
		String seriesQuery;
		if (AppConfigAccessKt.getFeatureFlags().getSeriesFragmentEnabled()) {
			seriesQuery = "series {\n" +
					"    id\n" +
					"    episodeOffset\n" +
					"}";
		} else {
			seriesQuery = null;
		}
		// With the flag off, seriesFragment is empty and videoFragment ends after the video
		// duration block, with no series sub-selection.
		if (seriesQuery == null) {
			seriesQuery = "";
		}
		seriesFragment = seriesQuery;
		videoFragment = GraphQlTemplate.build("\n" +
				"id\n" +
				"title\n" +
				"contentType\n" +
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
				"viewCount\n" +
				"publicationTimestamp\n" +
				"productionTimestamp\n" +
				"labels\n" +
				"ageRating\n" +
				"shareURL\n" +
				"imageURL(imageName: $imageNameVOD,screenScale: $screenScale)\n" +
				"video {\n" +
				"    duration\n" +
				"}\n", seriesFragment, "\n");
	}
}

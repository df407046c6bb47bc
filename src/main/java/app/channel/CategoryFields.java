/*
 * Selects a category's id, title and image, plus icon, gradient colors and total view counts under
 * the category-style flag; operations must declare $clientType and $screenScale.
 */
package app.channel;

import template.GraphQlTemplate;
import kotlin.text.StringsKt;

public abstract class CategoryFields {
    public static final String CATEGORY = GraphQlTemplate.build("\nid\ntitle\nimageURL(clientType: $clientType,screenScale: $screenScale)\n", com.draribex.plugin.adapters.base.AppConfigAccessKt.getFeatureFlags().getCategoryStyleEnabled() ? StringsKt.trimIndent("\n    icon\n    gradientBackground {\n    \nstartColor\nendColor\n\n    }\n    totalViewCounts\n    ") : "", "\n");
}

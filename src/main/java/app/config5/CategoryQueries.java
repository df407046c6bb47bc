/*
 * Holds GraphQL query text for loading categories as static strings, built once at class
 * initialization by splicing the shared CategoryFields selection into a template and passing it
 * through Kotlin's trimIndent.
 */
package app.config5;

import app.channel.CategoryFields;

import kotlin.text.StringsKt;

public abstract  class CategoryQueries {
    private static final String categoryFragment = CategoryFields.CATEGORY;

    /**
     * Only $tag and $clientType are non-null and must be supplied; $count and $screenScale may be
     * omitted.
     */
    public static final String categoriesQuery = StringsKt.trimIndent("\n    query getCategories(\n        $tag: CategoryTag!,\n        $count: Int,\n        $clientType: ClientType!,\n        $screenScale: ScreenScale\n    ) {\n        getCategories(\n            tag: $tag,\n            count: $count\n        ) {\n          "
            + categoryFragment + "\n        }\n    }\n    ");

    static {
        // Built but not kept.
        StringsKt.trimIndent("\n    query favoriteCategories(\n        $clientType: ClientType!,\n        $screenScale: ScreenScale\n    ) {\n        favoriteCategories {\n            "
                + categoryFragment + "\n        }\n    }\n    ");
    }
}

/*
 * Builds the GraphQL selection for a home-page block: its display flags, title, studio profile, a
 * page of its contents, and child blocks whose contents yield channel summaries.
 */
package app.channel;

import kotlin.text.StringsKt;

public abstract class HomePageBlockFields {
    /**
     * Lines such as text start at column zero, so trimIndent finds no common indent and only drops
     * the blank first and last lines; GraphQL ignores the whitespace anyway.
     */
    public static final String HOME_PAGE_BLOCK = StringsKt.trimIndent("\n    id\n    isRecommendation\n    isContentTitleVisible\n    isBlockTitleVisible\n    type\n    title {\n        \ntext\ndescription\nbackgroundURL\ntopIconURL\npostfixIconURL\npostfixLabel\n\n    }\n    studioProfile {\n        \nid\ntitle\nprofileImageURL(imageName: $imageNameStudioProfile,screenScale: $screenScale)\nbannerImageURL(screenScale: $screenScale)\nisVerified\nfollowed\nfollowerCount\n\n    }\n    categories\n    contentPagination {\n        " + BlockContentsPageFields.BLOCK_CONTENTS_PAGE + "\n    }\n    childBlocks {\n        id\ntype\ntitle {\n  text\n}\ncontentPagination {\n  nextCursor\n  contents {\n    content {\n      id\n      ... on Channel {\n        id\n        title\n        number\n        canStartOver\n        logoURL(screenScale: $screenScale,clientType: $clientType)\n      }\n    }\n  }\n}\n    }\n    ");
}

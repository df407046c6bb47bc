/*
 * Builds the homepage GraphQL operations as static strings when the class is first initialized. A
 * feature flag read at that moment decides whether an extra image-name variable is declared in the
 * block-contents variable lists. Shared page selections from BlocksPageFields,
 * BlockContentsPageFields and ShortContentsPageFields are spliced into the templates, and Kotlin's
 * trimIndent then drops each template's blank first and last lines and the shared indent.
 */
package app.config5;

import app.channel.BlockContentsPageFields;
import app.channel.BlocksPageFields;
import app.channel.ShortContentsPageFields;

import com.draribex.plugin.adapters.base.AppConfigAccessKt;

import kotlin.text.StringsKt;

@SuppressWarnings("unused")
public abstract class HomepageQueries {
    /**
     * The flag is read once, during class initialization, so a later change of the flag does not
     * alter any query here. This field must stay above every initializer that concatenates it:
     * Java runs static initializers in textual order, and a template built earlier would see null
     * and embed the text "null". When the flag is off, the variable is left out of the list.
     */
    private static final String homePageBlockContentsImageNameParam = AppConfigAccessKt.getFeatureFlags().getMultipleImagesEnabled()
        ? "$imageNameHomePageBlockContents: [PerBlockTypeImageNames!]!,"
        : "";

    static {
        // Built but not kept.
        StringsKt.trimIndent("\n    query mobileHomepageTopNav {\n        mobileHomepageTopNav {\n            \nmenus {\n\nid\ntitle\ncategory\n\n}\n\n        }\n    }\n    ");
    }

    /**
     * Paged two ways: $blocksPageSize limits the blocks, $contentsPageSize limits the contents
     * inside each block, and $cursor continues from an earlier page. The image-name variables are
     * not passed as arguments to homepageBlocks itself.
     */
    public static final String homepageBlocksQuery = StringsKt.trimIndent("\n    query homepageBlocks(\n        $menuID: ID,\n        $clientType: ClientType!,\n        $screenScale: ScreenScale,\n        $imageNameStudioProfile: ImageName!,\n        $imageNameChannelLive: ImageName!,\n        $imageNameHomePageBlockContent: ImageName,\n        "
            + homePageBlockContentsImageNameParam
            + "\n        $blocksPageSize: Int,\n        $contentsPageSize: Int,\n        $cursor: String\n        ) {\n        homepageBlocks(\n            menuID: $menuID,\n            clientType: $clientType,\n            screenScale: $screenScale,\n            blocksPageSize: $blocksPageSize,\n            contentsPageSize: $contentsPageSize,\n            cursor: $cursor\n        ) {\n            "
            + BlocksPageFields.BLOCKS_PAGE + "\n        }\n    }\n    ");

    static {
        // Built but not kept.
        StringsKt.trimIndent("\n    query (\n        $clientType: ClientType!,\n        $screenScale: ScreenScale,\n        $imageNameStudioProfile: ImageName!,\n        $imageNameChannelLive: ImageName!,\n        $imageNameHomePageBlockContent: ImageName,\n        "
                + homePageBlockContentsImageNameParam
                + "\n        $pageSize: Int,\n        $cursor: String\n        ) {\n        homepageBlockContents(\n            clientType: $clientType,\n            screenScale: $screenScale,\n            pageSize: $pageSize,\n            cursor: $cursor\n        ) {\n            "
                + BlockContentsPageFields.BLOCK_CONTENTS_PAGE + "\n        }\n    }\n    ");
        // Short-contents variant: it declares $imageNameShort instead of the channel-live and
        // block-content image names, and it omits the flag-dependent variable.
        StringsKt.trimIndent("\n    query (\n        $clientType: ClientType!,\n        $screenScale: ScreenScale,\n        $imageNameStudioProfile: ImageName!,\n        $imageNameShort: ImageName!,\n        $pageSize: Int,\n        $cursor: String\n        ) {\n        homepageBlockContents(\n            clientType: $clientType,\n            screenScale: $screenScale,\n            pageSize: $pageSize,\n            cursor: $cursor\n        ) {\n            "
                + ShortContentsPageFields.SHORT_CONTENTS_PAGE + "\n        }\n    }\n    ");
    }

    /**
     * Fetches one block's contents by $blockID, optionally narrowed by $category, and declares no
     * cursor variable. The trailing commas after $pageSize are accepted because GraphQL treats
     * commas as whitespace.
     */
    public static final String homepageBlockContentsByBlockIdQuery = StringsKt.trimIndent("\n        query (\n        $blockID: String!,\n        $category: String,\n        $clientType: ClientType!,\n        $screenScale: ScreenScale,\n        $imageNameStudioProfile: ImageName!,\n        $imageNameChannelLive: ImageName!,\n        $imageNameHomePageBlockContent: ImageName,\n        "
            + homePageBlockContentsImageNameParam
            + "\n        $pageSize: Int,\n        ) {\n        homepageBlockContentsByBlockID(\n            blockID: $blockID,\n            category: $category,\n            clientType: $clientType,\n            screenScale: $screenScale,\n            pageSize: $pageSize,\n        ) {\n            "
            + BlockContentsPageFields.BLOCK_CONTENTS_PAGE + "\n        }\n    }\n    ");

    /**
     * Sends a list of feedback entries in one call. Both the list and its entries are non-null, so
     * null elements are rejected.
     */
    public static final String recordHomepageBlockFeedbackMutation = "mutation recordHomepageBlockFeedback(\n    $feedback: [HomepageBlockFeedback!]!\n    ) {\n    recordHomepageBlockFeedback(\n        feedback: $feedback\n    )\n}";
}

/*
 * Holds the GraphQL text for the current user and for looking up other users by ID, built once in
 * the static block, partly from UserProfileFields selections.
 */
package app.config5;

import app.channel.UserProfileFields;

import kotlin.text.StringsKt;

public abstract class UserQueries 
{

    public static final String meQuery;

    static 
    {
        // Unlike most queries here, $screenScale is non-null, and the image name uses the
        // AvatarImageName type rather than ImageName.
        meQuery = StringsKt.trimIndent("\n    query me(\n         $screenScale: ScreenScale!,\n         $clientType: ClientType!,\n         $imageNameUserProfile: AvatarImageName!\n    ) {\n        me {\n            " + UserProfileFields.USER_PROFILE_FULL + "\n        }\n    }\n    ");
        StringsKt.trimIndent("\n    query me(\n         $clientType: ClientType!,\n    ) {\n        me {\n            " + UserProfileFields.USER_PROFILE_SUBSCRIPTIONS + "\n        }\n    }\n    ");
        // users takes a required list of non-null IDs.
        StringsKt.trimIndent("\n    query users(\n        $ids: [ID!]!,\n        $screenScale: ScreenScale!,\n        $imageNameUserProfile: AvatarImageName!\n    ) {\n        users(ids: $ids) {\n            \nid\navatarURL(imageName: $imageNameUserProfile, screenScale: $screenScale)\nfullName\ntier\n\n        }\n    }\n    ");
    }
}

package app.studio.ui

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.fromHtml
import androidx.compose.ui.unit.dp
import app.codec.VerticalSpacer
import common.StudioCard
import vn.norsato.seenow.tv.domain.model_v2.studio.StudioProfile

@Composable
internal fun LazyItemScope.StudioInformationItem(
    studioProfile: StudioProfile,
    requester: FocusRequester,
    onFollowClick: () -> Unit,
    onUnfollowClick: () -> Unit,
    productState: MutableState<Boolean>
) {
    // Recomputed only when the about tab changes. A blank or missing description becomes null, so no
    // description is passed.
    val description = remember(studioProfile.aboutTab) {
        studioProfile.aboutTab?.description?.takeIf { text ->
            !text.isBlank()
        }
    }
    val modifier = Modifier.padding(horizontal = 24.dp).focusRequester(requester).padding(
        PaddingValues(bottom = 116.dp)
    )

    StudioCard(
        modifier = modifier,
        studioName = studioProfile.title,
        pricePackage = studioProfile.profileImageUrl,
        imgUrl = description?.let { AnnotatedString.fromHtml(it) },
        isFocused = studioProfile.isVerified,
        priceItemStart = studioProfile.followerCount,
        priceItemStop = studioProfile.isFollowed,
        onLeft = onFollowClick,
        onRight = onUnfollowClick,
        onClick = remember {
            // remember has no keys, so the value built from the first productState is kept while
            // this item stays composed. The about button shows the about panel.
            { productState.value = true }
        }
    )
    VerticalSpacer(
        this, 30,
        null
    )
}

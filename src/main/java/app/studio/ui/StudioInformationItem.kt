package app.studio.ui

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import common.StudioCard
import components.VerticalSpacer
import vn.norsato.seenow.tv.domain.model_v2.studio.StudioProfile

@Composable
private fun LazyItemScope.StudioInformationItem(
    studioProfile: StudioProfile,
    requester: u0.y_2,
    onFollowClick: () -> Unit,
    onUnfollowClick: () -> Unit,
    productState: b0.W_2
) {
    // Recomputed only when information changes. A blank or missing logo URL becomes null, so no
    // logo is passed.
    val logoUrl = remember(studioProfile.information) {
        studioProfile.information?.logoUrl?.takeIf { url ->
            !url.isBlank()
        }
    }
    val modifier = d0.i_2.r(
        u0.d_2.k(Modifier.padding(horizontal = 24.dp), requester),
        PaddingValues(bottom = 116.dp)
    )

    StudioCard(
        modifier = modifier,
        studioName = studioProfile.name,
        ownedByName = studioProfile.ownedByName,
        logoUrl = logoUrl?.let { a1.r_2.h(it) },
        categoryName = studioProfile.categoryName,
        contentCount = studioProfile.contentCount,
        isFollowing = studioProfile.isFollowing,
        onFollowClick = onFollowClick,
        onUnfollowClick = onUnfollowClick,
        productState = remember {
            // remember has no keys, so the value built from the first productState is kept while
            // this item stays composed.
            G.l_2(productState, 20)
        } as () -> Unit
    )
    VerticalSpacer(
        height = 30f,
        null
    )
}

/*
 * Loads the subscription catalog and, for a chosen product, its tiers, each marked with a status
 * against the user's active subscription. refreshSubscriptions fetches price and products in
 * parallel, selects the first product and publishes the catalog through state, whose collection
 * starts that refresh. selectProduct publishes tier wrappers to uiStateFlow, either from tiers
 * already on the product or by fetching them and writing them back into the product list. Status
 * is judged from a profile snapshot taken once at construction, so later profile changes are not
 * seen.
 */
package app.subscription4

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.content.SubscriptionStatus
import app.error.toActionItem
import app.flow.toIO
import vn.norsato.seenow.tv.base.UiState as ProfileSource
import app.io.data
import app.plans.SessionHelper as SessionRepository
import app.plans.PlanApi
import app.plans.SubscriptionFetcher as CatalogSource
import app.subscription.model.PlanWrapper
import app.subscription.model.ProductGroup
import app.subscription.model.TierStatus
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch
import vn.norsato.seenow.tv.domain.model.subscription.Product
import vn.norsato.seenow.tv.domain.model.subscription.Tier
import vn.norsato.seenow.tv.domain.model_v2.user_profile.UserProfileV2

class SubscriptionViewModel(
    private val subscriptionSource: PlanApi,
    private val productSource: CatalogSource,
    private val tierSource: CatalogSource,
    val sessionState: SessionRepository,
    savedStateHandle: SavedStateHandle
) : ViewModel() {
    /**
     * Holds the tier list for the selected product as Idle, Loading, Success or Failure.
     */
    private val uiState = MutableStateFlow<ProfileSource>(ProfileSource.Idle)
    val uiStateFlow: MutableStateFlow<ProfileSource> = uiState

    private val productsState = MutableStateFlow<ProfileSource>(ProfileSource.Idle)
    /**
     * Collecting this flow starts a refresh through onStart.
     */
    val state: StateFlow<ProfileSource> = productsState
        .onStart { refreshSubscriptions() }
        .toIO(
            viewModelScope = viewModelScope,
            initialValue = ProfileSource.Idle
        )

    private val selectedProductSource = MutableStateFlow<Product?>(null)
    val selectedProduct: StateFlow<Product?> = selectedProductSource

    /** The tier chosen last on the home (selectTier). */
    val selectedTier = MutableStateFlow<Tier?>(null)

    private val pendingPurchaseState = MutableStateFlow<BuyPlan?>(null)
    val pendingPurchase: StateFlow<BuyPlan?> = pendingPurchaseState

    // Profile snapshot taken when the view model is created
    private val sessionData: ProfileSource =
        sessionState.session.state.value

    /**
     * Finds the first ACTIVE subscription with the same product id and compares its tier. The same
     * tier id gives ACTIVE, a higher level gives UPGRADABLE and a lower level gives DOWNGRADABLE.
     * No matching subscription, no tier, or an equal level with a different id gives NOT_ACTIVE.
     * For example, an active level 2 and a tier at level 3 gives UPGRADABLE.
     */
    private fun computeTierStatus(
        product: Product,
        tier: Tier
    ): TierStatus {

        val activeSubscription =
            (sessionData.data as UserProfileV2?)
                ?.subscriptions
                ?.find {
                    it.status == SubscriptionStatus.ACTIVE &&
                            it.product?.id == product.id
                } ?: return TierStatus.NOT_ACTIVE

        val activeTier = activeSubscription.tier ?: return TierStatus.NOT_ACTIVE

        return when {
            activeTier.id == tier.id -> TierStatus.ACTIVE
            tier.level > activeTier.level -> TierStatus.UPGRADABLE
            tier.level < activeTier.level -> TierStatus.DOWNGRADABLE
            else -> TierStatus.NOT_ACTIVE
        }
    }

    fun selectProduct(product: Product) {

        // Tiers already on the product are used without a fetch.
        if (product.tiers.isNotEmpty()) {
            val tiers = product.tiers.map { tier ->
                PlanWrapper(tier, computeTierStatus(product, tier))
            }
            uiState.value = ProfileSource.Success(tiers)
            return
        }

        uiState.value = ProfileSource.Loading

        viewModelScope.launch {

            tierSource.getTiers(product.id)
                .onSuccess { tiers ->

                    val wrapped = tiers.map { tier ->
                        PlanWrapper(tier, computeTierStatus(product, tier))
                    }
                    uiState.value = ProfileSource.Success(wrapped)

                    // The fetched tiers are copied into a new Product in the cached list, so
                    // choosing that list entry later skips the fetch; nothing changes if no
                    // catalog is loaded.
                    if (product.tiers.isEmpty()) {
                        val current = state.value.data as ProductGroup?
                        if (current != null) {
                            val updatedProducts = current.products.map { p ->
                                if (p.id == product.id)
                                    Product(product.id, product.name, tiers)
                                else p
                            }
                            productsState.value = ProfileSource.Success(current.copy(products = updatedProducts))
                        }
                    }
                }
                .onFailure { error ->
                    if (error is CancellationException) throw error
                    // Cancellation is rethrown just above, so only real errors are shown as a
                    // failure.
                    uiState.value = ProfileSource.Failure(error.toActionItem())
                }
        }
    }

    /**
     * Sets Loading, then fetches price and products concurrently and waits for both. On success
     * the first product is selected before the group is published, so its tiers start loading. A
     * failed price only leaves priceWithPeriod null, and an empty product list publishes an empty
     * group with no selection.
     */
    fun refreshSubscriptions() {
        productsState.value = ProfileSource.Loading

        viewModelScope.launch {

            val priceDeferred = async { subscriptionSource.getPrice() }
            val productsDeferred = async { productSource.getProducts() }

            val priceResult = priceDeferred.await()
            val productsResult = productsDeferred.await()

            productsResult.onSuccess { products ->
                val currentSubscriptions = (sessionData.data as UserProfileV2?)?.subscriptions.orEmpty()

                val product = products.firstOrNull()

                val activeSubs = currentSubscriptions.filter { it.product?.id == product?.id }

                product?.let { selectProduct(it) }

                productsState.value =
                    ProfileSource.Success(
                        ProductGroup(
                            priceWithPeriod = priceResult.getOrNull(),
                            products = products
                        )
                    )

                selectedProductSource.value = product
            }

            productsResult.onFailure { error ->
                if (error is CancellationException) throw error
                // A product failure replaces the whole catalog with a Failure, while a price
                // failure alone never reaches here.
                productsState.value =
                    ProfileSource.Failure(error.toActionItem())
            }
        }
    }
}

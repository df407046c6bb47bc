/*
 * Declares the subscription calls as suspend functions; apart from cancelSubscription, each one
 * returns its decoded response type.
 */
package app.graphql

import app.content.BillingType
import app.model.PriceWithPeriodResponse
import app.model.ProductResponse
import app.model.RedeemSubscriptionRequest
import app.model.RedeemSubscriptionResponse
import app.model.SubscriptionCreationRequest
import app.model.SubscriptionCreationResponse
import app.model.SubscriptionPlan
import app.model.TierResponse
import app.model.TransactionPaginationResponse
import app.subscription.verification.SubscriptionItemVerificationsResponse

/**
 * Subscriptions: the plans, products and tiers on offer, the viewer's transactions, and the REST
 * calls that buy, redeem, cancel and verify.
 */
interface SubscriptionApi {
    /**
     * The request body is nullable.
     */
    suspend fun createSubscription(body: SubscriptionCreationRequest?): SubscriptionCreationResponse

    suspend fun fetchLowestPricePlan(): PriceWithPeriodResponse

    suspend fun fetchProducts(): List<ProductResponse>

    /**
     * Both the tier and the billing type are optional filters.
     */
    suspend fun fetchPlans(tierId: String?, billingType: BillingType?): List<SubscriptionPlan>

    suspend fun fetchTiers(productID: String): List<TierResponse>

    /**
     * Cursor paging with a page size; the cursor may be null.
     */
    suspend fun fetchTransactionHistory(pageSize: Int, cursor: String?): TransactionPaginationResponse

    /**
     * The request body is nullable here too.
     */
    suspend fun redeemCode(requestBody: RedeemSubscriptionRequest?): RedeemSubscriptionResponse

    /**
     * Takes only the subscription's id and returns nothing.
     */
    suspend fun cancelSubscription(subscriptionId: String)

    suspend fun verifySubscriptions(): SubscriptionItemVerificationsResponse
}

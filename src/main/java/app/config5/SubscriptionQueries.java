/*
 * Holds the GraphQL text for subscription plans, tiers, products and transaction records, built
 * once in the static block with trimIndent. The plan, transaction and active-subscription
 * selections are spliced in from shared field classes. The product and tier fields are written
 * inline, and the tier list is repeated inside products. Two getters expose the plan query
 * strings.
 */
package app.config5;

import app.channel.ActiveSubscriptionFields;
import app.channel.SubscriptionPlanFields;
import app.channel.TransactionQuery;
import app.channel.TransactionsPageFields;

import kotlin.text.StringsKt;

public abstract class SubscriptionQueries 
{

    public static final String productsQuery;
    public static final String subscriptionPlansByTierQuery;
    public static final String subscriptionPlansQuery;
    public static final String lowestPricePlanQuery;
    public static final String tiersQuery;
    public static final String transactionHistoryQuery;

    /**
     * The class initialiser has finished before any static method runs, so this getter and the
     * next always see the assigned value.
     */
    public static final String getSubscriptionPlansQuery() 
    {
        return subscriptionPlansQuery;
    }

    public static final String getSubscriptionPlansByTierQuery() 
    {
        return subscriptionPlansByTierQuery;
    }

    static 
    {
        // subscriptionPlan is spliced into both plan queries, so both return the same plan shape.
        String subscriptionPlan = SubscriptionPlanFields.SUBSCRIPTION_PLAN;
        subscriptionPlansQuery = StringsKt.trimIndent("\n    query subscriptionPlans(\n        $clientType: ClientType!\n        ) {\n        subscriptionPlans(\n            clientType: $clientType\n        ) {\n            " + subscriptionPlan + "\n        }\n    }\n    ");
        // Uses the same operation name and root field as subscriptionPlansQuery and adds the
        // nullable filters $tierID and $billingType, so a caller may send either one, both or
        // neither.
        subscriptionPlansByTierQuery = StringsKt.trimIndent("\n    query subscriptionPlans(\n        $clientType: ClientType!,\n        $tierID: ID,\n        $billingType: BillingType\n        ) {\n        subscriptionPlans(\n            clientType: $clientType,\n            tierID: $tierID,\n            billingType: $billingType\n        ) {\n            " + subscriptionPlan + "\n        }\n    }\n    ");
        // $clientType is declared but not passed to transactionHistory, so only the spliced
        // TRANSACTIONS selection can consume it.
        transactionHistoryQuery = StringsKt.trimIndent("\n    query transactionHistory(\n        $pageSize: Int,\n        $cursor: String,\n        $clientType: ClientType!\n        ) {\n        transactionHistory(\n            pageSize: $pageSize,\n            cursor: $cursor\n        ) {\n            " + TransactionsPageFields.TRANSACTIONS + "\n        }\n    }\n    ");
        // receipt likewise takes only $transactionID at the root, leaving $clientType to the
        // spliced TransactionQuery text.
        StringsKt.trimIndent("\n    query receipt(\n        $transactionID: ID!,\n        $clientType: ClientType!\n        ) {\n        receipt(\n            transactionID: $transactionID\n        ) {\n            " + TransactionQuery.query + "\n        }\n    }\n    ");
        StringsKt.trimIndent("\n    query userSubscription(\n        $id: ID!,\n        $clientType: ClientType!\n        ) {\n        userSubscription(\n            id: $id\n        ) {\n            " + ActiveSubscriptionFields.ACTIVE_SUBSCRIPTION + "\n        }\n    }\n    ");
        // lowestPricePlan takes no variables. Its price is a value with a currency, and its period
        // is a value with a unit.
        lowestPricePlanQuery = StringsKt.trimIndent("\n    query lowestPricePlan {\n        lowestPricePlan {\n            \nprice {\n\nvalue\ncurrency\n\n}\nperiod {\n\nvalue\nunit\n\n}\n\n        }\n    }\n    ");
        // The nested tiers list matches the tiersQuery selection field for field; editing one copy
        // leaves the other unchanged.
        productsQuery = StringsKt.trimIndent("\n    query products {\n        products {\n            \nid\nname\ntiers {\n\nid\nname\nlevel\ndescription {\n\nhtml\n\n}\nlabel\nuiStyle {\n\niconURL\nbackgroundURL\nbannerURL\n\n}\nbenefits {\n\nid\nlabel\nvalue\n\n}\nminimumPriceWithPeriod {\n\nprice {\n\nvalue\ncurrency\n\n}\nperiod {\n\nvalue\nunit\n\n}\n\n}\n\n}\n\n        }\n    }\n    ");
        // tiers requires a $productID.
        tiersQuery = StringsKt.trimIndent("\n    query tiers(\n        $productID: ID!\n        ) {\n        tiers(\n            productID: $productID\n        ) {\n            \nid\nname\nlevel\ndescription {\n\nhtml\n\n}\nlabel\nuiStyle {\n\niconURL\nbackgroundURL\nbannerURL\n\n}\nbenefits {\n\nid\nlabel\nvalue\n\n}\nminimumPriceWithPeriod {\n\nprice {\n\nvalue\ncurrency\n\n}\nperiod {\n\nvalue\nunit\n\n}\n\n}\n\n        }\n    }\n    ");
    }
}

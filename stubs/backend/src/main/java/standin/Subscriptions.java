/*
 * Part of the backend stand-in: the subscription REST service under /api/subscription/v1 (the
 * app's subscriptionApiUrl()). Billing answers unpaid: a subscription it creates, or that a redeem code
 * opens, stays PENDING with a pending transaction, and the payment page it names takes no money.
 * Nothing in this server marks a purchase paid.
 *
 *   POST  /api/subscription/v1/subscriptions               {paymentFlow, subscriptionPlanID, ...}
 *   POST  /api/subscription/v1/subscriptions/redeem-code   {code}
 *   PATCH /api/subscription/v1/subscriptions/{id}          {autoRenewal}
 *   POST  /api/subscription/v1/subscriptions/verification
 *   GET   /api/subscription/v1/pay/{id}                    the payment page the creation answer links to
 */
package standin;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneOffset;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

final class Subscriptions implements HttpHandler {
    /** The answer block of each payment flow: its key in the creation answer and what it carries. */
    private static final Map<String, String[]> FLOWS = Map.of(
            "VNPAY_RECURRENT", new String[]{"vnpayRecurrent", "paymentURL"},
            "VNPAY_TRANSACTION", new String[]{"vnpayTransaction", "paymentURL"},
            "MOMO_TRANSACTION", new String[]{"momoTransaction", "payURL", "qrCodeURL"},
            "MOMO_RECURRENT", new String[]{"momoRecurrent", "payURL", "qrCodeURL"},
            "SHOPEEPAY_TRANSACTION", new String[]{"shopeePayTransaction", "qrCodeURL"},
            "SHOPEEPAY_RECURRENT", new String[]{"shopeePayRecurrent", "qrCodeImage"});

    private final Catalog catalog;
    private final Identity identity;
    private final AtomicInteger sequence = new AtomicInteger();
    /** Subscriptions of each user id, newest last. */
    private final Map<String, List<Map<String, Object>>> byUser = new ConcurrentHashMap<>();
    private final Set<String> redeemed = ConcurrentHashMap.newKeySet();

    Subscriptions(Catalog catalog, Identity identity) {
        this.catalog = catalog;
        this.identity = identity;
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        try (exchange) {
            String path = exchange.getRequestURI().getPath().substring("/api/subscription/v1".length());
            String method = exchange.getRequestMethod();
            if (method.equals("GET") && path.startsWith("/pay/")) {
                Http.send(exchange, 200, "text/plain; charset=utf-8", ("Payment stand-in: nothing is charged here and "
                        + "subscription " + path.substring(5) + " stays pending.\n").getBytes(StandardCharsets.UTF_8));
                return;
            }
            String token = Http.bearer(exchange);
            Map<String, Object> user = token == null ? null : identity.userForAccessToken(token);
            if (user == null) {
                Http.unauthorized(exchange, "Sign in first");
                return;
            }
            JsonNode body = Http.JSON.readTree(Http.body(exchange));
            if (body == null || body.isMissingNode()) body = Http.JSON.createObjectNode();
            if (method.equals("POST") && path.equals("/subscriptions")) {
                create(exchange, user, body);
            } else if (method.equals("POST") && path.equals("/subscriptions/redeem-code")) {
                redeem(exchange, user, body.path("code").asText(""));
            } else if (method.equals("POST") && path.equals("/subscriptions/verification")) {
                verification(exchange, user);
            } else if (method.equals("PATCH") && path.startsWith("/subscriptions/")) {
                update(exchange, user, path.substring("/subscriptions/".length()), body);
            } else {
                Http.sendJson(exchange, 404, Http.error("No such subscription path: " + method + " " + path));
            }
        }
    }

    private void create(HttpExchange exchange, Map<String, Object> user, JsonNode body) throws IOException {
        Map<String, Object> plan = catalog.find(body.path("subscriptionPlanID").asText(null));
        String flow = body.path("paymentFlow").asText("");
        if (plan == null || !Catalog.maps(plan.get("paymentMethods")).stream().anyMatch(method -> flow.equals(method.get("flow")))) {
            Http.sendJson(exchange, 400, Http.error("Plan " + body.path("subscriptionPlanID").asText() + " cannot be bought with " + flow));
            return;
        }
        Map<String, Object> subscription = open(user, plan, flow);
        String id = (String) subscription.get("id");
        ObjectNode answer = Http.JSON.createObjectNode();
        answer.put("subscriptionID", id);
        String[] block = FLOWS.get(flow);
        if (block != null) {
            ObjectNode payment = answer.putObject(block[0]);
            for (int i = 1; i < block.length; i++) payment.put(block[i], Http.base(exchange) + "/api/subscription/v1/pay/" + id);
        }
        Http.sendJson(exchange, 200, answer);
    }

    private void redeem(HttpExchange exchange, Map<String, Object> user, String code) throws IOException {
        for (Map<String, Object> redeemCode : catalog.list("redeemCodes")) {
            if (!code.equalsIgnoreCase((String) redeemCode.get("code")) || !redeemed.add(code.toUpperCase())) continue;
            Map<String, Object> plan = catalog.get((String) redeemCode.get("subscriptionPlanID"));
            Map<String, Object> subscription = open(user, plan, null);
            ObjectNode answer = Http.JSON.createObjectNode();
            answer.put("subscriptionID", (String) subscription.get("id"));
            answer.put("subscriptionPlanID", (String) plan.get("id"));
            answer.put("subscriptionPlanName", (String) plan.get("name"));
            answer.set("duration", Http.JSON.valueToTree(plan.get("period")));
            Http.sendJson(exchange, 200, answer);
            return;
        }
        Http.sendJson(exchange, 400, Http.error("The code is not valid or was used already"));
    }

    private void update(HttpExchange exchange, Map<String, Object> user, String id, JsonNode body) throws IOException {
        for (Map<String, Object> subscription : subscriptions(user)) {
            if (!subscription.get("id").equals(id)) continue;
            if (body.has("autoRenewal")) subscription.put("isAutoRenewal", body.get("autoRenewal").asBoolean());
            Http.sendJson(exchange, 200, Http.JSON.createObjectNode());
            return;
        }
        Http.sendJson(exchange, 404, Http.error("No subscription " + id));
    }

    private void verification(HttpExchange exchange, Map<String, Object> user) throws IOException {
        List<Map<String, Object>> items = new ArrayList<>();
        for (Map<String, Object> subscription : subscriptions(user)) {
            Map<String, Object> transaction = Resolvers.map(subscription.get("__transaction"));
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("subscriptionID", subscription.get("id"));
            item.put("status", subscription.get("status"));
            item.put("subscriptionPlanID", Resolvers.map(subscription.get("subscriptionPlan")).get("id"));
            item.put("latestTransaction", Map.of("transactionID", transaction.get("id"), "status", transaction.get("status"),
                    "paymentFlow", Objects.requireNonNullElse(subscription.get("__flow"), "UNKNOWN")));
            items.add(item);
        }
        Http.sendJson(exchange, 200, Map.of("subscriptions", items));
    }

    /** A new PENDING subscription of the user to the plan, with its PENDING transaction. */
    private Map<String, Object> open(Map<String, Object> user, Map<String, Object> plan, String flow) {
        String id = "sub-" + sequence.incrementAndGet();
        Map<String, Object> product = productOf(plan);
        Map<String, Object> subscription = new LinkedHashMap<>();
        subscription.put("id", id);
        subscription.put("subscriptionPlan", plan);
        subscription.put("product", product);
        subscription.put("tier", Catalog.maps(product.get("tiers")).stream()
                .filter(tier -> tier.get("id").equals(plan.get("tierID"))).findFirst().orElse(Map.of()));
        Catalog.maps(plan.get("paymentMethods")).stream().filter(method -> Objects.equals(flow, method.get("flow")))
                .findFirst().ifPresent(method -> subscription.put("paymentMethod", method));
        subscription.put("startDate", LocalDate.now(ZoneOffset.UTC).toString());
        subscription.put("isAutoRenewal", Objects.equals("RECURRING", plan.get("billingType")));
        subscription.put("status", "PENDING");
        subscription.put("memberType", "OWNER");
        subscription.put("__flow", flow);
        Map<String, Object> transaction = new LinkedHashMap<>();
        transaction.put("id", "txn-" + sequence.incrementAndGet());
        transaction.put("subscription", subscription);
        transaction.put("timestamp", Instant.now().getEpochSecond());
        transaction.put("amount", plan.get("price"));
        transaction.put("status", "PENDING");
        subscription.put("__transaction", transaction);
        byUser.computeIfAbsent((String) user.get("id"), u -> new CopyOnWriteArrayList<>()).add(subscription);
        return subscription;
    }

    private Map<String, Object> productOf(Map<String, Object> plan) {
        for (Map<String, Object> product : catalog.list("products")) {
            for (Map<String, Object> tier : Catalog.maps(product.get("tiers"))) {
                if (tier.get("id").equals(plan.get("tierID"))) return product;
            }
        }
        return catalog.list("products").get(0);
    }

    private List<Map<String, Object>> subscriptions(Map<String, Object> user) {
        return user == null ? List.of() : byUser.getOrDefault((String) user.get("id"), List.of());
    }

    /** The user's subscriptions whose payment went through. */
    List<Map<String, Object>> active(Map<String, Object> user) {
        List<Map<String, Object>> active = new ArrayList<>();
        for (Map<String, Object> subscription : subscriptions(user)) if ("ACTIVE".equals(subscription.get("status"))) active.add(subscription);
        return active;
    }

    boolean hasActivePartnerPlan(Map<String, Object> user, String partner) {
        return active(user).stream().anyMatch(subscription ->
                partner.equals(Resolvers.map(subscription.get("subscriptionPlan")).get("partner")));
    }

    /** The user's transactions, newest first. */
    List<Map<String, Object>> transactions(Map<String, Object> user) {
        List<Map<String, Object>> transactions = new ArrayList<>();
        for (Map<String, Object> subscription : subscriptions(user)) transactions.add(0, Resolvers.map(subscription.get("__transaction")));
        return transactions;
    }
}

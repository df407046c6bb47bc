/*
 * Part of the backend stand-in: the identity service (an OpenID Connect server with the
 * first-party native app sign-in) under /api/identity/v1 (the app's identityApiUrl()). A plain
 * sign-in stand-in: it issues device codes,
 * one-time passwords and authorization codes, accepts only the ones it issued, and keeps users and
 * tokens in memory. It sends no message: each OTP it "sends" is printed on standard output as
 *   [stand-in identity] OTP for <phone> (<channel>): <code>
 * and each device code as a line naming the URL that approves it.
 *
 *   POST /api/identity/v1/first-party-native-app/authorize   phone, otp, otp_channel, passcode, social_token...
 *   POST /api/identity/v1/first-party-native-app/session/otp send the session's OTP again
 *   POST /api/identity/v1/protocol/openid-connect/auth/device   device code (approve: GET /api/identity/v1/device?user_code=)
 *   POST /api/identity/v1/protocol/openid-connect/token         device_code, authorization_code, refresh_token grants
 *   POST /api/identity/v1/protocol/openid-connect/logout
 *   GET /api/identity/v1/users/profile
 *   GET /api/identity/v1/captcha   the captcha page: it only hands the app's "Android" interface a token
 * A step still missing is answered 400 {"message", "nextStep", "sessionNote"}.
 */
package standin;

import com.fasterxml.jackson.databind.node.ObjectNode;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.time.Instant;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

final class Identity implements HttpHandler {
    private static final long ACCESS_SECONDS = 3600;
    private static final long REFRESH_SECONDS = 30L * 24 * 3600;
    private static final int MAX_PASSCODE_TRIES = 5;
    /** OTPs one phone number is sent; past them, it is answered otp_limitation_exceeded. */
    private static final int MAX_OTPS = 5;

    private final Catalog catalog;
    private final SecureRandom random = new SecureRandom();
    private final byte[] signingKey = new byte[32];
    /** Users by phone number. */
    private final Map<String, Map<String, Object>> users = new ConcurrentHashMap<>();
    /** Sign-in sessions by the app's session id (or the phone number when it sends none). */
    private final Map<String, SignIn> signIns = new ConcurrentHashMap<>();
    private final Map<String, Grant> codes = new ConcurrentHashMap<>();
    private final Map<String, DeviceCode> deviceCodes = new ConcurrentHashMap<>();
    private final Map<String, Map<String, Object>> accessTokens = new ConcurrentHashMap<>();
    private final Map<String, Map<String, Object>> refreshTokens = new ConcurrentHashMap<>();
    /** The last OTP "sent" to each phone number, as printed. */
    private final Map<String, String> sentOtps = new ConcurrentHashMap<>();
    private final Map<String, Integer> otpCounts = new ConcurrentHashMap<>();

    private static final class SignIn {
        String phone;
        String otp;
        boolean otpVerified;
        int passcodeTries;
    }

    private record Grant(Map<String, Object> user, String challenge, String method, boolean newUser) {
    }

    private static final class DeviceCode {
        final String userCode;
        final long expires;
        volatile Map<String, Object> approvedBy;

        DeviceCode(String userCode, long expires) {
            this.userCode = userCode;
            this.expires = expires;
        }
    }

    Identity(Catalog catalog) {
        this.catalog = catalog;
        random.nextBytes(signingKey);
        for (Map<String, Object> user : catalog.list("users")) users.put((String) user.get("phoneNumber"), user);
    }

    String lastOtp(String phone) {
        return sentOtps.get(phone);
    }

    Map<String, Object> userForAccessToken(String token) {
        return accessTokens.get(token);
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        try (exchange) {
            String path = exchange.getRequestURI().getPath().substring("/api/identity/v1".length());
            switch (exchange.getRequestMethod() + " " + path) {
                case "POST /first-party-native-app/authorize" -> authorize(exchange, Http.form(exchange));
                case "POST /first-party-native-app/session/otp" -> resendOtp(exchange, Http.form(exchange));
                case "POST /protocol/openid-connect/auth/device" -> deviceCode(exchange, Http.form(exchange));
                case "GET /device" -> approveDevice(exchange, Http.query(exchange));
                case "GET /captcha" -> captcha(exchange);
                case "POST /protocol/openid-connect/token" -> token(exchange, Http.form(exchange));
                case "POST /protocol/openid-connect/logout" -> logout(exchange, Http.form(exchange));
                case "GET /users/profile" -> profile(exchange);
                default -> Http.sendJson(exchange, 404, Http.error("No such identity path: " + path));
            }
        }
    }

    // ---- first-party sign-in ----

    private void authorize(HttpExchange exchange, Map<String, String> form) throws IOException {
        String phone = blankToNull(form.get("phone_number"));
        // The sign-in session: the one the app names, else a new one when it gives a phone number.
        String key = blankToNull(form.get("session_id")) != null ? form.get("session_id")
                : phone != null ? "session-" + randomToken(12) : null;
        // The app's set-passcode call (authenticate): social_token is the passcode chosen once the
        // session's OTP is verified.
        if (blankToNull(form.get("social_token")) != null) {
            SignIn verified = key == null ? null : signIns.get(key);
            if (verified == null || verified.phone == null || !verified.otpVerified) {
                step(exchange, key, "Verify the OTP first", "OTP_REQUIRED", null);
                return;
            }
            Map<String, Object> user = user(verified.phone);
            user.put("passcode", form.get("social_token"));
            issueCode(exchange, user, form, true);
            return;
        }
        if (key == null) {
            step(exchange, null, "Enter a phone number", "PHONE_REQUIRED", null);
            return;
        }
        SignIn signIn = signIns.computeIfAbsent(key, k -> new SignIn());
        if (phone != null) signIn.phone = phone;
        if (signIn.phone == null) {
            step(exchange, key, "Enter a phone number", "PHONE_REQUIRED", null);
            return;
        }
        Map<String, Object> existing = users.get(signIn.phone);
        boolean newUser = existing == null || existing.get("passcode") == null;
        String otp = blankToNull(form.get("otp"));
        String passcode = blankToNull(form.get("passcode"));
        String channel = blankToNull(form.get("otp_channel"));
        // A sign-in that would send the number one more OTP (a new user's, or one naming a channel) stops at the limit.
        if (otp == null && passcode == null && (newUser || channel != null) && otpLimitReached(exchange, signIn.phone)) return;
        if (otp != null) {
            if (signIn.otp == null || !signIn.otp.equals(otp)) {
                // Its message is the text the app shows (no session id: the sign-in goes on under the same one).
                step(exchange, null, "The OTP is wrong or has expired", "OTP_REQUIRED", newUser);
                return;
            }
            signIn.otpVerified = true;
            signIn.otp = null;
            // A known user is sent an OTP only to recover a forgotten passcode: a new one is asked for then too.
            if (passcode == null) {
                step(exchange, key, "Choose a passcode", "PASSCODE_REQUIRED", newUser);
            } else {
                issueCode(exchange, user(signIn.phone), form, newUser);
            }
            return;
        }
        if (passcode != null) {
            // A known user who verified an OTP in this sign-in sets a new passcode (a forgotten one recovered).
            if (!newUser && !signIn.otpVerified) {
                if (signIn.passcodeTries >= MAX_PASSCODE_TRIES) {
                    step(exchange, key, "Too many wrong passcodes", "PASSCODE_RETRY_EXCEEDED", false);
                } else if (passcode.equals(existing.get("passcode"))) {
                    signIn.passcodeTries = 0;
                    issueCode(exchange, existing, form, false);
                } else {
                    signIn.passcodeTries++;
                    step(exchange, key, signIn.passcodeTries >= MAX_PASSCODE_TRIES ? "Too many wrong passcodes" : "The passcode is wrong",
                            signIn.passcodeTries >= MAX_PASSCODE_TRIES ? "PASSCODE_RETRY_EXCEEDED" : "PASSCODE_REQUIRED", false);
                }
                return;
            }
            if (signIn.otpVerified) {
                Map<String, Object> user = user(signIn.phone);
                user.put("passcode", passcode);
                issueCode(exchange, user, form, true);
                return;
            }
        }
        if (channel != null) {
            sendOtp(signIn, channel);
            step(exchange, key, "An OTP was sent by " + channel, "OTP_REQUIRED", newUser);
        } else if (!newUser) {
            step(exchange, key, "Enter your passcode", "PASSCODE_REQUIRED", false);
        } else if ("true".equals(form.get("ask_for_otp_channel"))) {
            step(exchange, key, "Choose where to receive the OTP", "OTP_CHANNEL_REQUIRED", true);
        } else {
            sendOtp(signIn, "SMS");
            step(exchange, key, "An OTP was sent by SMS", "OTP_REQUIRED", true);
        }
    }

    private void resendOtp(HttpExchange exchange, Map<String, String> form) throws IOException {
        SignIn signIn = form.get("session_id") == null ? null : signIns.get(form.get("session_id"));
        if (signIn == null || signIn.phone == null) {
            step(exchange, null, "No sign-in is under way for this session", "PHONE_REQUIRED", null);
            return;
        }
        if (otpLimitReached(exchange, signIn.phone)) return;
        sendOtp(signIn, form.getOrDefault("otp_channel", "SMS"));
        Http.sendJson(exchange, 200, Http.JSON.createObjectNode());
    }

    /** The captcha page the phone step shows (captchaUrl, when the config's flag does not disable it): passed at once. */
    private void captcha(HttpExchange exchange) throws IOException {
        String page = "<html><body><script>Android.onTurnstileSuccess('standin-captcha-" + randomToken(12) + "');</script></body></html>";
        Http.send(exchange, 200, "text/html; charset=utf-8", page.getBytes(StandardCharsets.UTF_8));
    }

    /** Answers 429 otp_limitation_exceeded when [phone] has had its OTPs. */
    private boolean otpLimitReached(HttpExchange exchange, String phone) throws IOException {
        if (otpCounts.getOrDefault(phone, 0) < MAX_OTPS) return false;
        ObjectNode body = Http.error("Too many OTPs were sent to this number");
        body.put("error", "otp_limitation_exceeded");
        Http.sendJson(exchange, 429, body);
        return true;
    }

    private void sendOtp(SignIn signIn, String channel) {
        signIn.otp = String.format("%06d", random.nextInt(1_000_000));
        sentOtps.put(signIn.phone, signIn.otp);
        otpCounts.merge(signIn.phone, 1, Integer::sum);
        System.out.println("[stand-in identity] OTP for " + signIn.phone + " (" + channel + "): " + signIn.otp);
    }

    /**
     * A missing step: 400 with the step and what the server knows of the user. The message carries
     * the sign-in session's id, which the app sends back as session_id (the text when there is none).
     */
    private static void step(HttpExchange exchange, String session, String text, String nextStep, Boolean newUser) throws IOException {
        ObjectNode body = Http.error(session != null ? session : text);
        body.put("error", "authorization_required");
        body.put("error_description", text);
        body.put("nextStep", nextStep);
        if (newUser != null) body.putObject("sessionNote").put("isNewUser", newUser);
        Http.sendJson(exchange, 400, body);
    }

    private void issueCode(HttpExchange exchange, Map<String, Object> user, Map<String, String> form, boolean newUser) throws IOException {
        String code = randomToken(24);
        codes.put(code, new Grant(user, form.get("code_challenge"), form.get("code_challenge_method"), newUser));
        ObjectNode body = Http.JSON.createObjectNode();
        body.put("authorization_code", code);
        body.putObject("session_note").put("isNewUser", newUser);
        Http.sendJson(exchange, 200, body);
    }

    private Map<String, Object> user(String phone) {
        return users.computeIfAbsent(phone, p -> {
            Map<String, Object> user = new LinkedHashMap<>();
            user.put("id", "user-" + Math.abs(p.hashCode()));
            user.put("phoneNumber", p);
            user.put("fullName", "Viewer " + p.substring(Math.max(0, p.length() - 4)));
            user.put("tier", "STANDARD");
            user.put("gender", "UNSPECIFIED");
            return user;
        });
    }

    // ---- device code (sign-in by QR code) ----

    private void deviceCode(HttpExchange exchange, Map<String, String> form) throws IOException {
        String deviceCode = randomToken(24);
        String userCode = String.format("%08d", random.nextInt(100_000_000));
        deviceCodes.put(deviceCode, new DeviceCode(userCode, Instant.now().getEpochSecond() + 600));
        String verification = Http.base(exchange) + "/api/identity/v1/device";
        System.out.println("[stand-in identity] device code " + userCode + ": open " + verification + "?user_code=" + userCode + " to approve it");
        ObjectNode body = Http.JSON.createObjectNode();
        body.put("device_code", deviceCode);
        body.put("user_code", userCode);
        body.put("verification_uri", verification);
        body.put("verification_uri_complete", verification + "?user_code=" + userCode);
        body.put("expires_in", 600);
        body.put("interval", 5);
        Http.sendJson(exchange, 200, body);
    }

    /** Opening the verification URL approves the code, for the phone given (or the data file's first user). */
    private void approveDevice(HttpExchange exchange, Map<String, String> query) throws IOException {
        String userCode = query.get("user_code");
        for (DeviceCode code : deviceCodes.values()) {
            if (code.userCode.equals(userCode) && code.expires > Instant.now().getEpochSecond()) {
                String phone = query.get("phone");
                code.approvedBy = phone != null ? user(phone) : users.values().iterator().next();
                Http.send(exchange, 200, "text/plain; charset=utf-8",
                        ("Signed in as " + code.approvedBy.get("fullName") + ". Go back to the TV.\n").getBytes(StandardCharsets.UTF_8));
                return;
            }
        }
        Http.send(exchange, 404, "text/plain; charset=utf-8", "Unknown or expired code.\n".getBytes(StandardCharsets.UTF_8));
    }

    // ---- tokens ----

    private void token(HttpExchange exchange, Map<String, String> form) throws IOException {
        String grant = form.getOrDefault("grant_type", "");
        switch (grant) {
            case "urn:ietf:params:oauth:grant-type:device_code" -> {
                DeviceCode code = deviceCodes.get(form.getOrDefault("device_code", ""));
                if (code == null || code.expires <= Instant.now().getEpochSecond()) {
                    oauthError(exchange, "expired_token", "The device code is unknown or expired");
                } else if (code.approvedBy == null) {
                    oauthError(exchange, "authorization_pending", "The user has not approved the code yet");
                } else {
                    deviceCodes.remove(form.get("device_code"));
                    tokens(exchange, code.approvedBy);
                }
            }
            case "authorization_code" -> {
                Grant granted = codes.remove(form.getOrDefault("code", ""));
                if (granted == null) {
                    oauthError(exchange, "invalid_grant", "The authorization code is unknown or used");
                } else if (granted.challenge() != null && !granted.challenge().equals(challengeOf(form.get("code_verifier"), granted.method()))) {
                    oauthError(exchange, "invalid_grant", "The code verifier does not match the code challenge");
                } else {
                    tokens(exchange, granted.user());
                }
            }
            case "refresh_token" -> {
                Map<String, Object> user = refreshTokens.remove(form.getOrDefault("refresh_token", ""));
                if (user == null) oauthError(exchange, "invalid_grant", "The refresh token is unknown or revoked");
                else tokens(exchange, user);
            }
            default -> oauthError(exchange, "unsupported_grant_type", "Unsupported grant type: " + grant);
        }
    }

    private static String challengeOf(String verifier, String method) {
        if (verifier == null) return null;
        if (!"S256".equalsIgnoreCase(method)) return verifier;
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(verifier.getBytes(StandardCharsets.US_ASCII));
            return Base64.getUrlEncoder().withoutPadding().encodeToString(digest);
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    private void tokens(HttpExchange exchange, Map<String, Object> user) throws IOException {
        String access = jwt(user, ACCESS_SECONDS, "Bearer");
        String refresh = jwt(user, REFRESH_SECONDS, "Refresh");
        accessTokens.put(access, user);
        refreshTokens.put(refresh, user);
        ObjectNode body = Http.JSON.createObjectNode();
        body.put("access_token", access);
        body.put("expires_in", ACCESS_SECONDS);
        body.put("refresh_expires_in", REFRESH_SECONDS);
        body.put("refresh_token", refresh);
        body.put("token_type", "Bearer");
        body.put("scope", "openid profile");
        Http.sendJson(exchange, 200, body);
    }

    /** A signed JWT naming the user (sub, phone_number, name), as the real server's tokens do. */
    private String jwt(Map<String, Object> user, long seconds, String type) {
        long now = Instant.now().getEpochSecond();
        Map<String, Object> claims = new LinkedHashMap<>();
        claims.put("jti", randomToken(12));
        claims.put("typ", type);
        claims.put("sub", user.get("id"));
        claims.put("phone_number", user.get("phoneNumber"));
        claims.put("name", user.get("fullName"));
        claims.put("iat", now);
        claims.put("exp", now + seconds);
        try {
            Base64.Encoder base64 = Base64.getUrlEncoder().withoutPadding();
            String unsigned = base64.encodeToString("{\"alg\":\"HS256\",\"typ\":\"JWT\"}".getBytes(StandardCharsets.UTF_8))
                    + "." + base64.encodeToString(Http.JSON.writeValueAsBytes(claims));
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(signingKey, "HmacSHA256"));
            return unsigned + "." + base64.encodeToString(mac.doFinal(unsigned.getBytes(StandardCharsets.US_ASCII)));
        } catch (IOException | GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void oauthError(HttpExchange exchange, String error, String description) throws IOException {
        ObjectNode body = Http.error(description);
        body.put("error", error);
        body.put("error_description", description);
        Http.sendJson(exchange, 400, body);
    }

    private void logout(HttpExchange exchange, Map<String, String> form) throws IOException {
        Map<String, Object> user = refreshTokens.remove(form.getOrDefault("refresh_token", ""));
        if (user != null) accessTokens.values().removeIf(owner -> owner == user);
        Http.sendEmpty(exchange, 204);
    }

    private void profile(HttpExchange exchange) throws IOException {
        String token = Http.bearer(exchange);
        Map<String, Object> user = token == null ? null : accessTokens.get(token);
        if (user == null) {
            Http.unauthorized(exchange, "Unauthorized");
            return;
        }
        Map<String, Object> profile = new LinkedHashMap<>(user);
        profile.remove("passcode");
        profile.put("avatarURL", Http.base(exchange) + "/media/images/" + user.get("id") + "/avatarURL.png");
        Http.sendJson(exchange, 200, profile);
    }

    private String randomToken(int bytes) {
        byte[] token = new byte[bytes];
        random.nextBytes(token);
        return Base64.getUrlEncoder().withoutPadding().encodeToString(token);
    }

    private static String blankToNull(String value) {
        return value == null || value.isBlank() ? null : value;
    }
}

/*
 * Part of the backend stand-in: who is asking. A signed-in user (by bearer token), else the guest
 * the app names by its anonymous id or device id; what a viewer likes, saves or watched is kept
 * under key().
 */
package standin;

import java.util.Map;

record Viewer(Map<String, Object> user, String anonymousId, String deviceId, String base) {
    String key() {
        if (user != null) return "user:" + user.get("id");
        if (anonymousId != null && !anonymousId.isBlank()) return "anon:" + anonymousId;
        if (deviceId != null && !deviceId.isBlank()) return "device:" + deviceId;
        return "guest";
    }
}

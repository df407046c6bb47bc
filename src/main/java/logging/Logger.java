package logging;

import app.subscription3.ComposeHelpersKt;

/** The SDK's logger as its Java side names it; each level goes through the SDK's log functions. */
public final class Logger {
    private Logger() {
    }

    public static void logError(String tag, String message) {
        ComposeHelpersKt.logError(tag, message);
    }

    public static void logInfo(String tag, String message) {
        ComposeHelpersKt.logInfo(tag, message);
    }

    public static void logDebug(String tag, String message) {
        ComposeHelpersKt.logDebug(tag, message);
    }

    public static void logVerbose(String tag, String message) {
        ComposeHelpersKt.logVerbose(tag, message);
    }
}

/*
 * Keeps device-related GraphQL operations as constant strings: a query for devices currently
 * watching and their user, a device upsert, and a validation mutation.
 */
package app.config5;

import kotlin.text.StringsKt;

public abstract  class DeviceQueries {
    /**
     * The selection lines start at column zero, so the smallest common indent is zero and
     * trimIndent removes only the blank first and last lines.
     */
    public static final String currentWatchingDevicesQuery = StringsKt.trimIndent("\n    query currentWatchingDevices {\n        currentWatchingDevices {\n            \ndevices {\n\nid\nname\ntimezone\nlanguage\nos\nosVersion\nscreenWidth\nscreenHeight\nmanufacturer\nmodel\ntype\n\n}\nuser {\n\nid\nfullName\n\n}\n\n        }\n    }\n    ");

    public static final String upsertDeviceMutation = "mutation upsertDevice(\n    $device: DeviceInput!\n) {\n    upsertDevice(\n        device: $device\n    )\n}";

    public static final String validateKplusMutation = StringsKt.trimIndent("\n    mutation validateKplus {\n        validateKplus {\n            \nisValid\ncurrentDevices {\n\nid\nname\ntimezone\nlanguage\nos\nosVersion\nscreenWidth\nscreenHeight\nmanufacturer\nmodel\ntype\n\n}\n\n        }\n    }\n    ");
}

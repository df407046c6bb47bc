package app.remote

import app.content2.RemoteConfigManager

/** Reads the remote config through [dataSource]; [kind] tells the callers' uses apart. */
class RemoteConfigReader(val dataSource: RemoteConfigManager, val kind: Int)

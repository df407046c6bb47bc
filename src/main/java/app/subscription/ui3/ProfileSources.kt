package app.subscription.ui3

import app.adapter.MultiAdapter
import app.content2.DeviceRepository

/** The one-argument adapter the component builds over the device repository (slot 6): the devices watching on the account. */
internal suspend fun MultiAdapter.fetch(): Result<Any?> = (tracker as DeviceRepository).getDevices()

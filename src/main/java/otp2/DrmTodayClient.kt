package otp2

/**
 * Hilt's injector entry point of OtpChannelsSelectionFragment, which the fragment component implements. The fragment has
 * no injected members: injection only checks that the component is one.
 */
interface DrmTodayClient

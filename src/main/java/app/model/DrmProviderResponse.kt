package app.model

/** The DRM provider response (DrmToday or OnDrm) under the names callers use. */
typealias DrmProviderResponse = PlanTypeSerializable

typealias AuthenticationProvider = PlanTypeSerializable

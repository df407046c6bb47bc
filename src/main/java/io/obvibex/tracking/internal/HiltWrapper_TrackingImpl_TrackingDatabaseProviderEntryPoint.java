/*
 * Adds no members of its own and only inherits TrackingImpl.TrackingDatabaseProviderEntryPoint.
 */
package io.obvibex.tracking.internal;

public interface HiltWrapper_TrackingImpl_TrackingDatabaseProviderEntryPoint extends TrackingImpl.TrackingDatabaseProviderEntryPoint {
}

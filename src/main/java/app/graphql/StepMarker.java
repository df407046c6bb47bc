package app.graphql;

/**
 * Marker interface.
 */
public interface StepMarker extends EndChannelWatchSessionApi {
}

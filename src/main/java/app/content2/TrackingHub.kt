/*
 * Pairs a coroutine scope with the service the tracking functions call.
 */
package app.content2

import kotlinx.coroutines.CoroutineScope as AppScope
import app.graphql.StepMarker

class TrackingHub(val scope: AppScope, val trackingService: StepMarker)

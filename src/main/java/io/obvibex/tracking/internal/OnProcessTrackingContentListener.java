/*
 * Callback with two methods in the suspend calling convention; each takes a list and a trailing
 * Continuation, one for ContentTrackingModel items and one for homepage BlockTrackingModel items.
 */
package io.obvibex.tracking.internal;

import kotlin.coroutines.Continuation;

import tracking.model.BlockTrackingModel;
import tracking.model.ContentTrackingModel;

import java.util.List;

public interface OnProcessTrackingContentListener {
   Object onSendingContentToService(List<ContentTrackingModel> contents, Continuation continuation);

   Object onSendingHomepageBlockToService(List<BlockTrackingModel> blocks, Continuation continuation);
}

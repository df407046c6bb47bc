/*
 * Contract for a tracking processor: every method except setOnProcessListener takes a trailing
 * Continuation and returns Object, following the suspend calling convention. It covers starting
 * and stopping tracking by id and ContentType2, recording block events, filtering pending content
 * and blocks, force-sending what remains, and clearing everything. setOnProcessListener registers
 * an OnProcessTrackingContentListener.
 */
package io.obvibex.tracking.internal;

import app.content.ContentType2;

import kotlin.coroutines.Continuation;

import app.tracking.TrackingContentType;
import app.tracking.TrackingEventType;

import tracking.model.ContentTrackingModel;

import java.util.List;

public interface TrackingContentProcessor {
   Object clearAllTrackingContentAndBlock(Continuation continuation);

   Object filterAndHandleAvailableTrackingBlock(Continuation continuation);

   Object filterAndHandleAvailableTrackingContent(List<ContentTrackingModel> contents, Continuation continuation);

   /**
    * The only method whose Continuation is typed, so it completes with a Boolean.
    */
   Object forceSendRemainTrackingBlock(Continuation<? super Boolean> continuation);

   Object forceSendRemainTrackingContent(Continuation continuation);

   Object initProcessTracking(Continuation continuation);

   void setOnProcessListener(OnProcessTrackingContentListener listener);

   Object startTracking(String id, ContentType2 type, Continuation continuation);

   Object stopTracking(String id, ContentType2 type, Continuation continuation);

   Object stopTrackingAll(Continuation continuation);

   /**
    * Takes the block id together with a content type and an event type, both from app.tracking.
    */
   Object trackingBlock(String blockId, TrackingContentType contentType, TrackingEventType eventType, Continuation continuation);
}

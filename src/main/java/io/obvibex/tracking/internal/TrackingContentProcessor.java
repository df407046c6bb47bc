package io.obvibex.tracking.internal;

import app.content.ContentType2;

import M7.c_2;

import tracking.block.TrackingContentType;
import tracking.block.TrackingEventType;

import tracking.model.ContentTrackingModel;

import java.util.List;

/**
 * Every member except setOnProcessListener takes a trailing continuation and returns Object.
 */
public interface TrackingContentProcessor {
   Object clearAllTrackingContentAndBlock(c_2 continuation);

   Object filterAndHandleAvailableTrackingBlock(c_2 continuation);

   Object filterAndHandleAvailableTrackingContent(List<ContentTrackingModel> contents, c_2 continuation);

   Object forceSendRemainTrackingBlock(c_2 continuation);

   Object forceSendRemainTrackingContent(c_2 continuation);

   Object initProcessTracking(c_2 continuation);

   /**
    * This listener receives the content and block lists through its two callbacks.
    */
   void setOnProcessListener(OnProcessTrackingContentListener listener);

   Object startTracking(String id, ContentType2 type, c_2 continuation);

   Object stopTracking(String id, ContentType2 type, c_2 continuation);

   Object stopTrackingAll(c_2 continuation);

   Object trackingBlock(String blockId, TrackingContentType contentType, TrackingEventType eventType, c_2 continuation);
}

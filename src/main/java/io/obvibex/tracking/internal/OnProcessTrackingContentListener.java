package io.obvibex.tracking.internal;

import M7.c_2;

import tracking.model.BlockTrackingModel;
import tracking.model.ContentTrackingModel;

import java.util.List;

/**
 * Installed through TrackingContentProcessor.setOnProcessListener; each callback receives one
 * whole list.
 */
public interface OnProcessTrackingContentListener {
   Object onSendingContentToService(List<ContentTrackingModel> contents, c_2 continuation);

   Object onSendingHomepageBlockToService(List<BlockTrackingModel> blocks, c_2 continuation);
}

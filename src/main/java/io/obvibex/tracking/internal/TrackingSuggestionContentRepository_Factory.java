/*
 * Builds TrackingSuggestionContentRepository objects from two d_2 providers, one for a StepMarker
 * tracking service and one for a TrackingContentProcessor. The create overload that takes a_2
 * values keeps any argument already implementing d_2 and wraps the others in e_2, then defers to
 * the d_2 overload. get asks each provider on every call and passes both results to newInstance,
 * so the factory holds no built instance.
 */
package io.obvibex.tracking.internal;

import H7.a_2;
import app.graphql.StepMarker;
import app.inject.d_2;
import app.inject.e_2;

public final class TrackingSuggestionContentRepository_Factory implements d_2 {
   private final d_2 trackingContentProcessorProvider;
   private final d_2 trackingServiceProvider;

   public TrackingSuggestionContentRepository_Factory(final d_2 trackingServiceProvider, final d_2 trackingContentProcessorProvider) {
      this.trackingServiceProvider = trackingServiceProvider;
      this.trackingContentProcessorProvider = trackingContentProcessorProvider;
   }

   /**
    * Example: a provider that is already a d_2 is used as is, while a plain a_2 is first wrapped
    * in an e_2.
    */
   public static TrackingSuggestionContentRepository_Factory create(final a_2 trackingService, final a_2 trackingContentProcessor) {
      d_2 serviceProvider;
      if (trackingService instanceof d_2) {
         serviceProvider = (d_2) trackingService;
      } else {
         serviceProvider = new e_2(trackingService);
      }

      d_2 processorProvider;
      if (trackingContentProcessor instanceof d_2) {
         processorProvider = (d_2) trackingContentProcessor;
      } else {
         processorProvider = new e_2(trackingContentProcessor);
      }

      // Both locals are typed d_2 here, so this call resolves to the overload below rather than
      // back into this one.
      return create(serviceProvider, processorProvider);
   }

   public static TrackingSuggestionContentRepository_Factory create(final d_2 trackingServiceProvider, final d_2 trackingContentProcessorProvider) {
      return new TrackingSuggestionContentRepository_Factory(trackingServiceProvider, trackingContentProcessorProvider);
   }

   /**
    * Builds straight from the two dependencies with no provider involved; get uses it after
    * resolving both.
    */
   public static TrackingSuggestionContentRepository newInstance(final StepMarker trackingService, final TrackingContentProcessor trackingContentProcessor) {
      return new TrackingSuggestionContentRepository(trackingService, trackingContentProcessor);
   }

   @Override
   public TrackingSuggestionContentRepository get() {
      // Each provider result is cast; a provider that yields another type makes get throw
      // ClassCastException.
      return newInstance((StepMarker)this.trackingServiceProvider.get(), (TrackingContentProcessor)this.trackingContentProcessorProvider.get());
   }
}

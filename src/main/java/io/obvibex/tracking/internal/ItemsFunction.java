/*
 * One-argument function over a captured list: it casts its input to LogData and returns
 * TrackingImpl.isLogInList for that list.
 */
package io.obvibex.tracking.internal;

import tracking.model.LogData;

import X7.c_2;

import java.util.ArrayList;

public final class ItemsFunction implements c_2 {
   public final ArrayList items;

   public ItemsFunction(ArrayList items) {
      this.items = items;
   }

   @Override
   public final Object invoke(Object it) {
      // An input that is not a LogData fails the cast with ClassCastException.
      return TrackingImpl.isLogInList(this.items, (LogData) it);
   }
}

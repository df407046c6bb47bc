/*
 * Wraps a source flow and, when collected, hands the downstream collector to the source inside a
 * FlowMappingCollector. The int given to that collector is picked from offset, and offset is set
 * once in the constructor.
 */
package app.flow4;

import M7.c_2;
import N7.a_2;
import app.flow5.e0_2;
import app.flow5.k;
import app.flow5.l_2;

public final class OffsetFlow implements k {
   public final int offset;
   public final e0_2 source;

   public OffsetFlow(e0_2 flow, int offset) {
      this.offset = offset;
      this.source = flow;
   }

   @Override
   public final Object collect(l_2 collector, c_2 completion) {
      // Offset 0 selects 0 and offset 1 selects 10; every other value, negatives included, takes
      // the default and selects 17, so offset 5 gives 17.
      switch (this.offset) {
         case 0: {
            FlowMappingCollector mapping = new FlowMappingCollector(collector, 0);
            // Whatever source.collect returns is passed back to the caller.
            return this.source.collect(mapping, completion);
         }
         case 1: {
            FlowMappingCollector mapping = new FlowMappingCollector(collector, 10);
            // Like the case above, the source's return value, including a suspension marker, goes
            // straight back to the caller.
            return this.source.collect(mapping, completion);
         }
         default: {
            FlowMappingCollector mapping = new FlowMappingCollector(collector, 17);
            return this.source.collect(mapping, completion);
         }
      }
   }
}

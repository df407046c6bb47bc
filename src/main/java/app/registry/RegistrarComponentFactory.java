/*
 * Adapts two Firebase registrar callbacks to the ComponentFactory interface: the kind fixed at
 * construction picks the one create calls, and that call gets the stored target along with the
 * container Firebase passes in.
 */
package app.registry;

import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.ComponentFactory;
import com.google.firebase.components.Qualified;
import com.google.firebase.crashlytics.CrashlyticsRegistrar;
import com.google.firebase.perf.FirebasePerfRegistrar;

public final class RegistrarComponentFactory implements ComponentFactory {
   public final int kind;
   public final Object target;

   public RegistrarComponentFactory(Object target, int kind) {
      this.kind = kind;
      this.target = target;
   }

   // kind 0 builds the performance component, any other kind the Crashlytics one
   @Override
   public Object create(ComponentContainer container) {
      switch (this.kind) {
         case 0:
            // The target must be a Qualified for kind 0, and a CrashlyticsRegistrar for any other
            // kind; otherwise the cast throws ClassCastException.
            return FirebasePerfRegistrar.b((Qualified) this.target, container);
         default:
            return CrashlyticsRegistrar.a((CrashlyticsRegistrar) this.target, container);
      }
   }
}

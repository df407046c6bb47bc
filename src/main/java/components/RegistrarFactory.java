/*
 * Component factory for Firebase registration that dispatches on kind to one static builder per
 * registrar, handing over the container from which the builder obtains its dependencies. Kinds 0
 * through 11 each map to one method. Every other value, including negatives and 12 or more,
 * reaches FirebaseSessionsRegistrar.a.
 */
package components;

import com.google.firebase.abt.component.AbtRegistrar;
import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.ComponentFactory;
import com.google.firebase.concurrent.ExecutorsRegistrar;
import com.google.firebase.datatransport.TransportRegistrar;
import com.google.firebase.installations.FirebaseInstallationsRegistrar;
import com.google.firebase.perf.FirebasePerfRegistrar;
import com.google.firebase.platforminfo.DefaultUserAgentPublisher;
import com.google.firebase.sessions.FirebaseSessionsRegistrar;

public final class RegistrarFactory implements ComponentFactory {
    /**
     * Fixed at construction, so one instance is needed per builder; its value must match the case
     * labels in create.
     */
    public final int kind;

    public RegistrarFactory(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object create(ComponentContainer container) {
        switch (kind) {
            case 0:  return AbtRegistrar.a(container);
            case 1:  return TransportRegistrar.c(container);
            case 2:  return TransportRegistrar.b(container);
            case 3:  return TransportRegistrar.a(container);
            case 4:  return FirebasePerfRegistrar.a(container);
            case 5:  return ExecutorsRegistrar.g(container);
            case 6:  return ExecutorsRegistrar.e(container);
            case 7:  return ExecutorsRegistrar.a(container);
            case 8:  return ExecutorsRegistrar.d(container);
            case 9:  return FirebaseInstallationsRegistrar.a(container);
            case 10: return DefaultUserAgentPublisher.a(container);
            case 11: return FirebaseSessionsRegistrar.b(container);
            default: return FirebaseSessionsRegistrar.a(container);
        }
    }
}

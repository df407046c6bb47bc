/*
 * Firebase component factory that hands creation to one of two library helpers, chosen by kind,
 * and passes each the stored string, the stored object and the container.
 */
package app.firebase.wiring;

import com.google.firebase.components.Component;
import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.ComponentFactory;
import com.google.firebase.platforminfo.LibraryVersionComponent;
import com.google.firebase.tracing.ComponentMonitor;

public final class DelegatingComponentFactory implements ComponentFactory {
    // 0 delegates to ComponentMonitor, anything else to LibraryVersionComponent
    public final int kind;
    /**
     * Must be a LibraryVersionComponent.VersionExtractor when kind is nonzero and a Component when
     * kind is 0, or the cast in create throws ClassCastException.
     */
    public final Object name;
    public final String module;

    public DelegatingComponentFactory(String str, Object obj, int i10) {
        this.kind = i10;
        this.module = str;
        this.name = obj;
    }

    @Override
    public final Object create(ComponentContainer componentContainer) {
        int i10 = this.kind;
        if (i10 != 0) {
            return LibraryVersionComponent.a(this.module, (LibraryVersionComponent.VersionExtractor) this.name, componentContainer);
        }
        return ComponentMonitor.a(this.module, (Component) this.name, componentContainer);
    }
}

/*
 * Abstract base whose single method turns a List into an I8.b_2, with subclasses supplying the
 * logic.
 */
package app.error;

import java.util.List;

public abstract class SerializerFactory {
    public abstract I8.b_2 createSerializer(List list);
}

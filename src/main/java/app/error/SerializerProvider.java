/*
 * Abstract contract with two methods: one builds an I8.b_2 from a KClassInfo and a List, and the
 * other wraps a value for a KClassInfo.
 */
package app.error;

import java.util.List;

import app.reflect.KClassInfo;

public abstract class SerializerProvider {
    public abstract I8.b_2 createSerializer(KClassInfo kClass, List list);

    public abstract I8.b_2 wrapSerializer(Object value, KClassInfo kClass);
}

/*
 * Action0 that computes one of three values for a SerializerOwner, chosen by kind. Kind 0 gives
 * the child serializers and kind 1 the type-parameter descriptors. Other kinds give descriptors
 * built from the array held in the owner's descriptorLazy. Kinds 0 and 1 tolerate a missing
 * generated serializer; other kinds depend on descriptorLazy being usable.
 */
package app.json.strategy;

import java.util.ArrayList;

import descriptors.TypeDescriptor;
import app.functions.Action0;

public final class LazySerializerSupplier implements Action0 {
    // Selects which of the merged lazy bodies invoke() runs.
    public final int kind;
    public final SerializerOwner owner;

    public LazySerializerSupplier(SerializerOwner owner, int type) {
        this.kind = type;
        this.owner = owner;
    }

    @Override
    public final Object invoke() {
        int i = 0;
        switch (this.kind) {
            case 0:
                SerializerOwner serializerOwner = this.owner;
                GeneratedSerializer generatedSerializer = serializerOwner.generatedSerializer;
                // A missing generated serializer and a null array both fall back to the shared
                // empty array, so a null from childSerializers() is not passed on.
                if (generatedSerializer != null) {
                    I8.b_2[] serializers = generatedSerializer.childSerializers();
                    if (serializers != null) {
                        return serializers;
                    }
                }
                return SerialExceptions.EMPTY_SERIALIZERS;
            case 1:
                SerializerOwner serializerOwner2 = this.owner;
                GeneratedSerializer generatedSerializer2 = serializerOwner2.generatedSerializer;
                // Stays null when there is no generated serializer or it reports no parameters,
                // and createTypeParameterDescriptors then receives that null.
                ArrayList types = null;
                if (generatedSerializer2 != null) {
                    I8.b_2[] parameters = generatedSerializer2.typeParametersSerializers();
                    if (parameters != null) {
                        // Sized to the parameter count, with one descriptor added per serializer
                        // in order; for example, two parameters give a list of two descriptors.
                        types = new ArrayList(parameters.length);
                        int length = parameters.length;
                        while (i < length) {
                            I8.b_2 serializer = parameters[i];
                            types.add(serializer.getDescriptor());
                            i++;
                        }
                    }
                }
                return SerialExceptions.createTypeParameterDescriptors(types);
            default:
                SerializerOwner serializerOwner3 = this.owner;
                // The cast requires descriptorLazy's value to be a TypeDescriptor array; any other
                // type throws ClassCastException.
                return SerialExceptions.computeDescriptors(serializerOwner3, (TypeDescriptor[]) ((I7.g_2) serializerOwner3.descriptorLazy).getValue());
        }
    }
}

/*
 * Hands out the shared CastDataSerializer instance as a kotlinx KSerializer.
 */
package app.cast;

import kotlinx.serialization.KSerializer;

public final class SerializerHolder {
	public final KSerializer serializer() {
		return CastDataSerializer.INSTANCE;
	}
}

package app.cast;

import I8.b_2;

public final class SerializerHolder {
	/**
	 * Every call returns the same CastDataSerializer.INSTANCE.
	 */
	public final b_2 serializer() {
		return CastDataSerializer.INSTANCE;
	}
}

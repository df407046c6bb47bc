package app.constants;

import identity.IdFactory;
import values.ValueFactory;

import app.json.element.OtherValue;

public abstract class ConstantHolder {

    /**
     * Shared value built once at class load from a ValueFactory with argument 29.
     */
    public static final OtherValue instance = IdFactory.create(new ValueFactory(29));
}

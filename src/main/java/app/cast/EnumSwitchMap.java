package app.cast;

import app.model.EntryType;

public abstract class EnumSwitchMap {
	// maps enum ordinals to switch case labels
	public static final int[] $SwitchMap$app$model$EntryType;

	static {
		int[] mapping = new int[EntryType.values().length];
		try {
			// Ordinal 5 maps to case 1, and all other ordinals stay 0. The catch keeps the map
			// usable even if it fails.
			mapping[5] = 1;
		} catch (NoSuchFieldError e) {
		}
		$SwitchMap$app$model$EntryType = mapping;
	}
}

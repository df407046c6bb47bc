/*
 * Plain holder of a name, a value and an enabled flag; the empty constructor leaves all three at
 * defaults.
 */
package app.media2;

public final class NamedOption {
	public String name;
	public String value;
	public boolean enabled;

	public NamedOption(String selectedResolution, String bitrate, boolean enabled) {
		this.name = selectedResolution;
		this.enabled = enabled;
		this.value = bitrate;
	}

	public NamedOption() {
	}
}

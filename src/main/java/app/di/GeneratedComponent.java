package app.di;

/**
 * Marks the app's components; Hilt's managers hand them out as GeneratedComponent.
 */
public interface GeneratedComponent extends dagger.hilt.internal.GeneratedComponent {
}

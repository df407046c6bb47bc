/*
 * A Transform that ignores its input and returns the companion's DEFAULT state.
 */
package app.subscription4;

public final class EmptyStateMapper implements Transform {
    @Override
    public final SelectPlanUiState reduce(SelectPlanUiState state) {
        return SelectPlanUiState.Companion.getDEFAULT();
    }
}

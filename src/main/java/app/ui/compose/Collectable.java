/*
 * Contract for running a suspend lambda against a SourceReader, implemented by StateHolder.
 */
package app.ui.compose;

public interface Collectable {
    Object collectWith(SourceReader sourceReader, O7.j_2 suspendLambda);
}

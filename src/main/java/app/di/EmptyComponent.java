package app.di;

/**
 * Declares no members and only marks implementers as Y6.f_2 and b7.a_2.
 */
public abstract class EmptyComponent implements Y6.f_2, b7.a_2 {
}

package app.listener;

/** Called once with the value of a completed future, or with its failure. */
public interface ResultListener {
    void onResult(Object value, Throwable error);
}

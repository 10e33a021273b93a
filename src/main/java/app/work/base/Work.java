package app.work.base;

import io.reactivex.Observable;

/**
 * Name identifies a Work for de-duplication. Priority sets queue order, and group is matched
 * against the alive flag.
 */
public interface Work {
    String getName();

    int getPriority();

    int getGroup();

    /**
     * Each call should return a fresh cold Observable that does the work when subscribed.
     */
    Observable<Boolean> build();
}

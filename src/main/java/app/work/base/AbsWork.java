package app.work.base;

import app.alive.AliveConfig;
import app.log.AppLogger;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

/**
 * 抽离Work的通用逻辑
 */
public abstract class AbsWork implements Work, Comparable<AbsWork> {

    /**
     * Set while the built Observable is active, and cleared on completion or error.
     */
    public boolean running;

    public abstract Observable<Boolean> doWork();

    @Override
    public Observable<Boolean> build() {
        return doWork()
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        if (AliveConfig.DEBUG) {
                            AppLogger.logDebug("PU@Alive#AbsWork", AbsWork.this.getClass().getSimpleName() + " run");
                        }
                        running = true;
                    }
                })
                .doOnComplete(new Action() {
                    @Override
                    public void run() throws Exception {
                        running = false;
                    }
                }).doOnError(new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        running = false;
                    }
                });
    }

    /**
     * Two Works are equal when they are the same class with the same name, so a queue never holds
     * two of them at once.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        AbsWork absWork = (AbsWork) obj;
        return getName().equals(absWork.getName());
    }

    @Override
    public int compareTo(AbsWork work) {
        return work.getPriority() - this.getPriority();
    }

}

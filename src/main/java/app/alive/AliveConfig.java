package app.alive;

import android.os.Handler;

import app.event.EventListener;
import app.work.alive.CheckAliveWork;
import app.work.base.Work;

import java.util.ArrayList;
import java.util.List;

/**
 * Configuration of the keep-alive framework, built by a ComponentRegistry.
 */
public class AliveConfig {

    /**
     * The framework's one debug flag, set by ComponentRegistry.setDebug.
     */
    public static boolean DEBUG;

    /**
     * Copied from the registry when built, so later registry setters do not change this config.
     */
    public final boolean enabled;
    public final EventListener eventListener;
    /**
     * CheckAliveWork is always first and the registered worker, if any, second; the list stays
     * mutable through getWorkClasses.
     */
    public final List<Class<? extends Work>> workClasses = new ArrayList<>();
    public final Handler handler;

    public AliveConfig(ComponentRegistry registry) {
        enabled = registry.enabled;
        eventListener = registry.eventListener;
        handler = registry.handler;
        // CheckAliveWork always runs; the registered worker class runs beside it.
        workClasses.add(CheckAliveWork.class);
        if (registry.workerClass != null) {
            workClasses.add(registry.workerClass);
        }
    }

    public EventListener getEventListener() {
        return eventListener;
    }

    public List<Class<? extends Work>> getWorkClasses() {
        return workClasses;
    }

    public Handler getHandler() {
        return handler;
    }

    /**
     * Implemented by the Application, which registers its components.
     */
    public interface ComponentProvider {
        ComponentRegistry getComponentRegistry();
    }

    public static class ComponentRegistry {
        public boolean enabled;
        public EventListener eventListener;
        public Class<? extends Work> workerClass;
        public Handler handler;

        /**
         * Writes the static DEBUG at once, not at build, so it affects every config in the
         * process.
         */
        public ComponentRegistry setDebug(boolean debug) {
            DEBUG = debug;
            return this;
        }

        public ComponentRegistry setEnabled(boolean enabled) {
            this.enabled = enabled;
            return this;
        }

        public ComponentRegistry setEventListener(EventListener eventListener) {
            this.eventListener = eventListener;
            return this;
        }

        public ComponentRegistry setWorkerClass(Class<? extends Work> workerClass) {
            this.workerClass = workerClass;
            return this;
        }

        public ComponentRegistry setHandler(Handler handler) {
            this.handler = handler;
            return this;
        }

        /**
         * eventListener and handler may still be null here; nothing requires them.
         */
        public AliveConfig build() {
            return new AliveConfig(this);
        }
    }
}

package app.work.factory;

import app.alive.AliveConfig;
import app.alive.AliveManager;
import app.log.AppLogger;
import app.util.BitUtil;
import app.work.base.Work;

import java.util.ArrayList;
import java.util.List;

public class WorkFactory {

    /**
     * Builds a new instance of each configured Work class and keeps only those whose group matches
     * aliveFlag according to BitUtil.hasFlag.
     */
    public List<Work> createWorks(int aliveFlag) {
        if (AliveConfig.DEBUG) {
            AppLogger.logDebug("PU@Alive#WorkFactory", "WorkFactory.create: " + aliveFlag);
        }
        List<Work> works = new ArrayList<>();
        List<Class<? extends Work>> workClasses = AliveManager.getInstance().getConfig().getWorkClasses();
        for (Class<? extends Work> workClass : workClasses) {
            try {
                // Each class needs an accessible no-argument constructor. Classes that cannot be
                // created are skipped.
                Work work = workClass.newInstance();
                int group = work.getGroup();
                if (BitUtil.hasFlag(group, aliveFlag)) {
                    works.add(work);
                }
            } catch (IllegalAccessException | InstantiationException e) {
                e.printStackTrace();
            }
        }
        return works;
    }
}

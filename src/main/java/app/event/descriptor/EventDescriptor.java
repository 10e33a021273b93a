/*
 * Contract for anything that exposes an event name and a description.
 */
package app.event.descriptor;

public interface EventDescriptor {

    /**
     * 获取事件名
     */
    String getName();

    /**
     * 获取事件描述
     */
    String getDescription();
}

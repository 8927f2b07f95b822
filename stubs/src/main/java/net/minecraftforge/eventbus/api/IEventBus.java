// Stand-in for Forge's IEventBus: listeners subscribed by object or class, called for each posted event.
package net.minecraftforge.eventbus.api;

public interface IEventBus {
    void register(Object target);

    void unregister(Object target);

    void post(Object event);
}

// Stand-in for Forge's RegistryObject: the value of a deferred entry, once registration has fired.
package net.minecraftforge.registries;

public class RegistryObject<T> {
    T value;

    public T get() {
        return value;
    }
}

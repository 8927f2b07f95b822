// Stand-in for Forge's RegisterEvent: fired on each mod's bus when the registries take their entries.
package net.minecraftforge.registries;

public class RegisterEvent {
}

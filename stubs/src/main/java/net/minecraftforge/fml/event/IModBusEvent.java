// Stand-in for Forge 47: marks events that are fired on a mod's own bus.
package net.minecraftforge.fml.event;

public interface IModBusEvent {}

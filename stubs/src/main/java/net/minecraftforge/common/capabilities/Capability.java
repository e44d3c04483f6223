// Stand-in for Forge 47: a capability key.
package net.minecraftforge.common.capabilities;

public class Capability<T> {}

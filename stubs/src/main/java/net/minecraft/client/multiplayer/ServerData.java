// Stand-in for Minecraft 1.20.1: an entry of the server list.
package net.minecraft.client.multiplayer;

public class ServerData {
    public ServerData(String name, String ip, boolean lan) {}
}

// Stand-in for Minecraft 1.20.1: a server address "host[:port]" (default port 25565).
package net.minecraft.client.multiplayer.resolver;

public final class ServerAddress {
    private final String host;
    private final int port;

    public ServerAddress(String host, int port) {
        this.host = host;
        this.port = port;
    }

    public static ServerAddress m_171864_(String address) {
        String s = address.trim();
        int i = s.lastIndexOf(':');
        if (i > 0 && s.indexOf(':') == i) {
            try {
                return new ServerAddress(s.substring(0, i), Integer.parseInt(s.substring(i + 1)));
            } catch (NumberFormatException e) {
                // An unreadable port, as in "host:abc", falls back to 25565 here; Minecraft's
                // parser returns its invalid address instead.
                return new ServerAddress(s.substring(0, i), 25565);
            }
        }
        return new ServerAddress(s, 25565);
    }

    public String m_171860_() { return host; }

    public int m_171863_() { return port; }
}

// Stand-in for Minecraft 1.20.1: the screen shown while connecting to a server (prints the address).
package net.minecraft.client.gui.screens;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.multiplayer.ServerData;
import net.minecraft.client.multiplayer.resolver.ServerAddress;
import net.minecraft.network.chat.Component;
import standin.Host;

public class ConnectScreen extends Screen {
    private final String address;

    private ConnectScreen(String address) {
        super(Component.m_237113_("Verbinde"));
        this.address = address;
    }

    /**
     * Only prints the host and port and shows this screen; no connection is attempted.
     */
    public static void m_278792_(Screen parent, Minecraft minecraft, ServerAddress address, ServerData data, boolean quickPlay) {
        String hostPort = address.m_171860_() + ":" + address.m_171863_();
        Host.out.println("[connect] " + hostPort);
        minecraft.m_91152_(new ConnectScreen(hostPort));
    }

    @Override
    public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        m_280273_(graphics);
        graphics.m_280137_(f_96547_, "Verbinde mit dem Server ...", f_96543_ / 2, f_96544_ / 2 - 50, 0xFFFFFF);
        graphics.m_280137_(f_96547_, address, f_96543_ / 2, f_96544_ / 2 - 35, 0xA0A0A0);
        super.m_88315_(graphics, mouseX, mouseY, partialTick);
    }
}

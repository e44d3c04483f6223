/*
 * Client screen for a snapshot from a SyncBankTerminalPacket: the central bank balance and two
 * upgrade levels, each drawn as a five-segment bar. The snapshot does not change while the screen
 * is open. Each upgrade button only sends a TycoonActionPacket with "SPEED" or "AMOUNT" and an
 * empty second argument. The frame comes from AtmScreen.drawBankPanel.
 */
package com.example.examplemod.client;

import com.example.examplemod.network.NetworkHandler;
import com.example.examplemod.network.packet.SyncBankTerminalPacket;
import com.example.examplemod.network.packet.TycoonActionPacket;
import com.example.examplemod.server.EconomyService;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

/**
 * Geldpresser of the Zentralbank: balance, both upgrade levels (0-5) and the upgrade buttons.
 * The server answers each upgrade with a fresh terminal packet, which opens the bank terminal.
 */
public class GeldpresserScreen extends Screen {

    private static final int PW = 340;
    private static final int PH = 220;
    /**
     * Sets both the "/ 5" in the text and the number of bar segments.
     */
    private static final int MAX_LEVEL = 5;

    private final SyncBankTerminalPacket data;

    public GeldpresserScreen(SyncBankTerminalPacket data) {
        super(Component.m_237113_("Geldpresser"));
        this.data = data;
    }

    @Override
    protected void m_7856_() {
        super.m_7856_();
        int px = (this.f_96543_ - PW) / 2;
        int py = (this.f_96544_ - PH) / 2;
        this.m_142416_(new ModernButton(px + 20, py + 175, 145, 20, Component.m_237113_("Geschwindigkeit +"),
                b -> NetworkHandler.sendToServer(new TycoonActionPacket("SPEED", ""))));
        this.m_142416_(new ModernButton(px + PW - 165, py + 175, 145, 20, Component.m_237113_("Druckmenge +"),
                b -> NetworkHandler.sendToServer(new TycoonActionPacket("AMOUNT", ""))));
        this.m_142416_(new ModernButton(px + PW - 30, py + 10, 20, 20, Component.m_237113_("X"), b -> this.m_7379_(),
                0x00000000, 0xFFDC2626, 0xFFFFFFFF));
    }

    @Override
    public boolean m_7043_() {
        return false;
    }

    @Override
    public void m_88315_(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTick) {
        guiGraphics.m_280509_(0, 0, this.f_96543_, this.f_96544_, 0xAA000000);
        int px = (this.f_96543_ - PW) / 2;
        int py = (this.f_96544_ - PH) / 2;

        AtmScreen.drawBankPanel(guiGraphics, this.f_96547_, px, py, PW, PH, "€", "GELDPRESSER", "ZENTRALBANK");

        // Balance
        guiGraphics.m_280509_(px + 20, py + 55, px + PW - 20, py + 95, 0xFF1E293B);
        guiGraphics.m_280056_(this.f_96547_, "Zentralbank Kontostand", px + 30, py + 62, 0xFF9CA3AF, false);
        // A negative balance is drawn in red, zero or more in green.
        guiGraphics.m_280056_(this.f_96547_, EconomyService.formatBalance(data.bankBalance), px + 30, py + 78,
                data.bankBalance < 0 ? 0xFFEF4444 : 0xFF10B981, false);

        drawLevel(guiGraphics, "Geschwindigkeit", data.speedLevel, px + 20, py + 105);
        drawLevel(guiGraphics, "Druckmenge", data.amountLevel, px + 20, py + 135);

        super.m_88315_(guiGraphics, mouseX, mouseY, partialTick);
    }

    // Label, "Stufe x / 5" and five segments, filled up to the level
    private void drawLevel(GuiGraphics guiGraphics, String label, int level, int x, int y) {
        guiGraphics.m_280056_(this.f_96547_, label, x, y, 0xFFD1D5DB, false);
        String text = "Stufe " + level + " / " + MAX_LEVEL;
        // Right-aligns the level text so it ends at x + 300, the right edge of the bar area.
        guiGraphics.m_280056_(this.f_96547_, text, x + PW - 40 - this.f_96547_.m_92895_(text), y, 0xFFEAB308, false);
        // With PW 340, (340 - 40 - 16) / 5 = 56, so five segments with four 4-pixel gaps span 296
        // pixels.
        int segW = (PW - 40 - 4 * 4) / MAX_LEVEL;
        for (int i = 0; i < MAX_LEVEL; i++) {
            int sx = x + i * (segW + 4);
            // Segments below the level are green; level 3 fills segments 0 to 2, a level above 5
            // fills all five, and 0 or less fills none.
            guiGraphics.m_280509_(sx, y + 12, sx + segW, y + 20, i < level ? 0xFF10B981 : 0xFF1E293B);
        }
    }
}

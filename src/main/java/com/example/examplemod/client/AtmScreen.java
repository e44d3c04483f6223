/*
 * Client screen that shows the local player's bank balance and IBAN, locked behind a PIN read from
 * the tag of the stack the player holds. On the first init it sends a RequestBankBalancePacket;
 * the reply updates ClientPacketHandler's static fields, which render reads every frame, so the
 * screen shows the last values received until new ones arrive. With no PIN tag the screen starts
 * unlocked; otherwise init adds a PIN box and an OK button, and a correct entry rebuilds the
 * widgets without them. drawBankPanel draws the frame this screen shares with GeldpresserScreen.
 */
package com.example.examplemod.client;

import com.example.examplemod.network.NetworkHandler;
import com.example.examplemod.network.packet.RequestBankBalancePacket;
import com.example.examplemod.server.EconomyService;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.ItemStack;

/**
 * Geldautomat: shows balance and IBAN from ClientPacketHandler, behind the card's PIN if it has one.
 */
public class AtmScreen extends Screen {

    private static final int PW = 300;
    private static final int PH = 200;

    /**
     * Null when the held stack has no string PIN tag; in that case unlocked starts true and no PIN
     * entry is offered.
     */
    private final String pin;
    private boolean unlocked;
    /**
     * Kept across widget rebuilds such as a resize or the unlock, so the balance is requested once
     * per screen instance.
     */
    private boolean requested = false;
    private String error = "";
    private EditBox pinInput;

    public AtmScreen() {
        super(Component.m_237113_("Geldautomat"));
        Minecraft mc = Minecraft.m_91087_();
        ItemStack card = mc.f_91074_ != null ? mc.f_91074_.m_21205_() : ItemStack.f_41583_;
        // 8 = string tag
        this.pin = card.m_41782_() && card.m_41783_().m_128425_("PIN", 8) ? card.m_41783_().m_128461_("PIN") : null;
        this.unlocked = pin == null;
    }

    @Override
    protected void m_7856_() {
        super.m_7856_();
        // Only once, not on every rebuild
        if (!requested) {
            requested = true;
            NetworkHandler.sendToServer(new RequestBankBalancePacket());
        }
        // Centres the 300x200 panel; for example a 500x300 window gives px 100 and py 50.
        int px = (this.f_96543_ - PW) / 2;
        int py = (this.f_96544_ - PH) / 2;

        if (!unlocked) {
            pinInput = new EditBox(this.f_96547_, px + PW / 2 - 60, py + 90, 120, 20, Component.m_237113_("PIN"));
            pinInput.m_94199_(8);
            this.m_142416_(pinInput);
            // The trimmed input must equal the stored PIN exactly; on a match the rebuild runs
            // init again, and with unlocked now true the PIN widgets are not added back.
            this.m_142416_(new ModernButton(px + PW / 2 - 30, py + 120, 60, 20, Component.m_237113_("OK"), b -> {
                if (pin.equals(pinInput.m_94155_().trim())) {
                    unlocked = true;
                    error = "";
                    this.m_232761_();
                } else {
                    error = "Falsche PIN!";
                    // A wrong PIN empties the box and sets the message that render shows below the
                    // button.
                    pinInput.m_94144_("");
                }
            }));
        }
        this.m_142416_(new ModernButton(px + PW - 30, py + 10, 20, 20, Component.m_237113_("X"), b -> this.m_7379_(),
                0x00000000, 0xFFDC2626, 0xFFFFFFFF));
    }

    /**
     * Returning false keeps the game running while this screen is open.
     */
    @Override
    public boolean m_7043_() {
        return false;
    }

    @Override
    public void m_88315_(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTick) {
        guiGraphics.m_280509_(0, 0, this.f_96543_, this.f_96544_, 0xAA000000);
        int px = (this.f_96543_ - PW) / 2;
        int py = (this.f_96544_ - PH) / 2;

        drawBankPanel(guiGraphics, this.f_96547_, px, py, PW, PH, "B", "GELDAUTOMAT", "Moorbach Bank");

        if (!unlocked) {
            guiGraphics.m_280137_(this.f_96547_, "Bitte PIN eingeben", px + PW / 2, py + 72, 0xFFD1D5DB);
            if (!error.isEmpty()) {
                guiGraphics.m_280137_(this.f_96547_, error, px + PW / 2, py + 150, 0xFFEF4444);
            }
        } else {
            guiGraphics.m_280509_(px + 20, py + 60, px + PW - 20, py + 180, 0xFF1E293B);
            guiGraphics.m_280056_(this.f_96547_, "Kontostand", px + 35, py + 75, 0xFF9CA3AF, false);
            // The text is drawn at double scale, so its coordinates are halved first; with px 100,
            // (100 + 35) / 2 truncates to 67, which lands at 134 on screen.
            guiGraphics.m_280168_().m_85836_();
            guiGraphics.m_280168_().m_85841_(2.0f, 2.0f, 2.0f);
            // A negative balance is drawn in red, zero or more in green.
            guiGraphics.m_280056_(this.f_96547_, EconomyService.formatBalance(ClientPacketHandler.bankBalance), (int) ((px + 35) / 2.0f), (int) ((py + 92) / 2.0f),
                    ClientPacketHandler.bankBalance < 0 ? 0xFFEF4444 : 0xFF10B981, false);
            guiGraphics.m_280168_().m_85849_();
            guiGraphics.m_280056_(this.f_96547_, "IBAN", px + 35, py + 130, 0xFF9CA3AF, false);
            // An IBAN that has not been synced yet, still the empty default, is shown as "-".
            String iban = ClientPacketHandler.iban.isEmpty() ? "-" : ClientPacketHandler.iban;
            guiGraphics.m_280056_(this.f_96547_, iban, px + 35, py + 145, 0xFFFFFFFF, false);
        }

        super.m_88315_(guiGraphics, mouseX, mouseY, partialTick);
    }

    /** The bank screens' framed panel with a yellow badge, title and subtitle in its top left corner. */
    static void drawBankPanel(GuiGraphics guiGraphics, Font font, int px, int py, int pw, int ph, String badge, String title, String subtitle) {
        // Draws a 4-pixel grey border, the dark body, a 25x25 yellow square at offset (10, 15)
        // with the badge centred in it, and the title and subtitle stacked at px + 42.
        guiGraphics.m_280509_(px - 4, py - 4, px + pw + 4, py + ph + 4, 0xFF4B5563);
        guiGraphics.m_280509_(px, py, px + pw, py + ph, 0xFF0F172A);
        guiGraphics.m_280509_(px + 10, py + 15, px + 35, py + 40, 0xFFEAB308);
        guiGraphics.m_280137_(font, badge, px + 22, py + 23, 0xFFFFFFFF);
        guiGraphics.m_280056_(font, title, px + 42, py + 17, 0xFFFFFFFF, false);
        guiGraphics.m_280056_(font, subtitle, px + 42, py + 28, 0xFF9CA3AF, false);
    }
}

/*
 * Client form where a player without a character enters first name, last name and age. init lays
 * out three text boxes and a submit button; submit checks the trimmed inputs and, only when every
 * check passes, sends a CharacterCreatePacket to the server and closes the screen. A failed check
 * stores a message that render draws under the age box until the next submit changes or closes it.
 */
package com.example.examplemod.client;

import com.example.examplemod.network.NetworkHandler;
import com.example.examplemod.network.packet.CharacterCreatePacket;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

/**
 * Asks a new player for first name, last name and age.
 */
public class CharacterCreationScreen extends Screen {

    private static final int PW = 260;
    private static final int PH = 220;

    private EditBox vornameInput;
    private EditBox nachnameInput;
    private EditBox alterInput;
    private String error = "";

    public CharacterCreationScreen() {
        super(Component.m_237113_("Charakter erstellen"));
    }

    @Override
    protected void m_7856_() {
        super.m_7856_();
        int px = (this.f_96543_ - PW) / 2;
        int py = (this.f_96544_ - PH) / 2;

        vornameInput = new EditBox(this.f_96547_, px + 20, py + 50, PW - 40, 20, Component.m_237113_("Vorname"));
        // Both name boxes accept at most 16 characters.
        vornameInput.m_94199_(16);
        nachnameInput = new EditBox(this.f_96547_, px + 20, py + 90, PW - 40, 20, Component.m_237113_("Nachname"));
        nachnameInput.m_94199_(16);
        alterInput = new EditBox(this.f_96547_, px + 20, py + 130, PW - 40, 20, Component.m_237113_("Alter"));
        // Three characters cap the age at 999.
        alterInput.m_94199_(3);
        this.m_142416_(vornameInput);
        this.m_142416_(nachnameInput);
        this.m_142416_(alterInput);

        this.m_142416_(new ModernButton(px + 20, py + 170, PW - 40, 20, Component.m_237113_("Charakter erstellen"), b -> submit()));
    }

    /**
     * Reads all three boxes, trimmed, and stops at the first failing check, leaving the screen
     * open with the error set.
     */
    private void submit() {
        String vorname = vornameInput.m_94155_().trim();
        String nachname = nachnameInput.m_94155_().trim();
        String alterText = alterInput.m_94155_().trim();
        // A field holding only spaces counts as empty after the trim.
        if (vorname.isEmpty() || nachname.isEmpty() || alterText.isEmpty()) {
            error = "Bitte alle Felder ausfüllen!";
            return;
        }
        int alter;
        // Text that is not a whole number, such as "12a" or "abc", becomes 0, so it fails the
        // range check below with the same message as a zero age.
        try {
            alter = Integer.parseInt(alterText);
        } catch (NumberFormatException e) {
            alter = 0;
        }
        // Rejects 0 and negatives; "-5" parses to -5 and stops here.
        if (alter < 1) {
            error = "Das Alter muss eine ganze Zahl ab 1 sein!";
            return;
        }
        // The packet is sent before the screen closes.
        NetworkHandler.sendToServer(new CharacterCreatePacket(vorname, nachname, alter));
        this.m_7379_();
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

        guiGraphics.m_280509_(px - 4, py - 4, px + PW + 4, py + PH + 4, 0xFF4B5563);
        guiGraphics.m_280509_(px, py, px + PW, py + PH, 0xFF0F172A);
        guiGraphics.m_280137_(this.f_96547_, "Charakter erstellen", px + PW / 2, py + 12, 0xFFFFFFFF);
        guiGraphics.m_280137_(this.f_96547_, "Willkommen in Moorbach!", px + PW / 2, py + 24, 0xFF9CA3AF);

        guiGraphics.m_280056_(this.f_96547_, "Vorname", px + 20, py + 40, 0xFFEAB308, false);
        guiGraphics.m_280056_(this.f_96547_, "Nachname", px + 20, py + 80, 0xFFEAB308, false);
        guiGraphics.m_280056_(this.f_96547_, "Alter", px + 20, py + 120, 0xFFEAB308, false);

        if (!error.isEmpty()) {
            guiGraphics.m_280137_(this.f_96547_, error, px + PW / 2, py + 156, 0xFFEF4444);
        }

        super.m_88315_(guiGraphics, mouseX, mouseY, partialTick);
    }
}

/*
 * Client screen that renders an ID card from four tag values on an item stack: name, first name,
 * age and owner name. open builds the screen from the stack and shows it; the constructor copies
 * the values once, so changes to the stack afterwards do not appear. init adds only a close button
 * below the card, and render draws the card frame, header, photo box and fields every frame.
 */
package com.example.examplemod.client;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.ItemStack;

/**
 * Shows a Personalausweis as an ID card.
 */
public class AusweisScreen extends Screen {

    private static final int CW = 300;
    private static final int CH = 180;

    private final String name;
    private final String vorname;
    private final int alter;
    private final String ownerName;

    /**
     * Private, so the screen is only created through open.
     */
    private AusweisScreen(ItemStack stack) {
        super(Component.m_237113_("Personalausweis"));
        // A stack without a tag falls back to an empty compound, so the reads give empty strings
        // and age 0 instead of failing.
        CompoundTag tag = stack.m_41782_() ? stack.m_41783_() : new CompoundTag();
        this.name = tag.m_128461_("AusweisName");
        this.vorname = tag.m_128461_("AusweisVorname");
        this.alter = tag.m_128451_("AusweisAlter");
        this.ownerName = tag.m_128461_("AusweisOwnerName");
    }

    public static void open(ItemStack stack) {
        Minecraft.m_91087_().m_91152_(new AusweisScreen(stack));
    }

    @Override
    protected void m_7856_() {
        super.m_7856_();
        // Centres the 300x180 card; the close button sits 10 pixels below its lower edge, centred
        // at cx + 150.
        int cx = (this.f_96543_ - CW) / 2;
        int cy = (this.f_96544_ - CH) / 2;
        this.m_142416_(new ModernButton(cx + CW / 2 - 40, cy + CH + 10, 80, 20, Component.m_237113_("Schließen"), b -> this.m_7379_(),
                0xFF1E293B, 0xFF334155, 0xFFFFFFFF));
    }

    @Override
    public boolean m_7043_() {
        return false;
    }

    @Override
    public void m_88315_(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTick) {
        guiGraphics.m_280509_(0, 0, this.f_96543_, this.f_96544_, 0xAA000000);
        int cx = (this.f_96543_ - CW) / 2;
        int cy = (this.f_96544_ - CH) / 2;

        // Card with frame and header band
        guiGraphics.m_280509_(cx - 3, cy - 3, cx + CW + 3, cy + CH + 3, 0xFF4B5563);
        guiGraphics.m_280509_(cx, cy, cx + CW, cy + CH, 0xFF1E293B);
        guiGraphics.m_280509_(cx, cy, cx + CW, cy + 32, 0xFF0F172A);
        guiGraphics.m_280509_(cx, cy + 32, cx + CW, cy + 34, 0xFFEAB308);
        guiGraphics.m_280056_(this.f_96547_, "PERSONALAUSWEIS", cx + 12, cy + 7, 0xFFFFFFFF, false);
        guiGraphics.m_280056_(this.f_96547_, "Gemeinde Moorbach", cx + 12, cy + 19, 0xFF9CA3AF, false);

        // Photo placeholder
        guiGraphics.m_280509_(cx + 12, cy + 46, cx + 82, cy + 136, 0xFF475569);
        guiGraphics.m_280137_(this.f_96547_, "FOTO", cx + 47, cy + 87, 0xFF94A3B8);

        int fx = cx + 96;
        drawField(guiGraphics, "Name", name, fx, cy + 46);
        drawField(guiGraphics, "Vorname", vorname, fx, cy + 70);
        // The age prints as a plain number, so a missing value shows as 0.
        drawField(guiGraphics, "Alter", String.valueOf(alter), fx, cy + 94);
        drawField(guiGraphics, "Minecraft-Name", ownerName, fx, cy + 118);

        guiGraphics.m_280056_(this.f_96547_, "Offizieller Personalausweis", cx + 12, cy + CH - 16, 0xFF64748B, false);

        super.m_88315_(guiGraphics, mouseX, mouseY, partialTick);
    }

    /**
     * Label in grey with its value in white 10 pixels lower; the callers space the fields 24
     * pixels apart.
     */
    private void drawField(GuiGraphics guiGraphics, String label, String value, int x, int y) {
        guiGraphics.m_280056_(this.f_96547_, label, x, y, 0xFF9CA3AF, false);
        guiGraphics.m_280056_(this.f_96547_, value, x, y + 10, 0xFFFFFFFF, false);
    }
}

/*
 * Draws a fixed 500×300 bank terminal panel from one SyncBankTerminalPacket and turns button
 * clicks into server packets. m_7856_ builds widgets for the current tab only. The tab buttons
 * change selectedTab and call m_232761_, which runs m_169413_ and then m_7856_ again. m_88315_
 * repeats the same layout arithmetic and paints the InvisibleButtons itself, recognising each one
 * by its width and y position. It then draws the tab's content and finally calls the superclass
 * render. packetData is final and never replaced, so the shown values stay as received while the
 * screen is open.
 */
package com.example.examplemod.client;

import com.example.examplemod.network.NetworkHandler;
import com.example.examplemod.network.packet.CreateAccountPacket;
import com.example.examplemod.network.packet.CreateCompanyCardPacket;
import com.example.examplemod.network.packet.ResetPinPacket;
import com.example.examplemod.network.packet.SyncBankTerminalPacket;
import com.example.examplemod.network.packet.TycoonActionPacket;
import com.example.examplemod.server.EconomyService;

import java.time.LocalTime;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.components.events.GuiEventListener;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

public class BankTerminalScreen extends Screen {

    /**
     * Source of every list, balance and payout string on screen; m_7856_ and m_88315_ both walk
     * its accounts in the same order, so customer rows and their buttons stay paired.
     */
    private final SyncBankTerminalPacket packetData;
    /**
     * Only tabs 1 and 2 add widgets beyond the tab and close buttons; the value survives m_232761_
     * because that reruns m_7856_ on the same instance.
     */
    private int selectedTab = 0; // 0 = Dashboard, 1 = Kunden, 2 = Firmenliste
    /**
     * Null until tab 1 is first built; each rebuild on tab 1 replaces it with a fresh, empty box.
     */
    private EditBox newAccountInput;
    /**
     * Both payout boxes are created only when tab 2 is built; the Setzen handler reads them
     * without null checks, which holds because that button is made in the same branch right after
     * them.
     */
    private EditBox jobPayoutNameInput;
    private EditBox jobPayoutAmtInput;

    public BankTerminalScreen(SyncBankTerminalPacket packetData) {
        super(Component.m_237113_("Bank Terminal"));
        this.packetData = packetData;
    }

    @Override
    protected void m_7856_() {
        super.m_7856_();
        // Centres the panel, e.g. on an 854×480 screen tx = (854-500)/2 = 177 and ty = (480-300)/2
        // = 90. m_88315_ recomputes these numbers and matches button positions against them, so
        // both methods must change together.
        int sw = this.f_96543_;
        int sh = this.f_96544_;
        
        int tw = 500;
        int th = 300;
        int tx = (sw - tw) / 2;
        int ty = (sh - th) / 2;

        // Tabs
        this.m_142416_(new InvisibleButton(tx + 10, ty + 120, 110, 22, b -> {
            selectedTab = 0;
            // m_7856_ creates new EditBoxes on every run, so text typed before a tab switch is not
            // carried over.
            this.m_232761_();
        }));
        this.m_142416_(new InvisibleButton(tx + 10, ty + 145, 110, 22, b -> {
            selectedTab = 1;
            this.m_232761_();
        }));
        this.m_142416_(new InvisibleButton(tx + 10, ty + 170, 110, 22, b -> {
            selectedTab = 2;
            this.m_232761_();
        }));
        
        // Close button (top right)
        this.m_142416_(new InvisibleButton(tx + tw - 30, ty + 10, 20, 20, b -> this.m_7379_()));

        // Content column starts 20 px right of the 140 px sidebar, at cx = tx + 160, the same cx
        // that m_88315_ computes.
        if (selectedTab == 1) {
            // Kundenliste ...
            int cx = tx + 140 + 20;
            int cy = ty + 70;
            
            newAccountInput = new EditBox(this.f_96547_, cx, cy, 120, 20, Component.m_237113_("Spielername"));
            // 16 characters at most; the one name box feeds both the account and the company-card
            // button.
            newAccountInput.m_94199_(16);
            this.m_142416_(newAccountInput);
            
            this.m_142416_(new ModernButton(cx + 130, cy, 100, 20, Component.m_237113_("Konto eröffnen"), b -> {
                // An empty box sends nothing; clearing after a send means a second click sends
                // nothing until a name is typed again.
                if (newAccountInput != null && !newAccountInput.m_94155_().isEmpty()) {
                    NetworkHandler.sendToServer(new CreateAccountPacket(newAccountInput.m_94155_()));
                    newAccountInput.m_94144_("");
                }
            }));
            
            this.m_142416_(new ModernButton(cx + 240, cy, 100, 20, Component.m_237113_("Firmenkarte geben"), b -> {
                if (newAccountInput != null && !newAccountInput.m_94155_().isEmpty()) {
                    // Same input and guard as the account button; only the packet type differs.
                    NetworkHandler.sendToServer(new CreateCompanyCardPacket(newAccountInput.m_94155_()));
                    newAccountInput.m_94144_("");
                }
            }));

            // Starts at cy + 40 = ty + 110 with a 45 px step, the same as the cards drawn in
            // m_88315_, so each row's buttons sit inside its 40 px card.
            int yOff = cy + 40;
            for (SyncBankTerminalPacket.AccountInfo acc : packetData.accounts) {
                // Rows land at ty+110, 155, 200 and 245; the next (ty+290) exceeds ty+250, so at
                // most four accounts get buttons, matching the cutoff in m_88315_.
                if (yOff > ty + th - 50) break; // Prevent drawing off screen
                
                // Captured by both row handlers below, so each one sends the IBAN of its own row.
                String ibanStr = acc.iban;
                
                // Add PIN Reset button for each user
                this.m_142416_(new ModernButton(cx + 190, yOff + 10, 60, 20, Component.m_237113_("PIN Reset"), b -> {
                    // Only sends the request and shows a local confirmation; packetData is not
                    // changed, so the row stays as shown.
                    NetworkHandler.sendToServer(new ResetPinPacket(ibanStr));
                    this.f_96541_.f_91074_.m_5661_(Component.m_237113_("§aPIN Reset für " + ibanStr + " gesendet."), true);
                }));
                
                // Add Delete button for each user
                this.m_142416_(new ModernButton(cx + 255, yOff + 10, 60, 20, Component.m_237113_("Löschen"), b -> {
                    // Deletion goes through the generic TycoonActionPacket with action
                    // "DELETE_ACCOUNT" and the IBAN as its argument.
                    NetworkHandler.sendToServer(new TycoonActionPacket("DELETE_ACCOUNT", ibanStr));
                    this.f_96541_.f_91074_.m_5661_(Component.m_237113_("§cLöschauftrag für " + ibanStr + " gesendet."), true);
                }, 0xFFDC2626, 0xFFEF4444, 0xFFFFFFFF));
                
                yOff += 45; // row height
            }
        } 
        else if (selectedTab == 2) {
            // Gehälter / Firmenauszahlungen
            jobPayoutNameInput = new EditBox(this.f_96547_, tx + 140 + 20, ty + 60, 120, 20, Component.m_237113_("Firmen/Job Name"));
            // Name capped at 16 characters, amount at 8.
            jobPayoutNameInput.m_94199_(16);
            
            // Amount box sits 130 px right of the name box and the Setzen button 220 px right, all
            // on row ty + 60.
            jobPayoutAmtInput = new EditBox(this.f_96547_, tx + 140 + 20 + 130, ty + 60, 80, 20, Component.m_237113_("Betrag"));
            jobPayoutAmtInput.m_94199_(8);
            
            this.m_142416_(jobPayoutNameInput);
            this.m_142416_(jobPayoutAmtInput);
            
            this.m_142416_(new ModernButton(tx + 140 + 20 + 220, ty + 60, 60, 20, Component.m_237113_("Setzen"), b -> {
                // Both fields must be non-empty; the amount text is not parsed or checked as a
                // number here.
                if (!jobPayoutNameInput.m_94155_().isEmpty() && !jobPayoutAmtInput.m_94155_().isEmpty()) {
                    // Name and amount are joined into one argument, e.g. "Miner" and "50" send
                    // PAYOUT with "Miner:50".
                    NetworkHandler.sendToServer(new TycoonActionPacket("PAYOUT", jobPayoutNameInput.m_94155_() + ":" + jobPayoutAmtInput.m_94155_()));
                    jobPayoutNameInput.m_94144_("");
                    jobPayoutAmtInput.m_94144_("");
                }
            }));
        }
    }

    // Rebuild the widgets for the selected tab
    @Override
    protected void m_232761_() {
        // m_7856_ adds the tab and close buttons on every run, so m_169413_ comes first, before
        // the new tab's set is added.
        this.m_169413_();
        this.m_7856_();
    }

    @Override
    public boolean m_7043_() {
        return false;
    }

    /**
     * Builds the shape from three rectangles: one inset by radius horizontally, one inset by
     * radius vertically, one inset by 1 on all sides. With radius 2 each corner misses an L of
     * three pixels (the corner and its two edge neighbours). With radius 0 the first two calls
     * already cover the whole box, giving square corners.
     */
    private void fillRounded(GuiGraphics guiGraphics, int x1, int y1, int x2, int y2, int color, int radius) {
        guiGraphics.m_280509_(x1 + radius, y1, x2 - radius, y2, color);
        guiGraphics.m_280509_(x1, y1 + radius, x2, y2 - radius, color);
        guiGraphics.m_280509_(x1 + 1, y1 + 1, x2 - 1, y2 - 1, color);
    }

    @Override
    public void m_88315_(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTick) {
        // Dunkler Hintergrund über das gesamte Spiel
        guiGraphics.m_280509_(0, 0, this.f_96543_, this.f_96544_, 0xAA000000);

        // Same panel arithmetic as m_7856_; the tab checks below compare button y with ty +
        // 120/145/170, so both methods must centre the panel identically.
        int sw = this.f_96543_;
        int sh = this.f_96544_;
        int tw = 500;
        int th = 300;
        int tx = (sw - tw) / 2;
        int ty = (sh - th) / 2;
        int sidebarW = 140;

        // Hauptfenster Shadow
        this.fillRounded(guiGraphics, tx - 4, ty - 4, tx + tw + 4, ty + th + 4, 0xFF4B5563, 2);

        // Hauptfenster Hintergrund (Dunkel)
        this.fillRounded(guiGraphics, tx, ty, tx + tw, ty + th, 0xFF0F172A, 2);
        
        // Decorative Top Bar Simulation (Time)
        LocalTime now = LocalTime.now();
        // Read from the local system clock every frame and drawn 15 px above the panel.
        guiGraphics.m_280056_(this.f_96547_, String.format("%02d:%02d", now.getHour(), now.getMinute()), tx + 10, ty - 15, 0xFFFFFFFF, false);
        
        // Linke Sidebar Hintergrund
        this.fillRounded(guiGraphics, tx, ty, tx + sidebarW, ty + th, 0xFF020617, 0);
        guiGraphics.m_280509_(tx + sidebarW - 1, ty, tx + sidebarW, ty + th, 0xFF1E293B); // Divider

        // Logo / Brand
        this.fillRounded(guiGraphics, tx + 10, ty + 15, tx + 35, ty + 40, 0xFFEAB308, 2);
        guiGraphics.m_280137_(this.f_96547_, "B", tx + 22, ty + 23, 0xFFFFFFFF);
        guiGraphics.m_280056_(this.f_96547_, "DORF 4", tx + 42, ty + 17, 0xFFFFFFFF, false);
        guiGraphics.m_280056_(this.f_96547_, "ZENTRALBANK", tx + 42, ty + 28, 0xFF9CA3AF, false);

        // User / Profile Card
        this.fillRounded(guiGraphics, tx + 10, ty + 55, tx + 120, ty + 95, 0xFF1E293B, 2);
        // Falls back to "Banker" while the client or its player is null; otherwise shows the local
        // player's profile name.
        String myName = this.f_96541_ != null && this.f_96541_.f_91074_ != null ? this.f_96541_.f_91074_.m_36316_().getName() : "Banker";
        guiGraphics.m_280056_(this.f_96547_, myName, tx + 45, ty + 65, 0xFFFFFFFF, false);
        guiGraphics.m_280056_(this.f_96547_, "Mitarbeiter", tx + 45, ty + 77, 0xFF9CA3AF, false);
        guiGraphics.m_280509_(tx + 15, ty + 60, tx + 40, ty + 85, 0xFF475569); // Profilbild Platzhalter

        // Menüüberschrift
        guiGraphics.m_280056_(this.f_96547_, "ALLGEMEIN", tx + 15, ty + 105, 0xFFEAB308, false);

        // Manuelle Widget Rendering für bessere Anpassung
        for (GuiEventListener e : this.m_6702_()) {
            // Only InvisibleButtons get custom painting here, told apart by width alone: 110 means
            // tab, 20 means close button; other widgets are left to the superclass render.
            if (e instanceof InvisibleButton b) {
                boolean isTab = b.m_5711_() == 110;
                if (isTab) {
                    boolean active = false;
                    // A tab is active when its y matches the offset from m_7856_ that belongs to
                    // selectedTab; a button at any other y is never active.
                    if (b.m_252907_() == ty + 120 && selectedTab == 0) active = true;
                    if (b.m_252907_() == ty + 145 && selectedTab == 1) active = true;
                    if (b.m_252907_() == ty + 170 && selectedTab == 2) active = true;
                    
                    // Inclusive at both far edges, so the pixel just right of or just below the
                    // button still counts as hover.
                    boolean hover = mouseX >= b.m_252754_() && mouseX <= b.m_252754_() + b.m_5711_() && mouseY >= b.m_252907_() && mouseY <= b.m_252907_() + b.m_93694_();
                    
                    if (active) {
                        this.fillRounded(guiGraphics, b.m_252754_(), b.m_252907_(), b.m_252754_() + b.m_5711_(), b.m_252907_() + b.m_93694_(), 0xFF1E293B, 2);
                        // Accent bar spans x-10 to x-7, which with x = tx + 10 is tx to tx + 3 at
                        // the panel's left edge.
                        guiGraphics.m_280509_(b.m_252754_() - 10, b.m_252907_() + 4, b.m_252754_() - 7, b.m_252907_() + 18, 0xFFEAB308);
                    } else if (hover) {
                        this.fillRounded(guiGraphics, b.m_252754_(), b.m_252907_(), b.m_252754_() + b.m_5711_(), b.m_252907_() + b.m_93694_(), 0xFF0F172A, 2);
                    }
                    
                    // Defaults to Dashboard and is overridden by y, mirroring the active check
                    // above.
                    String label = "Dashboard";
                    if (b.m_252907_() == ty + 145) label = "Kundenliste";
                    if (b.m_252907_() == ty + 170) label = "Firmenliste";
                    
                    int color = active ? 0xFFFFFFFF : 0xFFD1D5DB;
                    guiGraphics.m_280056_(this.f_96547_, label, b.m_252754_() + 25, b.m_252907_() + 7, color, false);
                } else if (b.m_5711_() == 20) { // Close button
                    boolean hover = mouseX >= b.m_252754_() && mouseX <= b.m_252754_() + b.m_5711_() && mouseY >= b.m_252907_() && mouseY <= b.m_252907_() + b.m_93694_();
                    // Without hover the fill colour has zero alpha, so only the X is visible.
                    guiGraphics.m_280509_(b.m_252754_(), b.m_252907_(), b.m_252754_() + b.m_5711_(), b.m_252907_() + b.m_93694_(), hover ? 0xFFDC2626 : 0x00000000);
                    guiGraphics.m_280137_(this.f_96547_, "X", b.m_252754_() + b.m_5711_() / 2, b.m_252907_() + 6, 0xFFFFFFFF);
                }
            }
        }

        // Must equal cx in m_7856_ so text and cards line up with the widgets placed there.
        int cx = tx + sidebarW + 20;

        String title = "Dashboard";
        String subtitle = "Finanzübersicht";
        if (selectedTab == 1) { title = "Kundenliste"; subtitle = "Kunden und Konten verwalten"; }
        if (selectedTab == 2) { title = "Firmenliste"; subtitle = "Firmenauszahlungen verwalten"; }

        guiGraphics.m_280056_(this.f_96547_, title, cx, ty + 15, 0xFFFFFFFF, false);
        guiGraphics.m_280056_(this.f_96547_, subtitle, cx, ty + 27, 0xFF9CA3AF, false);

        if (selectedTab == 0) {
            // Widget 1: Vermögen
            this.fillRounded(guiGraphics, cx, ty + 60, tx + tw - 20, ty + 140, 0xFF1E293B, 4);
            guiGraphics.m_280056_(this.f_96547_, "Total Vermögen", cx + 20, ty + 75, 0xFF9CA3AF, false);
            guiGraphics.m_280168_().m_85836_();
            guiGraphics.m_280168_().m_85841_(2.0f, 2.0f, 2.0f);
            // The 2x scale multiplies drawn coordinates, so positions are halved first: cx + 20 =
            // 357 becomes 178 and lands at 356, one pixel off from the int cast.
            guiGraphics.m_280056_(this.f_96547_, "€" + EconomyService.formatBalance(packetData.totalMoney), (int)((cx + 20)/2.0f), (int)((ty + 95)/2.0f), 0xFFFFFFFF, false);
            guiGraphics.m_280168_().m_85849_();
            
            // Widget 2: Aktive Konten
            this.fillRounded(guiGraphics, cx, ty + 160, cx + 150, ty + 240, 0xFF1E293B, 4);
            guiGraphics.m_280056_(this.f_96547_, "Aktive Konten", cx + 15, ty + 175, 0xFF9CA3AF, false);
            guiGraphics.m_280168_().m_85836_();
            guiGraphics.m_280168_().m_85841_(1.5f, 1.5f, 1.5f);
            // Counts every account in the packet, not only the four rows tab 1 can show, skipping
            // IBANs starting "JOB_", owners starting "Zentralbank" and blank owners.
            long realAccounts = packetData.accounts.stream().filter(acc -> !acc.iban.startsWith("JOB_") && !acc.owner.startsWith("Zentralbank") && !acc.owner.isBlank()).count();
            // Divided by 1.5 for the same reason as the halved balance position above.
            guiGraphics.m_280056_(this.f_96547_, String.valueOf(realAccounts), (int)((cx + 15)/1.5f), (int)((ty + 195)/1.5f), 0xFF38BDF8, false);
            guiGraphics.m_280168_().m_85849_();
            
            // Widget 3: Systemstatus
            this.fillRounded(guiGraphics, cx + 160, ty + 160, tx + tw - 20, ty + 240, 0xFF1E293B, 4);
            guiGraphics.m_280056_(this.f_96547_, "Systemstatus", cx + 175, ty + 175, 0xFF9CA3AF, false);
            // Fixed text; nothing here reads a server status.
            guiGraphics.m_280056_(this.f_96547_, "Zentralbank Online", cx + 175, ty + 200, 0xFF10B981, false);
        } else if (selectedTab == 1) {
            // Ansicht: Kundenliste
            guiGraphics.m_280509_(cx, ty + 50, tx + tw - 20, ty + 51, 0xFF1E293B);
            
            // Same start and 45 px step as the row loop in m_7856_, so PIN Reset and Löschen fall
            // inside each 40 px card.
            int yOff = ty + 110;
            for (SyncBankTerminalPacket.AccountInfo acc : packetData.accounts) {
                if (yOff > ty + th - 50) break;
                
                this.fillRounded(guiGraphics, cx, yOff, tx + tw - 20, yOff + 40, 0xFF1E293B, 2);
                guiGraphics.m_280056_(this.f_96547_, acc.owner, cx + 10, yOff + 10, 0xFFFFFFFF, false);
                guiGraphics.m_280056_(this.f_96547_, acc.iban, cx + 10, yOff + 22, 0xFF9CA3AF, false);
                // Balance column at cx + 150 stays left of the row buttons, which start at cx +
                // 190.
                guiGraphics.m_280056_(this.f_96547_, "€" + EconomyService.formatBalance(acc.balance), cx + 150, yOff + 15, 0xFF10B981, false);
                
                yOff += 45;
            }
        } else if (selectedTab == 2) {
            // Ansicht: Firmenliste
            this.fillRounded(guiGraphics, cx, ty + 50, tx + tw - 20, ty + 250, 0xFF1E293B, 4);
            // Printed as the raw number, unlike the formatted dashboard total; red when below
            // zero.
            guiGraphics.m_280056_(this.f_96547_, "Zentralbank Kontostand: €" + packetData.bankBalance, cx + 15, ty + 90, packetData.bankBalance < 0 ? 0xFFEF4444 : 0xFF10B981, false);
            // Strictly below -5000: a balance of exactly -5000 is shown red but without the
            // bankruptcy line.
            if (packetData.bankBalance < -5000) {
                 guiGraphics.m_280056_(this.f_96547_, "BANKROTT - SYSTEM GESPERRT", cx + 15, ty + 105, 0xFFEF4444, false);
            }
            guiGraphics.m_280056_(this.f_96547_, "Gehälter / Firmenauszahlungen pro Stunde", cx + 15, ty + 130, 0xFFEAB308, false);
            
            // Anzeige der parsed Payouts
            String[] payouts = packetData.payoutsJson.replace("{", "").replace("}", "").replace("\"", "").split(",");
            int py = ty + 150;
            for (String p : payouts) {
                if (!p.isBlank()) {
                    guiGraphics.m_280056_(this.f_96547_, p.trim() + " €", cx + 15, py, 0xFF9CA3AF, false);
                    // Advances only for drawn lines, so skipped blank pieces leave no gaps.
                    py += 15;
                }
            }
        }

        // Restliche Widgets rendern (EditBoxes)
        super.m_88315_(guiGraphics, mouseX, mouseY, partialTick);
    }
}

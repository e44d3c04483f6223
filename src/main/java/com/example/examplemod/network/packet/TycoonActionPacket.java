/*
 * Carries an action name and a data string from client to server to drive the bank tycoon
 * features. The handler grants access when the inventory holds a CompanyBankCardItem whose
 * LinkedCompany tag is Zentralbank. For DELETE_ACCOUNT alone, passing BankTerminalCommand.mayUse
 * is enough instead. It then upgrades speed or amount, sets a payout or deletes an IBAN. Every
 * permitted request ends by calling BankTerminalManager.handleRequest for the player.
 */
package com.example.examplemod.network.packet;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.network.NetworkEvent;

public class TycoonActionPacket {
    public final String action;
    public final String data;

    public TycoonActionPacket(String action, String data) {
        this.action = action;
        this.data = data;
    }

    public static void encode(TycoonActionPacket msg, FriendlyByteBuf buf) {
        buf.m_130070_(msg.action);
        buf.m_130070_(msg.data);
    }

    public static TycoonActionPacket decode(FriendlyByteBuf buf) {
        return new TycoonActionPacket(buf.m_130277_(), buf.m_130277_());
    }

    public static void handle(TycoonActionPacket msg, Supplier<NetworkEvent.Context> ctx) {
        ctx.get().enqueueWork(() -> {
            ServerPlayer player = ctx.get().getSender();
            if (player == null) return;
            
            // Check for Zentralbank Item in Inventory
            boolean isZentralbank = false;
            // Scans the slots by index up to m_6643_ and stops at the first matching card; a stack
            // of that item without tag data fails the m_41782_ check.
            for (int i = 0; i < player.m_150109_().m_6643_(); i++) {
                ItemStack stack = player.m_150109_().m_8020_(i);
                if (stack.m_41720_() instanceof com.example.examplemod.item.CompanyBankCardItem) {
                    if (stack.m_41782_() && "Zentralbank".equals(stack.m_41783_().m_128461_("LinkedCompany"))) {
                        isZentralbank = true;
                        break;
                    }
                }
            }
            
            // Example: a DELETE_ACCOUNT sender without the card who passes mayUse goes on, while a
            // SPEED sender without the card is refused whatever mayUse says.
            if (!isZentralbank && !(msg.action.equals("DELETE_ACCOUNT") && com.example.examplemod.server.BankTerminalCommand.mayUse(player))) {
                player.m_213846_(net.minecraft.network.chat.Component.m_237113_("§cKeine Berechtigung (Firmenbankkarte Zentralbank fehlt)."));
                return;
            }
            
            // An unknown action string matches none of the branches but still reaches the
            // handleRequest call at the end.
            if (msg.action.equals("SPEED")) {
                // A false result from upgradeSpeed is reported as missing funds on the Zentralbank
                // account.
                if (com.example.examplemod.server.BankTycoonManager.upgradeSpeed()) {
                    player.m_213846_(net.minecraft.network.chat.Component.m_237113_("§aDruck-Geschwindigkeit erhöht!"));
                } else {
                    player.m_213846_(net.minecraft.network.chat.Component.m_237113_("§cNicht genug Geld auf dem Zentralbank-Konto!"));
                }
            } else if (msg.action.equals("AMOUNT")) {
                if (com.example.examplemod.server.BankTycoonManager.upgradeAmount()) {
                    player.m_213846_(net.minecraft.network.chat.Component.m_237113_("§aDruck-Menge erhöht!"));
                } else {
                    player.m_213846_(net.minecraft.network.chat.Component.m_237113_("§cNicht genug Geld auf dem Zentralbank-Konto!"));
                }
            } else if (msg.action.equals("PAYOUT")) {
                // data = "ziel:betrag"
                String[] parts = msg.data.split(":");
                // String.split drops trailing empty parts. So "Stadt:250" gives two parts and sets
                // 250.0, while "Stadt:" gives one part and "a:b:c" gives three, and both of those
                // are ignored without a message.
                if (parts.length == 2) {
                    // Any exception here, such as parseDouble failing on a non-numeric amount, is
                    // swallowed, so the player gets no message.
                    try {
                        double amt = Double.parseDouble(parts[1]);
                        com.example.examplemod.server.BankTycoonManager.setPayout(parts[0], amt);
                        player.m_213846_(net.minecraft.network.chat.Component.m_237113_("§aAuszahlung für " + parts[0] + " auf " + amt + " gesetzt!"));
                    } catch (Exception ignored) {}
                }
            } else if (msg.action.equals("DELETE_ACCOUNT")) {
                // data holds the IBAN to delete, and the confirmation is sent whatever deleteIban
                // did.
                com.example.examplemod.server.IbanManager.deleteIban(msg.data);
                player.m_213846_(net.minecraft.network.chat.Component.m_237113_("§aKonto " + msg.data + " gelöscht."));
            }
            
            // Update the terminal for the player
            com.example.examplemod.server.BankTerminalManager.handleRequest(player);
        });
        ctx.get().setPacketHandled(true);
    }
}

/*
 * Builds the bank terminal data on the server and sends it to one player as a
 * SyncBankTerminalPacket. handleRequest walks every IBAN that IbanManager returns, pairs each with
 * a display name and a balance, and sums those balances. It then checks the player's inventory for
 * a bank card linked to Zentralbank and adds the Zentralbank balance plus BankTycoonManager's
 * levels and payouts. handleGeldpresserRequest sends the same packet type with only the bank
 * fields filled in. The last boolean is false from handleRequest and true from
 * handleGeldpresserRequest.
 */
package com.example.examplemod.server;

import com.example.examplemod.item.CompanyBankCardItem;
import com.example.examplemod.network.packet.SyncBankTerminalPacket;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;

public class BankTerminalManager {
    public static void handleRequest(ServerPlayer player) {
        List<SyncBankTerminalPacket.AccountInfo> accounts = new ArrayList<>();
        double total = 0.0;
        
        Map<UUID, String> allIbans = IbanManager.getAllPlayerIbans();
        for (Map.Entry<UUID, String> entry : allIbans.entrySet()) {
            // The player is looked up by the IBAN owner's UUID. When the lookup returns null, the
            // account is listed with balance 0 and adds nothing to the total.
            ServerPlayer target = player.f_8924_.m_6846_().m_11259_(entry.getKey());
            double bal = (target != null) ? EconomyService.getBalance(target) : 0.0;
            // The name falls back to the raw UUID string unless CharacterManager holds a character
            // for it, which gives "vorname nachname".
            String ownerName = entry.getKey().toString();
            if (CharacterManager.hasCharacter(entry.getKey())) {
                ownerName = CharacterManager.getCharacter(entry.getKey()).getFullName();
            }
            accounts.add(new SyncBankTerminalPacket.AccountInfo(ownerName, entry.getValue(), bal));
            total += bal;
        }

        // Check if player has Zentralbank Bankkarte
        boolean isZentralbank = false;
        for (int i = 0; i < player.m_150109_().m_6643_(); i++) {
            ItemStack stack = player.m_150109_().m_8020_(i);
            // Only CompanyBankCardItem stacks with NBT data are checked. The loop stops at the
            // first one whose LinkedCompany equals "Zentralbank" exactly, which is case sensitive,
            // unlike CompanyManager's lowercased lookups.
            if (stack.m_41720_() instanceof CompanyBankCardItem && stack.m_41782_()) {
                if ("Zentralbank".equals(stack.m_41783_().m_128461_("LinkedCompany"))) {
                    isZentralbank = true;
                    break;
                }
            }
        }

        CompanyManager.Company bank = CompanyManager.getCompany("Zentralbank");
        // The balance reads as 0 when the Zentralbank company does not exist.
        double bankBalance = (bank != null) ? bank.balance : 0.0;

        // Serialize payouts to JSON string
        String payoutsJson = new com.google.gson.Gson().toJson(BankTycoonManager.jobPayouts);

        com.example.examplemod.network.NetworkHandler.sendToPlayer(player, new SyncBankTerminalPacket(
                accounts, total, isZentralbank, 
                BankTycoonManager.speedLevel, 
                BankTycoonManager.amountLevel, 
                bankBalance, payoutsJson, false));
    }

    public static void handleGeldpresserRequest(ServerPlayer player) {
        CompanyManager.Company bank = CompanyManager.getCompany("Zentralbank");
        double bankBalance = (bank != null) ? bank.balance : 0.0;
        
        // This view sends no accounts, a total of 0, isZentralbank forced to true, payouts as "{}"
        // and the last flag true.
        SyncBankTerminalPacket packet = new SyncBankTerminalPacket(
            new ArrayList<>(), 0.0, true,
            BankTycoonManager.speedLevel, 
            BankTycoonManager.amountLevel, 
            bankBalance, "{}", true);
        
        com.example.examplemod.network.NetworkHandler.sendToPlayer(player, packet);
    }
}

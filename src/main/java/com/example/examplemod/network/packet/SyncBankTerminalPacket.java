/*
 * Carries a bank terminal snapshot to the client. It holds a list of accounts with owner, IBAN and
 * balance, a total, and Geldpresser state: speed and amount levels, a bank balance and payouts as
 * a JSON string. On the client, handle opens GeldpresserScreen or BankTerminalScreen with the
 * whole packet, chosen by openGeldpresser. On the wire come a count, the entries and then the
 * fixed fields, and encode and decode must keep the same order.
 */
package com.example.examplemod.network.packet;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.network.FriendlyByteBuf;

public class SyncBankTerminalPacket {
    
    /**
     * One account row; its fields are public and not final, so any holder of the object can change
     * them.
     */
    public static class AccountInfo {
        public String owner;
        public String iban;
        public double balance;
        public AccountInfo(String owner, String iban, double balance) {
            this.owner = owner;
            this.iban = iban;
            this.balance = balance;
        }
    }

    public final List<AccountInfo> accounts;
    public final double totalMoney;
    
    // Geldpresser State
    public final boolean isZentralbank;
    public final int speedLevel;
    public final int amountLevel;
    public final double bankBalance;
    public final String payoutsJson;
    public final boolean openGeldpresser;

    public SyncBankTerminalPacket(List<AccountInfo> accounts, double totalMoney, boolean isZentralbank, int speedLevel, int amountLevel, double bankBalance, String payoutsJson, boolean openGeldpresser) {
        this.accounts = accounts;
        this.totalMoney = totalMoney;
        this.isZentralbank = isZentralbank;
        this.speedLevel = speedLevel;
        this.amountLevel = amountLevel;
        this.bankBalance = bankBalance;
        this.payoutsJson = payoutsJson;
        this.openGeldpresser = openGeldpresser;
    }

    public static void encode(SyncBankTerminalPacket msg, FriendlyByteBuf buf) {
        // The count comes first so decode knows how many owner, IBAN and balance triples to read;
        // an empty list writes only 0.
        buf.writeInt(msg.accounts.size());
        for (AccountInfo acc : msg.accounts) {
            buf.m_130070_(acc.owner);
            buf.m_130070_(acc.iban);
            buf.writeDouble(acc.balance);
        }
        buf.writeDouble(msg.totalMoney);
        buf.writeBoolean(msg.isZentralbank);
        buf.writeInt(msg.speedLevel);
        buf.writeInt(msg.amountLevel);
        buf.writeDouble(msg.bankBalance);
        buf.m_130070_(msg.payoutsJson);
        buf.writeBoolean(msg.openGeldpresser);
    }

    public static SyncBankTerminalPacket decode(FriendlyByteBuf buf) {
        // A size of 0 or below leaves the list empty, and decoding goes straight to the fixed
        // fields.
        int size = buf.readInt();
        List<AccountInfo> list = new ArrayList<>();
        for (int i = 0; i < size; i++) {
            // Java evaluates arguments left to right, so owner is read before IBAN, matching
            // encode.
            list.add(new AccountInfo(buf.m_130277_(), buf.m_130277_(), buf.readDouble()));
        }
        // After the entries the order is totalMoney, isZentralbank, speedLevel, amountLevel,
        // bankBalance, payoutsJson and then openGeldpresser, exactly as encode writes them.
        return new SyncBankTerminalPacket(list, buf.readDouble(), buf.readBoolean(), buf.readInt(), buf.readInt(), buf.readDouble(), buf.m_130277_(), buf.readBoolean());
    }

    public static void handle(SyncBankTerminalPacket msg, java.util.function.Supplier<net.minecraftforge.network.NetworkEvent.Context> ctx) {
        ctx.get().enqueueWork(() -> {
            // When true, the Geldpresser screen opens; when false, the account list screen opens.
            // Both screens receive the full packet.
            if (msg.openGeldpresser) {
                Minecraft.m_91087_().m_91152_(new com.example.examplemod.client.GeldpresserScreen(msg));
            } else {
                Minecraft.m_91087_().m_91152_(new com.example.examplemod.client.BankTerminalScreen(msg));
            }
        });
        ctx.get().setPacketHandled(true);
    }
}

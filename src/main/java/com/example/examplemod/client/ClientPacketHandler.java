/*
 * Static client-side store of the latest state the server synced: job data, bank balance and IBAN,
 * stored messages and the last SyncMelderPacket. It also hands two events to ClientForgeEvents: a
 * flag for character creation and the coma state. Packet handlers such as ComaSyncPacket's call
 * these methods from queued work, and screens like AtmScreen read the fields directly.
 */
package com.example.examplemod.client;

import com.example.examplemod.network.packet.SyncMelderPacket;
import com.example.examplemod.server.StoredMessage;

import java.util.ArrayList;
import java.util.List;

/**
 * Client side of the sync packets: keeps the last values the server sent.
 */
public class ClientPacketHandler {

    /**
     * These defaults stay in place until the first sync packet arrives.
     */
    public static String jobId = "none";
    public static int weeklySalary = 0;
    public static boolean hasNotrufNummer = false;

    public static double bankBalance = 0.0;
    public static String iban = "";

    public static List<StoredMessage> messages = new ArrayList<>();
    public static SyncMelderPacket lastMelder = null;

    public static void handleSyncJob(String jobId, int weeklySalary, boolean hasNotrufNummer) {
        ClientPacketHandler.jobId = jobId;
        ClientPacketHandler.weeklySalary = weeklySalary;
        ClientPacketHandler.hasNotrufNummer = hasNotrufNummer;
    }

    public static void handleOpenCharacterCreation() {
        // ClientForgeEvents opens the screen on the next tick without another screen open.
        ClientForgeEvents.needsCharacterCreation = true;
    }

    public static void handleComaSync(boolean coma, int seconds) {
        ClientForgeEvents.setComa(coma, seconds);
    }

    public static void handleSyncBank(double balance, String iban) {
        ClientPacketHandler.bankBalance = balance;
        ClientPacketHandler.iban = iban;
    }

    public static void handleSyncMessages(List<StoredMessage> messages) {
        // Copies the list, so later changes to the passed list do not reach the stored one.
        ClientPacketHandler.messages = new ArrayList<>(messages);
    }

    public static void handleSyncMelder(SyncMelderPacket packet) {
        ClientPacketHandler.lastMelder = packet;
    }
}

package com.example.examplemod.server;

import com.example.examplemod.ExampleMod;
import com.example.examplemod.PhoneData;
import com.example.examplemod.network.NetworkHandler;
import com.example.examplemod.network.packet.SyncBankPacket;
import com.example.examplemod.network.packet.SyncMelderPacket;
import com.example.examplemod.network.packet.SyncMessagesPacket;

import java.util.Collections;
import java.util.List;
import java.util.Optional;

import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.item.ItemStack;

/**
 * Server-side logic for the phone system.
 */
public final class PhoneService {

    /**
     * Holds only static methods and is never instantiated.
     */
    private PhoneService() {}

    // ── SIM / Phone validation ────────────────────────────────────────────────

    /** Returns true if the player carries a phone item with an active SIM. */
    public static boolean hasActiveSim(ServerPlayer player) {
        // Only the phone that findPhone returns is checked, so a SIM in a second phone does not
        // count.
        ItemStack phone = findPhone(player);
        return PhoneData.hasSim(phone);
    }

    /** Finds a phone in the player's main inventory or offhand. */
    public static ItemStack findPhone(ServerPlayer player) {
        // Main inventory
        for (ItemStack stack : player.m_150109_().f_35974_) {
            // The first matching stack in loop order wins. Every SIM lookup in this class uses
            // that same stack.
            if (!stack.m_41619_() && stack.m_41720_() == ExampleMod.PHONE_ITEM.get()) {
                return stack;
            }
        }
        // Offhand
        ItemStack offhand = player.m_21206_();
        if (!offhand.m_41619_() && offhand.m_41720_() == ExampleMod.PHONE_ITEM.get()) {
            return offhand;
        }
        // A constant is returned instead of null, so callers pass the result on without a null
        // check.
        return ItemStack.f_41583_;
    }

    // ── Player lookup ─────────────────────────────────────────────────────────

    public static ServerPlayer findPlayerByName(MinecraftServer server, String name) {
        // Callers treat a null result as the player not being online.
        return server.m_6846_().m_11255_(name);
    }

    // ── SMS ───────────────────────────────────────────────────────────────────

    /**
     * Sends a message from {@code sender} to {@code targetNumber}.
     * Validates SIM, stores the message and delivers it to the recipient if online.
     */
    public static void sendSms(ServerPlayer sender, String targetNumber, String text) {
        // The SIM check runs first, so a sender without a SIM gets that error even for an empty
        // text.
        if (!hasActiveSim(sender)) {
            sender.m_5661_(Component.m_237113_("§cFehler: Keine aktive SIM-Karte!"), false);
            return;
        }
        // Null or whitespace-only text is rejected. Anything else is stored trimmed, so "  hi "
        // becomes "hi".
        if (text == null || text.isBlank()) {
            sender.m_5661_(Component.m_237113_("§cFehler: Nachricht darf nicht leer sein!"), false);
            return;
        }

        MinecraftServer server = sender.f_8924_;
        String senderNumber = PhoneData.getSimNumber(findPhone(sender));

        StoredMessage msg = new StoredMessage(
                senderNumber,
                targetNumber,
                text.trim(),
                System.currentTimeMillis()
        );
        // The message is stored before any sync, so both inbox packets already contain it. An
        // offline recipient only sees it through a later syncInbox.
        MessageManager.addMessage(msg);

        // Send updated inbox back to sender
        NetworkHandler.sendToPlayer(sender, new SyncMessagesPacket(
                MessageManager.getInbox(senderNumber)
        ));

        // Deliver to recipient if online
        ServerPlayer recipient = findPlayerByNumber(server, targetNumber);
        // If the target number is the sender's own, the sender is also the recipient and gets a
        // second sync and the sound.
        if (recipient != null) {
            NetworkHandler.sendToPlayer(recipient, new SyncMessagesPacket(
                    MessageManager.getInbox(targetNumber)
            ));
            recipient.m_6330_(ExampleMod.SOUND_MESSAGE.get(), SoundSource.PLAYERS, 1f, 1f);
        }
    }

    // ── Call ──────────────────────────────────────────────────────────────────

    /**
     * Calls the player identified by {@code targetName} (player name).
     * Validates SIM and registers the call.
     */
    public static void callPlayer(ServerPlayer caller, String targetName) {
        if (!hasActiveSim(caller)) {
            caller.m_5661_(Component.m_237115_("message.dorf4mod.phone.no_sim"), true);
            return;
        }

        // Prevent self-call
        if (caller.m_36316_().getName().equalsIgnoreCase(targetName)) {
            caller.m_5661_(Component.m_237113_("§cDu kannst dich nicht selbst anrufen!"), true);
            return;
        }

        ServerPlayer callee = findPlayerByName(caller.f_8924_, targetName);
        if (callee == null) {
            caller.m_5661_(
                    Component.m_237110_("message.dorf4mod.phone.player_not_found", targetName),
                    true
            );
            return;
        }

        // Register the call
        CallManager.startCall(caller, callee);

        caller.m_5661_(
                Component.m_237110_("message.dorf4mod.phone.calling", targetName),
                false
        );
    }

    /**
     * Calls the player whose SIM number matches {@code number}.
     */
    public static void callNumber(ServerPlayer caller, String number) {
        if (!hasActiveSim(caller)) {
            caller.m_5661_(Component.m_237115_("message.dorf4mod.phone.no_sim"), true);
            return;
        }

        // Checked before the lookup because findPlayerByNumber calls number.equals and would throw
        // on null.
        if (number == null || number.isBlank()) {
            caller.m_5661_(Component.m_237115_("message.dorf4mod.phone.invalid_number"), true);
            return;
        }

        // Only online players carrying a phone with a SIM can be found.
        ServerPlayer callee = findPlayerByNumber(caller.f_8924_, number);
        if (callee == null) {
            caller.m_5661_(
                    Component.m_237110_("message.dorf4mod.phone.number_not_found", number),
                    true
            );
            return;
        }

        // Prevent self-call
        if (callee.m_20148_().equals(caller.m_20148_())) {
            // Compared by UUID because the callee was found by number. callPlayer then repeats the
            // SIM and name checks and looks the callee up again by name.
            caller.m_5661_(Component.m_237113_("§cDu kannst dich nicht selbst anrufen!"), true);
            return;
        }

        // Delegate to callPlayer using the found callee's player name
        callPlayer(caller, callee.m_36316_().getName());
    }

    /**
     * Linear scan of online players. If two SIMs share a number, the first player in iteration
     * order wins. number must not be null.
     */
    private static ServerPlayer findPlayerByNumber(MinecraftServer server, String number) {
        for (ServerPlayer player : server.m_6846_().m_11314_()) {
            ItemStack phone = findPhone(player);
            if (PhoneData.hasSim(phone) && number.equals(PhoneData.getSimNumber(phone))) {
                return player;
            }
        }
        return null;
    }

    // ── Bank ──────────────────────────────────────────────────────────────────

    /**
     * Syncs bank balance and IBAN to the player.
     */
    public static void syncBankBalance(ServerPlayer player) {
        double balance = EconomyService.getBalance(player);
        String iban = IbanManager.getOrCreateIban(player.m_20148_());
        NetworkHandler.sendToPlayer(player, new SyncBankPacket(balance, iban));
    }

    // ── Sync ──────────────────────────────────────────────────────────────────

    /**
     * Sends the player's current inbox to them.
     * Without an active SIM an empty inbox is sent.
     */
    public static void syncInbox(ServerPlayer player) {
        // An empty list is still sent, so every call produces exactly one inbox packet.
        if (!hasActiveSim(player)) {
            NetworkHandler.sendToPlayer(player, new SyncMessagesPacket(Collections.emptyList()));
            return;
        }
        String number = PhoneData.getSimNumber(findPhone(player));
        List<StoredMessage> messages = MessageManager.getInbox(number);
        NetworkHandler.sendToPlayer(player, new SyncMessagesPacket(messages));
    }

    // ── Emergency Call ────────────────────────────────────────────────────────

    /**
     * Sends an emergency call to all online players with the matching emergency number.
     *
     * @param caller The player placing the call.
     * @param number The emergency number to call.
     * @param ort The location the caller is currently at.
     * @param was What happened (description filled in by the caller).
     * @param name Name the caller wants to be addressed as; the player name is used if blank.
     */
    public static void emergencyCall(ServerPlayer caller, String number, String ort,
                                      String was, String name) {
        if (!hasActiveSim(caller)) {
            caller.m_5661_(
                    Component.m_237115_("message.dorf4mod.emergency.no_sim"), true);
            return;
        }

        // Only configured numbers are accepted here. The "110"/"112" fallback of
        // PlayerJob.forEmergencyNumber does not apply.
        Optional<JobConfig.JobEntry> jobEntry = JobConfig.getByNotrufNummer(number);
        if (jobEntry.isEmpty()) {
            caller.m_5661_(
                    Component.m_237115_("message.dorf4mod.emergency.invalid_number"), true);
            return;
        }

        // Caller's phone number
        ItemStack phone = findPhone(caller);
        String callerNumber = PhoneData.getSimNumber(phone);
        String callerMinecraftName = caller.m_36316_().getName();
        // name must not be null. ort and was are not checked, and a null one would appear as
        // "null" in the text.
        String effectiveMelderName = name.isBlank() ? callerMinecraftName : name;

        // Caller position
        int posX = (int) caller.m_20185_();
        // The casts truncate toward zero, so a coordinate of -3.7 becomes -3, whereas flooring
        // would give -4.
        int posY = (int) caller.m_20186_();
        int posZ = (int) caller.m_20189_();
        String dimension = caller.m_9236_().m_46472_().m_135782_().m_135815_();

        // Find all online players with this emergency number
        List<ServerPlayer> responders = JobManager.getOnlinePlayersForEmergencyNumber(
                caller.f_8924_, number);

        // With no responders, nobody is alerted and the caller gets only this notice.
        if (responders.isEmpty()) {
            caller.m_213846_(Component.m_237113_(
                    "§c[NOTRUF] §fAktuell ist niemand vom " + jobEntry.get().anzeigename + " online."
            ));
            return;
        }

        String anzeigename = jobEntry.get().anzeigename;

        // Build the responder message
        Component responderMsg = Component.m_237113_(
                "§4§l[NOTRUF " + number + "] §r\n" +
                "§cEinsatz! §f" + effectiveMelderName + " (Tel.: " + callerNumber + ")\n" +
                "§eOrt: §f" + ort + " §7(" + posX + "/" + posY + "/" + posZ + ", " + dimension + ")\n" +
                "§eVorfall: §f" + was + "\n" +
                "§7Bitte sofort reagieren!"
        );

        // Send message and melder packet to all responders
        SyncMelderPacket melderPacket = new SyncMelderPacket(
                number, ort, was, effectiveMelderName, posX, posY, posZ, dimension);
        // One packet instance is shared by all responders. If the caller is a responder, they
        // receive the alert as well.
        for (ServerPlayer responder : responders) {
            responder.m_213846_(responderMsg);
            NetworkHandler.sendToPlayer(responder, melderPacket);
        }

        // Notify the caller
        String responderNames = responders.stream()
                .map(p -> p.m_36316_().getName())
                .reduce((a, b) -> a + ", " + b)
                .orElse("");

        // responderNames joins names with ", ", so a, b, c gives "a, b, c". The "" default is
        // never used because responders is non-empty here.
        caller.m_213846_(Component.m_237113_(
                "§a[NOTRUF] §fDein Notruf §e" + number + " §fwurde an §b" + anzeigename +
                " §fgesendet. Responder: §e" + responderNames
        ));
    }
}

/*
 * Tracks outgoing calls that are still ringing, one per caller UUID, in memory only. startCall
 * records the call with the current server tick and rings the callee at once. tick walks every
 * call and drops it when the caller or callee is offline or TIMEOUT ticks have passed. Between
 * those, tick replays the ringtone every RING_INTERVAL ticks. tick must run once per server tick,
 * since the re-ring check only fires on exact multiples.
 */
package com.example.examplemod.server;

import com.example.examplemod.ExampleMod;
import com.example.examplemod.PhoneData;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundSource;

/**
 * Ringing calls, keyed by the caller's UUID (one outgoing call per caller). Calls live only in
 * memory and run on the server thread.
 */
public class CallManager {
    /**
     * Ticks between rings; at 20 ticks per second the phone rings every 2 seconds.
     */
    private static final int RING_INTERVAL = 40;
    private static final int TIMEOUT = 600; // 30 s

    private record Call(UUID caller, UUID callee, String calleeName, long startTick) {}

    private static final Map<UUID, Call> calls = new LinkedHashMap<>();

    public static void startCall(ServerPlayer caller, ServerPlayer callee) {
        // put replaces any earlier call by the same caller, so starting a new call silently drops
        // the old one.
        calls.put(caller.m_20148_(), new Call(caller.m_20148_(), callee.m_20148_(),
                callee.m_36316_().getName(), caller.f_8924_.m_129921_()));
        String number = PhoneData.getSimNumber(PhoneService.findPhone(caller));
        ring(callee);
        callee.m_213846_(Component.m_237113_("§e📞 Eingehender Anruf von §b" + caller.m_36316_().getName()
                + " §7(" + number + ")"));
    }

    public static void tick(MinecraftServer server) {
        if (calls.isEmpty()) return;
        long now = server.m_129921_();
        Iterator<Call> it = calls.values().iterator();
        while (it.hasNext()) {
            Call call = it.next();
            ServerPlayer caller = server.m_6846_().m_11259_(call.caller());
            ServerPlayer callee = server.m_6846_().m_11259_(call.callee());
            // Example: a call started at tick 1000 has elapsed 40 at tick 1040 and rings again. At
            // tick 1600 elapsed reaches 600 and the call ends.
            long elapsed = now - call.startTick();
            if (caller == null || callee == null) {
                // Removal goes through the iterator so entries can be deleted while looping. Only
                // the caller is told, if still online.
                it.remove();
                if (caller != null) {
                    caller.m_213846_(Component.m_237113_("§cAnruf beendet: §f" + call.calleeName() + " §cist nicht mehr erreichbar."));
                }
            } else if (elapsed >= TIMEOUT) {
                it.remove();
                caller.m_213846_(Component.m_237113_("§cAnruf beendet: §f" + call.calleeName() + " §chat nicht abgenommen."));
            } else if (elapsed > 0 && elapsed % RING_INTERVAL == 0) {
                ring(callee);
            }
        }
    }

    private static void ring(ServerPlayer callee) {
        callee.m_6330_(ExampleMod.SOUND_RINGTONE.get(), SoundSource.PLAYERS, 1f, 1f);
    }
}

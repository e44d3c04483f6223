/*
 * Counts server ticks after init and, at each interval, runs company income and then salaries. On
 * payout the counter resets and CompanyManager.payCompanies runs. Then each member with a positive
 * salary who is online is paid from the company's funds. The player's phone bank display is synced
 * after each payment.
 */
package com.example.examplemod.server;

import java.util.UUID;

import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Pays company income and member salaries every 72000 ticks (one hour at 20 ticks per second).
 * Only members online at that moment are paid.
 */
@Mod.EventBusSubscriber(modid = "dorf4mod")
public class ContractService {
    private static final int PAY_INTERVAL = 72000;

    /** Null until init; ticks before that are ignored. */
    private static MinecraftServer server;
    private static int tickCounter = 0;

    public static void init(MinecraftServer srv) {
        server = srv;
        tickCounter = 0;
    }

    @SubscribeEvent
    public static void onServerTick(TickEvent.ServerTickEvent event) {
        // A server tick fires in both START and END phases, so filtering to END counts each tick
        // once.
        if (event.phase != TickEvent.Phase.END || server == null) return;
        // Pre-increment: payout runs on the tick the counter reaches 72000, and the counter then
        // restarts at 0.
        if (++tickCounter < PAY_INTERVAL) return;
        tickCounter = 0;

        CompanyManager.payCompanies();
        for (CompanyManager.Company company : CompanyManager.getAllCompanies()) {
            for (CompanyManager.Member member : company.members) {
                if (member.salary <= 0) continue;
                ServerPlayer player = server.m_6846_().m_11259_(UUID.fromString(member.playerUuid));
                if (player == null) continue;
                // The player is credited only when withdraw returns true. Otherwise the member
                // gets nothing and no message this round.
                if (CompanyManager.withdraw(company.name, member.salary)) {
                    EconomyService.addBalance(player, member.salary);
                    player.m_213846_(Component.m_237113_("§a[Gehalt] §fDu hast §e" + EconomyService.formatBalance(member.salary)
                            + " §fvon §b" + company.name + " §ferhalten!"));
                    PhoneService.syncBankBalance(player);
                }
            }
        }
    }
}

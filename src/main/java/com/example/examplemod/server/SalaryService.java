package com.example.examplemod.server;

import com.example.examplemod.network.NetworkHandler;
import com.example.examplemod.network.packet.SyncBankPacket;

import java.time.DayOfWeek;
import java.time.LocalDateTime;
import java.time.temporal.IsoFields;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Periodic salary payout service.
 *
 * <p>Checks every 400 ticks whether the payout window is open (daily, or on Sundays when the
 * payout interval is WEEKLY) and pays each online player at most once per period.</p>
 */
@Mod.EventBusSubscriber(modid = "dorf4mod")
public class SalaryService {

    /** Last payout period in which salary was paid per player UUID. */
    private static final ConcurrentHashMap<UUID, Integer> lastPaidPeriod = new ConcurrentHashMap<>();

    /**
     * Stays null until init is called, and ticks before that are ignored.
     */
    private static MinecraftServer server;
    private static int tickCounter = 0;

    /**
     * Initialize with the server instance.
     */
    public static void init(MinecraftServer srv) {
        server = srv;
    }

    @SubscribeEvent
    public static void onServerTick(TickEvent.ServerTickEvent event) {
        // Counting only the END phase keeps the counter at one step per tick.
        if (event.phase != TickEvent.Phase.END) return;
        if (server == null) return;

        tickCounter++;
        // The window 17:00–17:20 spans 21 minutes, so about 63 checks fall inside it, and
        // lastPaidPeriod limits payment to once per player. Players who are online only outside the
        // window get nothing for that period.
        if (tickCounter < 400) return; // Check every 20 seconds
        tickCounter = 0;

        // Uses the JVM's default time zone.
        LocalDateTime now = LocalDateTime.now();

        boolean shouldPay = false;
        int periodId = 0;
        if ("WEEKLY".equalsIgnoreCase(JobConfig.payoutInterval)) {
            // Pay once per week: only on Sunday between 17:00 and 17:20
            if (now.getDayOfWeek() == DayOfWeek.SUNDAY
                    && now.getHour() == 17
                    && now.getMinute() <= 20) {
                // Week numbers run from 1 to 53, so Y*53+53 equals (Y+1)*53 and never matches a
                // key of the next year.
                shouldPay = true;
                // Same calendar week always yields the same key within the window
                periodId = now.get(IsoFields.WEEK_BASED_YEAR) * 53 + now.get(IsoFields.WEEK_OF_WEEK_BASED_YEAR);
            }
        } else {
            // DAILY (default): pay every day between 17:00 and 17:20
            if (now.getHour() == 17 && now.getMinute() <= 20) {
                shouldPay = true;
                // Day of year is at most 366, so day 45 of year Y gives Y*366+45 and no two days
                // collide.
                periodId = now.getYear() * 366 + now.getDayOfYear();
            }
        }

        if (!shouldPay) return;

        for (ServerPlayer player : server.m_6846_().m_11314_()) {
            UUID uuid = player.m_20148_();
            // -1 never matches a real period id. The map is held only in memory.
            int lastPeriod = lastPaidPeriod.getOrDefault(uuid, -1);
            if (lastPeriod == periodId) continue; // Already paid this period

            PlayerJob job = JobManager.getJob(uuid);
            int salary = JobConfig.getSalary(job.getId());
            if (salary <= 0) {
                // Players without a salary are marked paid too, so a job change later in the same
                // window pays nothing for this period.
                lastPaidPeriod.put(uuid, periodId);
                continue; // Bürger or no salary configured
            }

            // The period is marked only after addBalance returns. If it throws, the player is
            // retried at the next check.
            EconomyService.addBalance(player, salary);
            lastPaidPeriod.put(uuid, periodId);

            String jobName = Component.m_237115_("job.dorf4mod." + job.getId()).getString();
            player.m_213846_(Component.m_237113_(
                    "§a[Gehalt] §fDu hast §e" + EconomyService.formatBalance(salary)
                    + " §fals §b" + jobName + " §ferhalten! 💰"
            ));

            // Sync new balance to client
            double newBalance = EconomyService.getBalance(player);
            String iban = IbanManager.getOrCreateIban(player.m_20148_());
            NetworkHandler.sendToPlayer(player, new SyncBankPacket(newBalance, iban));
        }
    }
}

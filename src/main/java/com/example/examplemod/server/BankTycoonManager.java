/*
 * Runs the Zentralbank money printer. Two levels from 0 to 5 (speed and amount) decide how often
 * and how much is added to the Zentralbank company balance on server ticks. Every 72000 ticks, a
 * per-job payout map moves money from Zentralbank to companies. The levels and payouts are static
 * state that BankTerminalManager also reads, and they are written to dorf4_banktycoon.json after
 * each upgrade, payout change or reset. init has to run first because it sets the save file, and
 * it creates Zentralbank with 10000 if it is missing. Upgrades are paid from Zentralbank through
 * CompanyManager.withdraw.
 */
package com.example.examplemod.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.Reader;
import java.io.Writer;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

import net.minecraft.server.MinecraftServer;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.server.ServerLifecycleHooks;

@Mod.EventBusSubscriber(modid = "dorf4mod")
public class BankTycoonManager {
    /**
     * Assigned only in init. load and save use it directly, so they depend on init having run.
     */
    private static File saveFile;
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();

    /**
     * Used as an index into the cost tables below; the getters cap it at 5 for the yield and
     * interval tables.
     */
    public static int speedLevel = 0; // 0-5
    public static int amountLevel = 0; // 0-5
    /**
     * Maps a job id to the amount paid each cycle. Entries with an amount of 0 or less are skipped
     * in onServerTick.
     */
    public static Map<String, Double> jobPayouts = new HashMap<>();

    /**
     * Counts ticks toward the next print. It is reset only when a print happens, not when the
     * speed level changes.
     */
    private static int tickCounter = 0;
    private static int payoutTickCounter = 0;

    public static void init(File configDir) {
        saveFile = new File(configDir, "dorf4_banktycoon.json");
        load();
        // Ensure Zentralbank exists
        if (CompanyManager.getCompany("Zentralbank") == null) {
            CompanyManager.createCompany("Zentralbank", "admin");
            CompanyManager.addBalance("Zentralbank", 10000.0);
        }
    }

    private static void load() {
        if (!saveFile.exists()) return;
        try (Reader r = new FileReader(saveFile)) {
            // The file is read as a generic map, so Gson turns the numbers into Double values; the
            // Number casts handle that.
            Type type = new TypeToken<Map<String, Object>>(){}.getType();
            Map<String, Object> data = GSON.fromJson(r, type);
            if (data == null) return;

            if (data.containsKey("speedLevel")) speedLevel = ((Number)data.get("speedLevel")).intValue();
            if (data.containsKey("amountLevel")) amountLevel = ((Number)data.get("amountLevel")).intValue();
            if (data.containsKey("jobPayouts")) {
                // The nested object also comes back as a map of Doubles. Its entries are merged
                // into the existing map rather than replacing it.
                Map<String, Number> payouts = (Map<String, Number>) data.get("jobPayouts");
                payouts.forEach((k, v) -> jobPayouts.put(k, v.doubleValue()));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void save() {
        try {
            Map<String, Object> data = new HashMap<>();
            data.put("speedLevel", speedLevel);
            data.put("amountLevel", amountLevel);
            data.put("jobPayouts", jobPayouts);

            // FileWriter truncates the file and rewrites all three keys on every save.
            try (Writer w = new FileWriter(saveFile)) {
                GSON.toJson(data, w);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static int getSpeedCost() {
        // Returns -1 at the maximum level. Otherwise the cost is that of the next step, e.g. level
        // 0 costs 500 and level 4 costs 25000 to reach level 5.
        if (speedLevel >= 5) return -1;
        int[] costs = {500, 2500, 5000, 10000, 25000};
        return costs[speedLevel];
    }

    public static int getAmountCost() {
        if (amountLevel >= 5) return -1;
        int[] costs = {500, 2500, 5000, 10000, 25000};
        return costs[amountLevel];
    }

    public static double getPrintAmount() {
        double[] yields = {50.0, 150.0, 400.0, 1000.0, 2500.0, 5000.0};
        // Example: amountLevel 2 yields 400.0 per print. Math.min keeps the index inside the
        // six-entry table.
        return yields[Math.min(5, amountLevel)];
    }

    public static int getPrintIntervalTicks() {
        int[] minutes = {10, 7, 5, 3, 2, 1};
        // Minutes are converted to ticks at 20 per second: level 0 gives 10*60*20 = 12000 ticks
        // and level 5 gives 1200 ticks.
        return minutes[Math.min(5, speedLevel)] * 60 * 20;
    }

    public static boolean upgradeSpeed() {
        // This early return keeps the -1 from getSpeedCost from ever reaching withdraw.
        if (speedLevel >= 5) return false;
        int cost = getSpeedCost();
        // The level rises only when the Zentralbank balance covers the cost. If it does not,
        // nothing changes and false is returned.
        if (CompanyManager.withdraw("Zentralbank", cost)) {
            speedLevel++;
            save();
            return true;
        }
        return false;
    }

    public static boolean upgradeAmount() {
        if (amountLevel >= 5) return false;
        int cost = getAmountCost();
        if (CompanyManager.withdraw("Zentralbank", cost)) {
            amountLevel++;
            save();
            return true;
        }
        return false;
    }

    public static void setPayout(String jobId, double amount) {
        // Replaces any earlier amount for the same job id and saves at once.
        jobPayouts.put(jobId, amount);
        save();
    }

    @SubscribeEvent
    public static void onServerTick(TickEvent.ServerTickEvent event) {
        if (event.phase != TickEvent.Phase.END) return;
        
        CompanyManager.Company bank = CompanyManager.getCompany("Zentralbank");
        if (bank == null) return;

        // Reset the upgrades and the bank balance once the balance drops below -5000
        if (bank.balance < -5000) {
            speedLevel = 0;
            amountLevel = 0;
            // The balance is set directly on the Company object. tickCounter and payoutTickCounter
            // are not reset here.
            bank.balance = 0;
            save();
            return;
        }

        MinecraftServer server = ServerLifecycleHooks.getCurrentServer();
        // Only the print counter depends on this condition. The payout counter below advances on
        // every tick regardless.
        if (server != null && server.m_7416_() > 0) {
            tickCounter++;
            // The counter is compared against the current interval. After a speed upgrade, a
            // counter already past the shorter interval prints on the next tick.
            if (tickCounter >= getPrintIntervalTicks()) {
                tickCounter = 0;
                CompanyManager.addBalance("Zentralbank", getPrintAmount());
            }
        }

        // Job payouts every 72000 ticks (one hour at 20 ticks per second)
        payoutTickCounter++;
        if (payoutTickCounter >= 72000) {
            payoutTickCounter = 0;
            for (Map.Entry<String, Double> entry : jobPayouts.entrySet()) {
                String jobId = entry.getKey();
                double amount = entry.getValue();
                if (amount <= 0) continue;

                // Get company name by first letter uppercase
                String companyName = jobId.substring(0, 1).toUpperCase() + jobId.substring(1).toLowerCase();
                // CompanyManager lookups lowercase the name, so the capitalisation only shapes the
                // stored name of a newly created company, e.g. "FARMER" becomes "Farmer".
                if (CompanyManager.getCompany(companyName) == null) {
                    CompanyManager.createCompany(companyName, "admin");
                }

                // If Zentralbank cannot cover the amount, its balance is lowered anyway and the
                // company receives nothing. That balance can go negative, and once it falls below
                // -5000 the next tick triggers the reset above.
                if (CompanyManager.withdraw("Zentralbank", amount)) {
                    CompanyManager.addBalance(companyName, amount);
                } else {
                    bank.balance -= amount;
                }
            }
        }
    }
}

/*
 * Drives the mod's phone, economy, salary, storage and registration code on a test host and checks
 * what players would see. Each test starts a host, joins players and feeds console lines through
 * run. It reaches mod classes by short name via call, field and make. It then asserts on the text
 * that run and capture return, where lines tagged [to X], [net] and [sound] stand for chat,
 * packets and sounds. Tests that move the JVM-wide time zone or locale put the old value back in
 * finally.
 */
package com.example.examplemod;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Files;
import java.nio.file.Path;
import java.time.ZoneOffset;
import java.time.ZonedDateTime;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.UUID;
import java.util.function.Supplier;

import kuronomy.network.KuronomyModVariables;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.ForgeRegistry;

import org.junit.jupiter.api.Test;

class ServicesTest extends HostTest {
    static final String PS = "server.PhoneService", ECO = "server.EconomyService";

    /**
     * Gives player p, who must already have joined, a handy and an inserted SIM through console
     * lines. It then returns that SIM's number as read from the phone that PhoneService.findPhone
     * locates.
     */
    String sim(String p) throws Exception {
        run("give " + p + " dorf4mod:handy", "craft " + p + " dorf4mod:sim_card", p + " /dorf4sim insert");
        return (String) call("PhoneData", "getSimNumber", call(PS, "findPhone", host.player(p)));
    }

    /**
     * Returns a fixed-offset zone whose wall clock reads h:m at this moment, seconds aside. The
     * gap to UTC in minutes is folded into -720..719, i.e. -12:00 to +11:59. Example at 14:00 UTC,
     * at(17, 5): 1025 - 840 + 720 = 905, floorMod 1440 keeps 905, minus 720 gives 185 minutes, so
     * +03:05. At 23:00 UTC, at(1, 0): 60 - 1380 + 720 = -600, floorMod gives 840, minus 720 gives
     * +02:00, which is 01:00 of the next day.
     */
    static TimeZone at(int h, int m) {
        ZonedDateTime u = ZonedDateTime.now(ZoneOffset.UTC);
        int off = Math.floorMod(h * 60 + m - u.getHour() * 60 - u.getMinute() + 720, 1440) - 720;
        return TimeZone.getTimeZone(ZoneOffset.ofTotalSeconds(off * 60));
    }

    @Test
    void salaryOncePerDayInWindow() throws Exception {
        // setDefault affects the whole JVM, so the zone is saved here and restored in finally;
        // otherwise later tests would keep the shifted clock.
        TimeZone tz = TimeZone.getDefault();
        try {
            start();
            run("join Alice", "/dorf4job set Alice polizei");
            TimeZone.setDefault(at(17, 5));
            // Payout happens on exactly the 400th tick: 399 ticks stay silent and one more pays
            // Alice 70.
            assertFalse(run("tick 399").contains("[Gehalt]"));
            assertTrue(run("tick").contains("[to Alice] [Gehalt] Du hast 70"));
            assertFalse(run("tick 400").contains("[Gehalt]"));
            TimeZone.setDefault(at(18, 30));
            // At 18:30 a newly employed Bob gets nothing over 400 ticks, so this time lies outside
            // the payout window.
            assertFalse(run("join Bob", "/dorf4job set Bob polizei", "tick 400").contains("[Gehalt]"));
            assertEquals(70.0, call(ECO, "getBalance", host.player("Alice")));
        } finally {
            TimeZone.setDefault(tz);
        }
    }

    @Test
    void smsAndInbox() throws Exception {
        start();
        run("join Alice", "join Bob");
        ServerPlayer a = host.player("Alice");
        String an = sim("Alice"), bn = sim("Bob");
        // Seeds a stored message carrying Bob's number and then Alice's, so the inbox sync below
        // has one entry.
        call("server.MessageManager", "addMessage", make("server.StoredMessage", bn, an, "Hi", 1L));
        assertTrue(capture(() -> call(PS, "syncInbox", a)).contains("[net] Alice <- SyncMessagesPacket"));
        assertEquals(1, ((List<?>) field("client.ClientPacketHandler", "messages")).size());
        // The padded text is stored trimmed, as the data-file check below shows.
        String out = capture(() -> call(PS, "sendSms", a, bn, " Hallo "));
        assertTrue(out.contains("[net] Alice <- SyncMessagesPacket\n[net] Bob <- SyncMessagesPacket\n[sound] Bob dorf4mod:message"), out);
        // Bob's number now counts two entries: the seeded message, which also carries it, and the
        // new SMS.
        assertEquals(2, ((List<?>) call("server.MessageManager", "getInbox", bn)).size());
        assertTrue(data("dorf4_messages.json").contains("\"text\": \"Hallo\""));
    }

    @Test
    void callsRingAndEmergency() throws Exception {
        start();
        run("join Alice", "join Bob", "/dorf4job set Bob polizei");
        ServerPlayer a = host.player("Alice");
        String an = sim("Alice"), bn = sim("Bob");
        String out = capture(() -> call(PS, "callPlayer", a, "Bob"));
        assertTrue(out.contains("[sound] Bob dorf4mod:ringtone\n[to Bob] 📞 Eingehender Anruf von Alice (" + an + ")"), out);
        assertTrue(out.contains("[to Alice] Rufe Bob an"), out);
        // 599 ticks bring 14 more ringtones, counted as occurrences in the output, and no hang-up;
        // the 600th tick ends the call.
        out = run("tick 599");
        assertEquals(14, out.split("ringtone").length - 1, out);
        assertFalse(out.contains("Anruf beendet"));
        assertTrue(run("tick").contains("[to Alice] Anruf beendet: Bob hat nicht abgenommen."));
        assertTrue(capture(() -> call(PS, "callNumber", a, bn)).contains("[to Bob] 📞 Eingehender Anruf von Alice"));
        out = capture(() -> call(PS, "emergencyCall", a, "110", "Markt", "Brand", ""));
        assertTrue(out.contains("[to Bob] [NOTRUF 110] \nEinsatz! Alice (Tel.: " + an + ")\nOrt: Markt"), out);
        assertTrue(out.contains("[net] Bob <- SyncMelderPacket\n[to Alice] [NOTRUF] Dein Notruf 110 wurde an Polizei gesendet. Responder: Bob"), out);
        out = capture(() -> call(PS, "emergencyCall", a, "112", "Markt", "Brand", ""));
        // With nobody holding the rescue job online, 112 yields only this one line to the caller.
        assertEquals("[to Alice] [NOTRUF] Aktuell ist niemand vom Rettungsdienst online.\n", out);
    }

    @Test
    void phoneRefusals() throws Exception {
        start();
        run("join Alice", "join Carl");
        ServerPlayer a = host.player("Alice"), c = host.player("Carl");
        String an = sim("Alice");
        // Each refused request prints one line to its requester, in call order. The whole output
        // is compared at once, so an extra or reordered line fails the test.
        String out = capture(() -> {
            call(PS, "sendSms", c, an, "x");
            call(PS, "sendSms", a, an, " ");
            call(PS, "callPlayer", c, "Alice");
            // Lower-case alice still counts as Alice, so the self-call check ignores case.
            call(PS, "callPlayer", a, "alice");
            call(PS, "callPlayer", a, "Nobody");
            // 0 is well formed but unassigned, so it gives "not reachable", while the blank number
            // below is rejected as invalid.
            call(PS, "callNumber", a, "0");
            call(PS, "callNumber", a, an);
            call(PS, "callNumber", a, " ");
            call(PS, "emergencyCall", a, "999", "", "", "");
            call(PS, "emergencyCall", c, "110", "", "", "");
        });
        assertEquals("[to Carl] Fehler: Keine aktive SIM-Karte!\n[to Alice] Fehler: Nachricht darf nicht leer sein!\n"
                + "[to Carl] Keine aktive SIM-Karte!\n[to Alice] Du kannst dich nicht selbst anrufen!\n"
                + "[to Alice] Spieler Nobody ist nicht erreichbar.\n[to Alice] Die Nummer 0 ist nicht erreichbar.\n"
                + "[to Alice] Du kannst dich nicht selbst anrufen!\n[to Alice] Ungültige Nummer!\n"
                + "[to Alice] Diese Notrufnummer gibt es nicht!\n[to Carl] Für einen Notruf brauchst du eine aktive SIM-Karte!\n", out);
    }

    @Test
    void balancesWithAndWithoutKuronomy() throws Exception {
        start();
        run("join Alice");
        ServerPlayer a = host.player("Alice");
        // 10 then 2.5 gives 12.5, so amounts are added rather than replaced.
        call(ECO, "addBalance", a, 10.0);
        assertTrue(capture(() -> call(ECO, "addBalance", a, 2.5)).contains("[net] Alice <- KuronomyPlayerVariables"));
        assertEquals(12.5, a.getCapability(KuronomyModVariables.PLAYER_VARIABLES_CAPABILITY, null).orElse(null).bal);
        assertEquals(12.5, call(ECO, "getBalance", a));
        start(false);
        run("join Alice");
        ServerPlayer b = host.player("Alice");
        // The host from start(false) sends nothing when the balance changes.
        assertEquals("", capture(() -> call(ECO, "addBalance", b, 7.0)));
        // A negative amount subtracts: 7 - 2 = 5.
        call(ECO, "addBalance", b, -2.0);
        assertEquals(5.0, call(ECO, "getBalance", b));
        call(ECO, "addDirtyMoney", b, 3.0);
        call(ECO, "addDirtyMoney", b, 4.0);
        assertEquals(7.0, call(ECO, "getDirtyMoney", b));
    }

    @Test
    void formatBalance() throws Exception {
        // Locale.ROOT pins the decimal point to '.', so the expected string holds on any machine.
        Locale old = Locale.getDefault();
        Locale.setDefault(Locale.ROOT);
        try {
            start();
            String s = "";
            // Traced cases: 12.5 gives 12.50 €; 999.999 rounds to 1000.00 € but stays in long form
            // because the value is under 1000; 1000 and 1500 give 1.0k and 1.5k; 1000000 and
            // 2500000 give 1.0M and 2.5M; -5000 is not shortened.
            for (double d : new double[] {12.5, 999.999, 1000, 1500, 1000000, 2500000, -5000})
                s += call(ECO, "formatBalance", d) + "|";
            assertEquals("12.50 €|1000.00 €|1.0k €|1.5k €|1.0M €|2.5M €|-5000.00 €|", s);
        } finally {
            Locale.setDefault(old);
        }
    }

    @Test
    void storesSurviveRestartAndLoginSyncs() throws Exception {
        start();
        run("join Alice");
        UUID id = host.player("Alice").m_20148_();
        String an = sim("Alice");
        run("/dorf4job set Alice polizei chef");
        call("server.CharacterManager", "setCharacter", id, "Max", "Muster", 30);
        call("server.MessageManager", "addMessage", make("server.StoredMessage", an, "1", "Hi", 1L));
        Object iban = call("server.IbanManager", "getOrCreateIban", id);
        Path d = dir.resolve("world/dorf4_data");
        // All ten files are deleted first, so finding each one after stop proves that stop writes
        // every store, changed or not.
        String[] stores = "dorf4_sims dorf4_messages dorf4mod/jobs dorf4_contracts dorf4_police dorf4_fire dorf4_characters dorf4_ibans dorf4_companies dorf4_immobilien".split(" ");
        for (String f : stores) Files.deleteIfExists(d.resolve(f + ".json"));
        run("stop");
        for (String f : stores) assertTrue(Files.exists(d.resolve(f + ".json")), f);
        assertTrue(data("dorf4_sims.json").contains(an));
        start();
        run("join Alice");
        assertEquals("polizei;chef", field("client.ClientPacketHandler", "jobId"));
        assertEquals(iban, field("client.ClientPacketHandler", "iban"));
        assertEquals("POLIZEI", call("server.JobManager", "getJob", id).toString());
        assertEquals(true, call("server.CharacterManager", "hasCharacter", id));
        assertEquals(1, ((List<?>) call("server.MessageManager", "getInbox", an)).size());
        // A freshly generated number must differ from Alice's reloaded one.
        assertNotEquals(an, call("server.SimManager", "generateNumber"));
        // a store cut off in the middle is kept as .bak, not overwritten by the next save
        run("stop");
        host = null;
        Map<String, String> cut = new HashMap<>();
        // Each of the three stores is cut to half, e.g. 200 characters keep the first 100; the
        // .bak must equal that text exactly.
        for (String f : new String[] {"dorf4_companies", "dorf4_ibans", "dorf4mod/jobs"}) {
            cut.put(f, data(f + ".json").substring(0, data(f + ".json").length() / 2));
            Files.writeString(d.resolve(f + ".json"), cut.get(f));
        }
        start();
        run("stop");
        for (String f : cut.keySet()) assertEquals(cut.get(f), data(f + ".json.bak"), f);
    }

    @Test
    void registration() throws Exception {
        start();
        run("join Alice");
        CreativeModeTab tab = (CreativeModeTab) ForgeRegistry.of(Registries.f_279569_).getValue(new ResourceLocation("dorf4mod:dorf4mod"));
        String ids = "";
        for (ItemStack s : tab.m_260957_()) ids += ForgeRegistries.ITEMS.getKey(s.m_41720_()).m_135815_() + " ";
        // The expected string fixes both which items the tab holds and their order, each given as
        // its registry path and a space.
        assertEquals("handy sim_card personalausweis fuehrerschein police_tablet fire_tablet diagnose_scanner bank_vault geldpresser "
                + "credit_card firmenbankkarte bank_terminal tablet waffenschein dna_stab dna_testkit euro_coin euro_5 euro_10 "
                + "euro_20 euro_50 euro_100 euro_200 euro_500 ", ids);
        assertEquals("Dorf 4", tab.m_40786_().getString());
        assertSame(host.modClass("com.example.examplemod.PhoneItem"), ForgeRegistries.ITEMS.getValue(new ResourceLocation("dorf4mod:handy")).getClass());
        // Each block id maps to an ExampleMod field by upper-casing, e.g. bank_vault to
        // BANK_VAULT, whose supplier must give the registered object itself.
        for (String b : new String[] {"bank_vault", "geldpresser"})
            assertSame(((Supplier<?>) field("ExampleMod", b.toUpperCase())).get(), ForgeRegistries.BLOCKS.getValue(new ResourceLocation("dorf4mod", b)));
        assertSame(((Supplier<?>) field("ExampleMod", "BANK_VAULT_ENTITY")).get(), ForgeRegistries.BLOCK_ENTITY_TYPES.getValue(new ResourceLocation("dorf4mod:bank_vault")));
        for (String s : new String[] {"ringtone", "message", "feuerwehr", "feueralarm", "piep", "herz"})
            assertSame(((Supplier<?>) field("ExampleMod", "SOUND_" + s.toUpperCase())).get(), ForgeRegistries.SOUND_EVENTS.getValue(new ResourceLocation("dorf4mod", s)));
    }

    @Test
    void publicQueries() throws Exception {
        start();
        run("join Alice", "join Bob", "/dorf4job set Bob polizei chef");
        String fd = "client.ClientFireData";
        call(fd, "updateData", "[{\"title\":\"Brand\"}]", "[]", "[\"Bob\"]");
        // The broken employees array [{ makes the whole update be dropped: incidents stay at 1
        // although this call passed an empty list.
        call(fd, "updateData", "[]", "[]", "[{");
        assertEquals(1, ((List<?>) call(fd, "getIncidentReports")).size());
        assertEquals("[Bob]", call(fd, "getEmployees").toString());
        assertEquals("[polizei, rettung, feuerwehr, buergermeister, bauer, haendler, keiner]", call("server.JobManager", "getConfiguredJobIds").toString());
        assertEquals("[Bob (Chef)]", call("server.JobManager", "getEmployees", host.server, "polizei").toString());
        assertEquals(List.of(host.player("Bob")), call("server.JobManager", "getOnlinePlayersForEmergencyNumber", host.server, "110"));
        ItemStack phone = new ItemStack(ForgeRegistries.ITEMS.getValue(new ResourceLocation("dorf4mod:handy")));
        call("PhoneData", "addContact", phone, "0176", "Bo");
        call("PhoneData", "addContact", phone, "0177", "Eve");
        // A known number gets its name replaced, so 0176 ends as Bob, not Bo, and only two entries
        // remain.
        call("PhoneData", "addContact", phone, "0176", "Bob");
        assertEquals("{0176=Bob, 0177=Eve}", call("PhoneData", "getContacts", phone).toString());
    }
}

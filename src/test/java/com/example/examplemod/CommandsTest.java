/*
 * Exercises the mod's chat commands and job packets on a fresh world, covering SIM cards, jobs,
 * invitations, bank balances, companies with IBANs and cards, contracts with salaries, moderator
 * calls, the bank terminal and emergency numbers. Each test types console lines as players or as
 * the server and searches the printed log. Some tests restart the host on the same directory, so
 * the data files under dorf4_data must carry the state across the restart. Other tests read those
 * files, or read item tags and static fields through reflection.
 */
package com.example.examplemod;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Files;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.minecraft.nbt.CompoundTag;
import org.junit.jupiter.api.Test;

class CommandsTest extends HostTest {
    /**
     * UUID strings of the two players, as they appear as keys in jobs.json, dorf4_ibans.json and
     * dorf4_companies.json.
     */
    static final String ALICE = "10920508-d5d8-3eed-93d2-92f193afe7d7", BOB = "faa5dca3-c3d4-354b-ae1b-dde9e5a14b3b";

    /**
     * Returns null only when the stack in the slot has no tag at all.
     */
    String tag(String player, int slot, String key) {
        CompoundTag t = host.player(player).m_150109_().m_8020_(slot).m_41783_();
        return t == null ? null : t.m_128461_(key);
    }

    /**
     * Each expected line is checked on its own, and a failure shows the missing line followed by
     * the whole output.
     */
    void has(String out, String... lines) {
        for (String l : lines) assertTrue(out.contains(l), l + "\n" + out);
    }

    @Test
    void simInsertAndRemove() throws Exception {
        start();
        has(run("join Bob", "Bob /dorf4sim insert"), "[to Bob] Du hast kein Handy dabei!");
        // The phone is given first and takes slot 0; the sim_card crafted below goes to slot 1 and
        // already carries a SimNumber.
        has(run("give Bob dorf4mod:handy", "Bob /dorf4sim insert", "Bob /dorf4sim remove"),
                "[to Bob] Du hast keine SIM-Karte mit Nummer im Inventar!", "[to Bob] In deinem Handy steckt keine SIM-Karte!");
        run("craft Bob dorf4mod:sim_card");
        String n = tag("Bob", 1, "SimNumber");
        has(run("Bob /dorf4sim insert"), "[to Bob] SIM-Karte eingelegt. Deine Nummer: " + n);
        assertEquals(n, tag("Bob", 0, "SimNumber"));
        // Inserting used up the single card, which leaves slot 1 empty.
        assertTrue(host.player("Bob").m_150109_().m_8020_(1).m_41619_());
        run("craft Bob dorf4mod:sim_card");
        // A second card is refused while the phone still holds a SIM.
        has(run("Bob /dorf4sim insert"), "[to Bob] In deinem Handy steckt bereits eine SIM-Karte!");
        has(run("Bob /dorf4sim remove"), "[to Bob] SIM-Karte mit der Nummer " + n + " entnommen.");
        assertNull(tag("Bob", 0, "SimNumber"));
        // The removed number comes back on a new card whose name contains it.
        has(run("inv Bob"), "\"SIM-Karte (" + n + ")\" {SimNumber:\"" + n + "\"");
        // Without a player name the console runs both commands, and both refuse; the expected text
        // runs from the first refusal into the second.
        has(run("/dorf4sim insert", "/dorf4sim remove"), "[to Server] Dieser Befehl kann nur von Spielern benutzt werden.\n> /dorf4sim remove\n[to Server] Dieser Befehl");
    }

    @Test
    void craftedSimCardsGetFreshNumbers() throws Exception {
        start();
        // Each craft gets a new number; the restart below must read the issued set back from
        // dorf4_sims.json, so the third number differs from both earlier ones.
        String out = run("join Bob", "craft Bob dorf4mod:sim_card", "craft Bob dorf4mod:sim_card", "inv Bob");
        String a = tag("Bob", 0, "SimNumber"), b = tag("Bob", 1, "SimNumber");
        assertTrue(a.matches("0176\\d{7}"), a);
        assertNotEquals(a, b);
        has(out, "dorf4mod:sim_card x1 \"SIM-Karte (" + a + ")\"", "\"SIM-Karte (" + b + ")\"");
        start();
        run("join Bob", "craft Bob dorf4mod:sim_card");
        String c = tag("Bob", 0, "SimNumber");
        assertNotEquals(a, c);
        assertNotEquals(b, c);
        has(data("dorf4_sims.json"), a, b, c);
    }

    @Test
    void jobCommandsSaveAndSync() throws Exception {
        start();
        // Alice becomes op and may set jobs, while the non-op Bob gets the unknown-command reply
        // for list and set; chef as an extra argument makes Alice chief.
        String out = run("join Alice", "join Bob", "op Alice", "Alice /dorf4job list", "Bob /dorf4job list", "Bob /dorf4job set Bob bank",
                "Alice /dorf4job set Bob polizei", "Alice /dorf4job set Alice polizei chef", "Alice /dorf4job list", "Bob /dorf4job info");
        has(out, "[to Alice] Kein Spieler online hat einen Beruf.\n> Bob", "[to Bob] Unbekannter oder unvollständiger Befehl: dorf4job list", "Befehl: dorf4job set Bob bank",
                "[net] Bob <- SyncJobPacket\n[to Alice] Beruf von Bob auf Polizei gesetzt.",
                "[net] Alice <- SyncJobPacket\n[to Alice] Job für Alice auf Polizei (Chef) gesetzt!",
                "list\n[to Alice] Alice: Polizei\n[to Alice] Bob: Polizei\n> Bob", "[to Bob] Beruf: Polizei | Wochengehalt: 70.00 €");
        // The client keeps the last synced job as id;rank together with the weekly salary.
        assertEquals("polizei;chef", field("client.ClientPacketHandler", "jobId"));
        assertEquals(70, field("client.ClientPacketHandler", "weeklySalary"));
        // A set without a rank stores mitarbeiter after the semicolon.
        has(data("dorf4mod/jobs.json"), "\"" + ALICE + "\":\"polizei;chef\"", "\"" + BOB + "\":\"polizei;mitarbeiter\"");
        // After the restart Bob's job is read back from jobs.json.
        start();
        has(run("join Alice", "join Bob", "Bob /dorf4job info"), "[to Bob] Beruf: Polizei | Wochengehalt: 70.00 €");
        // unknown ids: PlayerJob falls back to keiner; JobConfig has no "bank" entry and gives keiner's salary
        has(run("op Alice", "Alice /dorf4job set Bob quatsch", "Bob /dorf4job info", "Alice /dorf4job set Bob bank", "Bob /dorf4job info"),
                "Beruf von Bob auf Bürger gesetzt.", "[to Bob] Beruf: Bürger | Wochengehalt: 20.00 €", "[to Bob] Beruf: Bank | Wochengehalt: 20.00 €");
    }

    @Test
    void bossInvitesAndFires() throws Exception {
        start();
        // Alice is polizei chief, so her JobActionPacket invitations and firings apply to polizei.
        run("join Alice", "join Bob", "join Carl", "op Alice", "Alice /dorf4job set Alice polizei chef");
        has(run("Bob /acceptjob"), "[to Bob] Du hast keine offene Job-Einladung!");
        // Action 0 invites by player name, and an unknown name is refused.
        has(send("Alice", make("network.packet.JobActionPacket", 0, "Niemand")), "[to Alice] Spieler nicht gefunden!");
        has(send("Alice", make("network.packet.JobActionPacket", 0, "Bob")),
                "[to Bob] [Job] Alice möchte dich als Polizei einstellen!", "[to Bob] [Job] Tippe /acceptjob, um anzunehmen.", "[to Alice] Einladung gesendet!");
        has(run("Bob /acceptjob", "Bob /dorf4job info"), "[net] Bob <- SyncJobPacket\n[to Bob] Du bist nun Polizei!", "Beruf: Polizei");
        // Bob is a polizei mitarbeiter, not chief, so he may not invite.
        has(send("Bob", make("network.packet.JobActionPacket", 0, "Carl")), "[to Bob] Du hast keine Berechtigung dafür!");
        has(send("Alice", make("network.packet.JobActionPacket", 0, "Bob")), "[to Alice] Der Spieler ist bereits in deinem Job!");
        has(send("Alice", make("network.packet.JobActionPacket", 1, "Alice")), "[to Alice] Du kannst dich nicht selbst feuern!");
        // Action 1 fires: Bob drops back to Bürger, his jobs.json entry goes, and his used
        // invitation can't be accepted again.
        has(send("Alice", make("network.packet.JobActionPacket", 1, "Bob")),
                "[to Bob] [Job] Du wurdest aus deinem Job entlassen!", "[to Alice] Spieler gefeuert!");
        has(run("Bob /acceptjob", "Bob /dorf4job info"), "[to Bob] Du hast keine offene Job-Einladung!", "[to Bob] Beruf: Bürger");
        assertFalse(data("dorf4mod/jobs.json").contains(BOB));
        has(send("Alice", make("network.packet.JobActionPacket", 1, "Carl")), "[to Alice] Der Spieler ist nicht in deinem Job!");
    }

    @Test
    void bankBalanceCommand() throws Exception {
        start();
        run("join Alice", "join Bob", "op Alice");
        // Balances are added directly; 12.5 prints with two decimals as 12.50 €.
        call("server.EconomyService", "addBalance", host.player("Alice"), 12.5);
        call("server.EconomyService", "addBalance", host.player("Bob"), 250.0);
        // Only the op may view another player's balance; the non-op Bob gets unknown-command and
        // the console gets Nur für Spieler.
        has(run("Alice /dorf4bank", "Alice /dorf4bank Bob", "Bob /dorf4bank", "/dorf4bank"),
                "[to Alice] Dein Kontostand: 12.50 €", "[to Alice] Bob: 250.00 €",
                "[to Bob] Unbekannter oder unvollständiger Befehl: dorf4bank", "[to Server] Nur für Spieler.");
    }

    @Test
    void firmaCommands() throws Exception {
        start();
        // Company names clash regardless of case, a non-op can't create one, and a non-numeric
        // income is rejected.
        String out = run("join Alice", "join Bob", "op Alice", "Alice /firma erstellen Acme geheim", "Alice /firma erstellen acme x",
                "Bob /firma erstellen X y", "Alice /firma income Acme viel", "Alice /firma income Acme 500");
        // The IBAN has the form DORF4-dddd-dddd and is taken from the message to compare with the
        // files.
        Matcher m = Pattern.compile("\\[to Alice] Firma \"Acme\" erfolgreich erstellt. IBAN: (DORF4-\\d{4}-\\d{4})\n").matcher(out);
        assertTrue(m.find(), out);
        String iban = m.group(1);
        has(out, "[to Alice] Firma \"acme\" existiert bereits!", "[to Bob] Unbekannter oder unvollständiger Befehl: firma erstellen X y",
                "[to Alice] Ungültiger Betrag!", "[to Alice] Firmeneinkommen für \"Acme\" auf 500.00 € pro Zyklus gesetzt.");
        has(data("dorf4_ibans.json"), "\"Acme\": \"" + iban + "\"");
        has(run("Alice /firma givecard Bob Acme", "Alice /firma givecard Bob Nix"),
                "[to Alice] Firmenkreditkarte für Acme an Bob ausgegeben.", "[to Alice] Firma nicht gefunden!");
        // A company card carries the company IBAN, the company name as Owner and CardType company;
        // a personal card below carries the player's IBAN, name and personal.
        assertEquals(iban + " Acme company", tag("Bob", 0, "IBAN") + " " + tag("Bob", 0, "Owner") + " " + tag("Bob", 0, "CardType"));
        m = Pattern.compile("\\[to Alice] Personalkreditkarte \\(IBAN: (DORF4-\\d{4}-\\d{4})\\) an Bob ausgegeben.").matcher(run("Alice /givecard Bob"));
        assertTrue(m.find());
        String personal = m.group(1);
        assertEquals(personal + " Bob personal", tag("Bob", 1, "IBAN") + " " + tag("Bob", 1, "Owner") + " " + tag("Bob", 1, "CardType"));
        has(data("dorf4_ibans.json"), "\"" + BOB + "\": \"" + personal + "\"");
        // A second delete of the same company reports it as not found.
        has(run("Alice /firma löschen Acme", "Alice /firma löschen Acme"), "[to Alice] Firma \"Acme\" gelöscht.", "[to Alice] Firma \"Acme\" nicht gefunden!");
        assertFalse(data("dorf4_companies.json").contains("Acme"));
        // After the restart Bob gets the same personal IBAN back from dorf4_ibans.json.
        start();
        has(run("join Alice", "join Bob", "op Alice", "Alice /givecard Bob", "Alice /firma erstellen Acme neu"), "Personalkreditkarte (IBAN: " + personal + ") an Bob");
        has(data("dorf4_companies.json"), "\"periodicIncome\": 500.0"); // CompanyConfig kept the income
    }

    @Test
    void contractsPayFromCompany() throws Exception {
        start();
        // Offers need the company password, and a wrong one gets the same reply as a missing
        // company.
        String out = run("join Alice", "join Bob", "op Alice", "Alice /firma erstellen Acme geheim", "Alice /firma income Acme 500",
                "Alice /vertrag anbieten Acme falsch Bob mitarbeiter 100", "Alice /vertrag anbieten Acme geheim Bob mitarbeiter 100");
        has(out, "[to Alice] Firma nicht gefunden oder Passwort falsch!",
                "[to Bob] [Vertrag] Die Firma Acme bietet dir eine Stelle als Mitarbeiter mit 100.00 € Gehalt an. Annehmen mit /vertrag annehmen Acme",
                "[to Alice] Vertragsangebot an Bob gesendet (Mitarbeiter, 100.00 €).");
        // The offer must survive the restart to be accepted, and accepting it twice fails the
        // second time.
        start(); // the offer is read back from dorf4_contracts.json
        has(run("join Alice", "join Bob", "op Alice", "Bob /vertrag annehmen Acme", "Bob /vertrag annehmen Acme"),
                "[to Bob] Du bist jetzt Mitarbeiter bei Acme! Gehalt: 100.00 €", "[to Bob] Du hast kein Vertragsangebot von \"Acme\"!");
        // The salary arrives on tick 72000 and not one tick earlier; afterwards Bob holds 100 and
        // the companies file shows Acme at 400.
        assertFalse(run("tick 71999").contains("[Gehalt]"));
        has(run("tick 1", "Alice /dorf4bank Bob"), "[to Bob] [Gehalt] Du hast 100.00 € von Acme erhalten!", "[to Alice] Bob: 100.00 €");
        has(data("dorf4_companies.json"), "\"balance\": 400.0");
        // The second cancellation fails because Bob is no longer a member, and his UUID disappears
        // from the companies file.
        has(run("Alice /vertrag kündigen Acme geheim Bob", "Alice /vertrag kündigen Acme geheim Bob"),
                "[to Bob] [Vertrag] Dein Vertrag bei Acme wurde gekündigt.", "[to Alice] Vertrag von Bob bei Acme gekündigt.",
                "[to Alice] Bob ist kein Mitglied von \"Acme\"!");
        assertFalse(data("dorf4_companies.json").contains(BOB));
    }

    @Test
    void modcallAndBankTerminal() throws Exception {
        start();
        // Only the op Alice counts as a moderator, so Carl receives nothing and the count is 1.
        String out = run("join Alice", "join Bob", "join Carl", "op Alice", "Bob /modcall Hilfe bitte");
        has(out, "[to Alice] [Modcall] Bob: Hilfe bitte", "[to Bob] Deine Meldung wurde an 1 Moderator gesendet.");
        assertFalse(out.contains("[to Carl]"));
        out = run("Bob /bankterminal", "/bankterminal");
        has(out, "[to Bob] Nur Bankangestellte können das Bankterminal benutzen!", "[to Server] Dieser Befehl kann nur von Spielern benutzt werden.");
        // Refused users get no SyncBankTerminalPacket, while the op and a player with job bank do.
        assertFalse(out.contains("SyncBankTerminalPacket"));
        has(run("Alice /bankterminal", "/dorf4job set Bob bank", "Bob /bankterminal"),
                "> Alice /bankterminal\n[net] Alice <- SyncBankTerminalPacket", "> Bob /bankterminal\n[net] Bob <- SyncBankTerminalPacket");
        // With the only op gone, modcall reports that no moderator is online.
        has(run("leave Alice", "Bob /modcall Hallo"), "[to Bob] Aktuell ist kein Moderator online.");
    }

    @Test
    void emergencyNumbers() throws Exception {
        start();
        // By default 112 maps to RETTUNG and an unknown number maps to NONE.
        assertEquals("RETTUNG", String.valueOf(call("server.PlayerJob", "forEmergencyNumber", "112")));
        assertEquals("NONE", String.valueOf(call("server.PlayerJob", "forEmergencyNumber", "999")));
        // A jobs_config.json that gives 112 to feuerwehr changes the mapping after the restart,
        // while 110 still gives POLIZEI.
        Files.writeString(dir.resolve("world/dorf4_data/dorf4mod/jobs_config.json"), "{\"jobs\":[{\"id\":\"feuerwehr\",\"notruf_nummer\":\"112\"}]}");
        start();
        assertEquals("FEUERWEHR", String.valueOf(call("server.PlayerJob", "forEmergencyNumber", "112")));
        assertEquals("POLIZEI", String.valueOf(call("server.PlayerJob", "forEmergencyNumber", "110")));
    }
}

/*
 * Runs the coma feature from start to end on a fresh world. Console lines hurt, heal and move
 * players, and the tests check the printed log of chat, packets, sounds, commands and screens. The
 * tests cover falling into a coma, a coma that ends in death with a one-hour ban and a deleted
 * character, rejoining while in a coma, revival by a paramedic, and the diagnosis and DNA tools,
 * which depend on the player's job.
 */
package com.example.examplemod;

import static org.junit.jupiter.api.Assertions.*;

import java.time.Duration;
import java.time.LocalDateTime;

import net.minecraft.server.level.ServerPlayer;

import org.junit.jupiter.api.Test;

class ComaTest extends HostTest {
    @Test
    void comaBlocksThenEndsInDeath() throws Exception {
        start();
        run("join Alice");
        ServerPlayer a = host.player("Alice");
        send("Alice", make("network.packet.CharacterCreatePacket", "Max", "Muster", 30));
        // 25 fall damage leaves Alice in a coma at 1 health instead of killing her; the later 5
        // damage and her chat line check that the coma holds and that she is muted.
        String out = run("hurt Alice 25 fall", "screen", "Alice say hallo", "hurt Alice 5", "inv Alice");
        assertTrue(out.contains("[cmd] lp user Alice permission set voicechat.speak false\n[net] Alice <- ComaSyncPacket\n[sound] Alice dorf4mod:piep"), out);
        // The overlay countdown starts near seven minutes, so the regex accepts either 07:00 or
        // 06:5x, depending on how long the earlier steps took.
        assertTrue(out.matches("(?s).*\\[screen] .*Du bist bewusstlos! \\| 0(6:5\\d|7:00)\n.*"), out);
        // Splitting with limit -1 gives two parts only when there is exactly one occurrence, so
        // the overlay text must appear once.
        assertEquals(2, out.split("Du bist bewusstlos!", -1).length, out);
        assertTrue(out.contains("[to Alice] Du bist bewusstlos und kannst nicht sprechen!") && !out.contains("<Alice>"), out);
        assertTrue(out.contains("Leben 1.0/20.0, Effekte [blindness 256, slowness 256, jump_boost 129]"), out);
        // Setting the stored end to 0 makes the next tick treat the coma as over.
        a.getPersistentData().m_128356_("dorf4mod_coma_end", 0);
        out = run("tick", "join Alice", "pardon Alice", "join Alice", "inv Alice");
        assertTrue(out.contains("[kick] Alice: Du bist gestorben und für 1 Stunde gebannt."), out);
        LocalDateTime until = LocalDateTime.parse(grab("\\[bann] Alice ist gebannt bis (.+): Du bist gestorben\n", out).replace(' ', 'T'));
        // toMinutes truncates, so an end one hour after the ban, measured a few seconds later,
        // gives 59.
        assertEquals(59, Duration.between(LocalDateTime.now(), until).toMinutes());
        assertTrue(out.contains("dorf4mod_first_join:1b"), out);
        assertFalse(data("dorf4_characters.json").contains("Max"));
    }

    @Test
    void loginInComaAndDeathInComa() throws Exception {
        start();
        // Rejoining while in a coma shows neither the overlay nor a kick, and nine ticks are one
        // short of the tick that ends the coma with death.
        String out = run("join Alice", "hurt Alice 25", "leave Alice", "join Alice", "screen", "tick 9");
        assertFalse(out.contains("kick") || out.contains("bewusstlos!"), out);
        assertEquals(false, field("client.ClientForgeEvents", "isComa"));
        assertTrue(run("tick").contains("[kick] Alice: Du bist gestorben"));
        // a death in coma: the return unmutes and clears the overlay
        out = run("pardon Alice", "join Alice", "hurt Alice 25", "hurt Alice 99 outOfWorld", "pardon Alice", "join Alice", "screen");
        assertTrue(out.contains("[kick] Alice: Du bist gestorben"), out);
        // Only the text after the last kick is searched, so the unmute must come with the second
        // death.
        assertTrue(out.substring(out.lastIndexOf("[kick]")).contains("[cmd] lp user Alice permission unset voicechat.speak"), out);
        assertFalse(out.contains("bewusstlos!"), out);
    }

    @Test
    void paramedicRevives() throws Exception {
        start();
        // Carl has no job and Bob is set to rettung, so only Bob's bandage treatment succeeds.
        String out = run("join Alice", "join Bob", "join Carl", "/dorf4job set Bob rettung", "hurt Alice 25",
                "hold Carl marbledsfirstaid:bandage", "useon Carl Alice", "hold Bob marbledsfirstaid:bandage", "useon Bob Alice",
                "inv Alice", "inv Bob");
        assertTrue(out.contains("[to Carl] Du weißt nicht, wie man dieses medizinische Gerät richtig anwendet."), out);
        assertTrue(out.contains("[to Bob] Du hast Alice erfolgreich behandelt!"), out);
        // After revival Alice has half health, no effects and the coma flag stored as 0b.
        assertTrue(out.contains("[inv] Alice: Leben 10.0/20.0, Effekte [], Daten {dorf4mod_is_coma:0b}"), out);
        assertTrue(out.endsWith("[inv] Bob: Leben 20.0/20.0, Effekte [], Daten {}\n"), out);
    }

    @Test
    void diagnoseAndDna() throws Exception {
        start();
        run("join Alice", "join Bob", "join Carl", "/dorf4job set Bob rettung", "/dorf4job set Carl polizei");
        call("server.CharacterManager", "setCharacter", host.player("Alice").m_20148_(), "Max", "Muster", 30);
        // Each tool is tried by both jobs: the diagnose scanner works only for rettung, and the
        // DNA stab works only for polizei.
        String out = run("hurt Alice 25 fall", "hold Bob dorf4mod:diagnose_scanner", "useon Bob Alice", "useon Bob Carl",
                "hold Carl dorf4mod:diagnose_scanner", "useon Carl Alice",
                "hold Carl dorf4mod:dna_stab", "useon Carl Alice", "hold Bob dorf4mod:dna_stab", "useon Bob Alice");
        for (String s : new String[] {"[to Bob] [Diagnose] Ursache: death.attack.fall\n[to Bob] [Behandlung] Benötigt: Schmerzmittel & Bandage",
                "[to Bob] [Diagnose] Patient Carl ist bei vollem Bewusstsein.", "[to Carl] Du weißt nicht, wie man dieses Gerät bedient.",
                "[to Carl] [DNA-Scan] MC-Name: Alice | Charakter: Max Muster", "[to Bob] Nur Polizisten können DNA-Scans durchführen!"})
            assertTrue(out.contains(s), s + "\n" + out);
    }

    @Test
    void treatmentKeywordsInOrder() throws Exception {
        start();
        run("join Alice", "join Bob", "/dorf4job set Bob rettung", "hold Bob dorf4mod:diagnose_scanner");
        // Pairs of a damage cause and its expected treatment; each combined cause names two
        // keywords and expects the treatment of the first one, while generic gives Bandage /
        // Erste-Hilfe-Kasten.
        String[] cases = {"fall.lava", "Schmerzmittel & Bandage", "arrow.explosion", "Pinzette, Schmerzmittel & Bandage",
                "explosion.inFire", "Defibrillator & Bandage", "lava.drown", "Brandsalbe & Verband",
                "drown", "Defibrillator / HLW", "generic", "Bandage / Erste-Hilfe-Kasten"};
        for (int i = 0; i < cases.length; i += 2) {
            // setComa is called directly with a death.attack. key, so no damage is needed per
            // case; the newline in the check rules out a longer treatment text.
            call("server.ComaManager", "setComa", host.player("Alice"), true, "death.attack." + cases[i]);
            assertTrue(run("useon Bob Alice").contains("Benötigt: " + cases[i + 1] + "\n"), cases[i]);
        }
    }
}

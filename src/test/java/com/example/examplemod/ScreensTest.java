/*
 * Drives the mod's screens and the economy behind them by clicking at screen positions, typing
 * text and ticking the world, then checks chat, items, company balances and data files. The tests
 * cover the bank terminal, the Geldpresser upgrades, the Zentralbank's timed money printing and
 * job payouts, character creation, the ID card, the title screen and the ATM with its PIN. Company
 * balances are read by reflection through bal, and zentralCard grants the Zentralbank card that
 * the Geldpresser and tycoon actions check.
 */
package com.example.examplemod;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

class ScreensTest extends HostTest {
    /**
     * Gives -1 when CompanyManager has no such company, which lets a test tell a missing company
     * from a zero balance.
     */
    double bal(String company) throws Exception {
        Object c = call("server.CompanyManager", "getCompany", company);
        return c == null ? -1 : c.getClass().getField("balance").getDouble(c);
    }

    /**
     * Makes Alice op and sends the packet that creates a Zentralbank company card for her.
     */
    void zentralCard() throws Exception {
        run("op Alice");
        send("Alice", make("network.packet.CreateCompanyCardPacket", "Zentralbank"));
    }

    @Test
    void bankTerminal() throws Exception {
        start();
        // The clicks and typed names drive the bank terminal: they create Bob's account, a
        // Zentralbank company card, and a refused card for Nix.
        run("join Alice", "join Bob", "op Alice", "Alice /bankterminal", "press 242 246", "press 397 170", "type Bob");
        String out = run("press 517 170", "press 397 170", "type Zentralbank", "press 627 170",
                "press 397 170", "type Nix", "press 627 170", "inv Alice");
        String iban = grab("\\[to Bob\\] Deine IBAN: (\\S+)", out);
        assertTrue(out.contains("[net] server <- CreateAccountPacket from Alice"), out);
        // A newly created account starts at 800.0.
        assertEquals(800.0, call("server.EconomyService", "getBalance", host.player("Bob")));
        assertTrue(out.contains("dorf4mod:credit_card x1 \"Kreditkarte\" {IBAN:\"" + iban + "\"}"), out);
        assertTrue(out.contains("{LinkedCompany:\"Zentralbank\",IBAN:\"" + call("server.IbanManager", "getCompanyIban", "Zentralbank") + "\""), out);
        assertTrue(out.contains("[to Alice] Firma \"Nix\" nicht gefunden!"), out);
        // the terminal's packets do nothing for a player who may not use it
        out = send("Bob", make("network.packet.CreateAccountPacket", "Bob")) + send("Bob", make("network.packet.CreateCompanyCardPacket", "Zentralbank"))
                + send("Bob", make("network.packet.TycoonActionPacket", "DELETE_ACCOUNT", iban));
        // Bob has neither the bank job nor op, so none of the three packets may print account or
        // company-card text.
        assertFalse(out.contains("Konto") || out.contains("Firmenbankkarte für"), out);
        // first row is Bob's account
        out = run("Alice /givecard Bob", "Alice /bankterminal", "press 242 246", "press 557 220");
        // The PIN reset puts a four-digit PIN in the message and must write the same PIN into the
        // card's tag.
        String pin = grab("\\[to Bob\\].*\\(" + iban + "\\).*Neue PIN: (\\d{4})\n", out);
        assertEquals(pin, host.player("Bob").m_150109_().m_8020_(0).m_41783_().m_128461_("PIN"));
        out = run("press 622 220");
        assertTrue(out.contains("[to Alice] Konto " + iban + " gelöscht."), out);
        assertFalse(data("dorf4_ibans.json").contains(iban));
        // The last clicks set a payout of 250 for polizei, which is stored in
        // dorf4_banktycoon.json.
        out = run("press 242 271", "press 397 160", "type polizei", "press 507 160", "type 250", "press 587 160");
        assertTrue(out.contains("[to Alice] Auszahlung für polizei auf 250.0 gesetzt!"), out);
        assertTrue(data("dorf4_banktycoon.json").contains("\"polizei\": 250.0"));
    }

    @Test
    void geldpresser() throws Exception {
        start();
        String out = run("join Alice", "click Alice kuronomy:block_pass_reader", "screen", "press 349 315", "press 504 315");
        // Without the Zentralbank card both upgrade presses are refused, and both levels stay at 0
        // of 5.
        assertTrue(out.contains("GeldpresserScreen: ") && out.contains("Stufe 0 / 5 | Druckmenge | Stufe 0 / 5"), out);
        assertTrue(out.contains("[to Alice] Keine Berechtigung (Firmenbankkarte Zentralbank fehlt)."), out);
        zentralCard();
        out = run("click Alice kuronomy:block_pass_reader", "press 349 315", "click Alice kuronomy:block_pass_reader", "press 504 315",
                "click Alice kuronomy:block_pass_reader", "screen");
        assertTrue(out.contains("[to Alice] Druck-Geschwindigkeit erhöht!") && out.contains("[to Alice] Druck-Menge erhöht!"), out);
        // Each upgrade costs 500 from the starting 10000, so 10000 − 500 − 500 = 9000, shown as
        // 9.0k €.
        assertTrue(out.contains("9.0k € | Geschwindigkeit | Stufe 1 / 5 | Druckmenge | Stufe 1 / 5"), out);
        assertEquals(9000.0, bal("Zentralbank"));
    }

    @Test
    void printing() throws Exception {
        start();
        // Zentralbank starts at 10000 and gains 50 on the 12000th tick, and the 12000 ticks after
        // Alice leaves add nothing more.
        run("join Alice", "tick 11999");
        assertEquals(10000.0, bal("Zentralbank"));
        run("tick");
        assertEquals(10050.0, bal("Zentralbank"));
        run("tick 11999", "leave Alice", "tick 12000");
        assertEquals(10050.0, bal("Zentralbank"));
    }

    @Test
    void upgradeCosts() throws Exception {
        start();
        // Withdrawing 9800 leaves 200, which is less than the first 500 upgrade.
        call("server.CompanyManager", "withdraw", "Zentralbank", 9800.0);
        assertEquals(false, call("server.BankTycoonManager", "upgradeSpeed"));
        call("server.CompanyManager", "addBalance", "Zentralbank", 1e6);
        // Speed costs run 500, 2500, 5000, 10000 and 25000; after five levels getSpeedCost returns
        // -1 and the upgrade fails, 43000 has been paid in total, and the interval is down to 1200
        // ticks.
        for (int c : new int[] {500, 2500, 5000, 10000, 25000, -1}) {
            assertEquals(c, call("server.BankTycoonManager", "getSpeedCost"));
            assertEquals(c > 0, call("server.BankTycoonManager", "upgradeSpeed"));
        }
        assertEquals(1e6 + 200 - 43000, bal("Zentralbank"));
        assertEquals(1200, call("server.BankTycoonManager", "getPrintIntervalTicks"));
    }

    @Test
    void payoutsAndBankruptcy() throws Exception {
        start();
        run("join Alice");
        zentralCard();
        // The payout argument is job:amount, and SPEED buys the first speed level for 500.
        send("Alice", make("network.packet.TycoonActionPacket", "PAYOUT", "polizei:100"));
        send("Alice", make("network.packet.TycoonActionPacket", "SPEED", ""));
        // Payouts come on the 72000th tick and create the Polizei company on the first payment:
        // 10000 − 500 − 100 = 9400.
        run("leave Alice", "tick 71999");
        assertEquals(-1, bal("Polizei"));
        run("tick");
        assertEquals(100, bal("Polizei"));
        assertEquals(9400, bal("Zentralbank"));
        assertTrue(data("dorf4_companies.json").contains("\"name\": \"Polizei\""));
        // With a payout of 20000, Zentralbank shows 9400 − 20000 = −10600 while Polizei stays at
        // 100; the next tick resets Zentralbank and the speed level to 0.
        call("server.BankTycoonManager", "setPayout", "polizei", 20000.0);
        run("tick 72000");
        assertEquals(-10600, bal("Zentralbank"));
        assertEquals(100, bal("Polizei"));
        run("tick");
        assertEquals(0, bal("Zentralbank"));
        assertEquals(0, field("server.BankTycoonManager", "speedLevel"));
    }

    @Test
    void characterCreation() throws Exception {
        start();
        // The creation screen opens on the 140th tick after joining, not before.
        assertFalse(run("join Alice", "tick 139", "screen").contains("CharacterCreation"));
        assertTrue(run("tick", "screen").contains("[screen] CharacterCreationScreen"));
        String out = run("press 427 310", "screen");
        // Empty fields and a non-numeric age are rejected on the screen, so no packet is sent.
        assertTrue(out.contains("Bitte alle Felder ausfüllen!") && !out.contains("[net]"), out);
        out = run("press 427 190", "type Max", "press 427 230", "type Muster", "press 427 270", "type abc", "press 427 310", "screen");
        assertTrue(out.contains("Das Alter muss eine ganze Zahl ab 1 sein!") && !out.contains("[net]"), out);
        // Three backspaces clear abc before 30 is typed.
        out = run("press 427 270", "type \b\b\b30", "press 427 310", "screen", "inv Alice");
        assertTrue(out.contains("[net] server <- CharacterCreatePacket from Alice") && out.contains("[screen] keiner"), out);
        // Creation hands out a locked ID card and 16 bread and saves the name in
        // dorf4_characters.json.
        assertTrue(out.contains("{AusweisVorname:\"Max\",AusweisName:\"Muster\",AusweisOwnerName:\"Alice\",") && out.contains("AusweisAlter:30,AusweisLocked:1b}"), out);
        assertTrue(out.contains("minecraft:bread x16"), out);
        assertTrue(data("dorf4_characters.json").replaceAll("\\s", "").contains("{\"vorname\":\"Max\",\"nachname\":\"Muster\",\"alter\":30}"));
    }

    @Test
    void ausweis() throws Exception {
        start();
        // Using the ID without a character opens character creation; after setCharacter a use
        // issues the locked card, and a further use shows it.
        String out = run("join Alice", "hold Alice dorf4mod:personalausweis", "use Alice", "inv Alice");
        assertTrue(out.contains("[net] Alice <- OpenCharacterCreationPacket"), out);
        assertTrue(out.contains("\"Personalausweis\" | Gemeinde Moorbach – Offizieller Personalausweis"), out);
        call("server.CharacterManager", "setCharacter", host.player("Alice").m_20148_(), "Max", "Muster", 30);
        out = run("use Alice", "screen", "inv Alice");
        assertTrue(out.contains("[to Alice] Personalausweis auf deinen Charakter ausgestellt."), out);
        assertTrue(out.contains("{AusweisVorname:\"Max\",AusweisName:\"Muster\",AusweisOwnerName:\"Alice\","), out);
        assertTrue(out.contains("AusweisLocked:1b} | Inhaber: Max Muster | MC-Name: Alice | [Gesperrt – nicht editierbar] | Gemeinde Moorbach"), out);
        assertTrue(out.contains("[screen] keiner"), out);
        out = run("use Alice", "screen");
        assertTrue(out.contains("AusweisScreen: PERSONALAUSWEIS | Gemeinde Moorbach | FOTO | Name | Muster | Vorname | Max | Alter | 30 | Minecraft-Name | Alice"), out);
    }

    @Test
    void titleAndAtm() throws Exception {
        start();
        String out = run("screen");
        assertTrue(out.contains("[screen] CustomTitleScreen") && out.contains("[widget] Button \"Dorf 4 beitreten\""), out);
        out = run("press 427 202", "screen", "press 427 286");
        assertTrue(out.contains("[screen] CustomTitleScreen") && out.contains("[connect] localhost:25565"), out);
        out = run("join Alice", "op Alice", "click Alice kuronomy:atm", "Alice /givecard Alice", "hold Alice dorf4mod:credit_card");
        // The first ATM click comes before the card is held, so it is refused.
        assertTrue(out.contains("[to Alice] Du musst deine Kreditkarte in der Hand halten!"), out);
        String iban = grab("IBAN: (\\S+)\\)", out);
        call("server.EconomyService", "addBalance", host.player("Alice"), 123.0);
        out = run("click Alice kuronomy:atm", "screen");
        assertTrue(out.contains("[net] server <- RequestBankBalancePacket from Alice\n[net] Alice <- SyncBankPacket"), out);
        assertTrue(out.contains("Kontostand | 123.00 € | IBAN | " + iban), out);
        run("esc");
        // A PIN on the held card makes the ATM ask for it, and a wrong PIN keeps the balance
        // hidden.
        host.player("Alice").m_21205_().m_41784_().m_128359_("PIN", "1234");
        out = run("click Alice kuronomy:atm", "press 427 240", "type 1111", "press 427 270", "screen");
        assertTrue(out.contains("Bitte PIN eingeben | Falsche PIN!") && !out.contains("Kontostand"), out);
        assertTrue(run("press 427 240", "type 1234", "press 427 270", "screen").contains("Kontostand | 123.00 €"));
    }
}

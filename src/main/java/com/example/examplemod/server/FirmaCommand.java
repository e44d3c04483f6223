/*
 * Registers two server commands with Brigadier when Forge fires RegisterCommandsEvent: /firma,
 * whose four subcommands create a company, delete one, set its income, or hand out a company card,
 * and /givecard, which hands out a personal card. Both trees use the same requires predicate. Each
 * executor reads its arguments and calls CompanyManager, CompanyConfig, IbanManager or
 * CharacterManager. It then reports to the command source and returns 1 on success or 0 on a
 * rejected request. The card commands build a new CREDIT_CARD stack, label it with
 * CreditCardItem.setup, and give it to the target player.
 */
package com.example.examplemod.server;

import com.example.examplemod.CreditCardItem;
import com.example.examplemod.ExampleMod;
import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.StringArgumentType;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.commands.arguments.EntityArgument;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * /firma erstellen <Name> <Passwort>
 * /firma löschen <Name>
 * /firma income <Name> <Betrag>
 * /firma givecard <Spieler> <Firmenname>   (Admin)
 * /givecard <Spieler>                       (Admin – Personalkarte)
 */
@Mod.EventBusSubscriber(modid = "dorf4mod")
public class FirmaCommand {

    /**
     * Forge calls this through the EventBusSubscriber annotation on the class. It only forwards
     * the event's dispatcher, so register can also be called directly with any dispatcher.
     */
    @SubscribeEvent
    public static void onRegisterCommands(RegisterCommandsEvent event) {
        register(event.getDispatcher());
    }

    /**
     * Builds both literal trees. A command runs only at a node that has executes attached, so
     * partial input such as /firma erstellen without a name finds no executor.
     */
    public static void register(CommandDispatcher<CommandSourceStack> dispatcher) {
        // ---------- /firma ----------
        dispatcher.register(
            Commands.m_82127_("firma")
                .requires(s -> s.m_6761_(2))  // Admin
                // firma erstellen
                .then(Commands.m_82127_("erstellen")
                    .then(Commands.m_82129_("name", StringArgumentType.word())
                        .then(Commands.m_82129_("passwort", StringArgumentType.word())
                            .executes(ctx -> {
                                // word() arguments end at the first space, so company names and
                                // passwords cannot contain spaces.
                                String name  = StringArgumentType.getString(ctx, "name");
                                String pass  = StringArgumentType.getString(ctx, "passwort");
                                // createCompany's boolean alone picks the reply: false is always
                                // reported as a name that already exists.
                                boolean ok   = CompanyManager.createCompany(name, pass);
                                if (ok) {
                                    // The message is passed as a supplier together with true. The
                                    // IBAN is read from IbanManager only after createCompany has
                                    // returned.
                                    ctx.getSource().m_288197_(() -> Component.m_237113_(
                                        "§aFirma §f\"" + name + "\" §aerfolgreich erstellt. IBAN: §b"
                                        + IbanManager.getCompanyIban(name)), true);
                                } else {
                                    ctx.getSource().m_81352_(Component.m_237113_(
                                        "§cFirma \"" + name + "\" existiert bereits!"));
                                }
                                // Brigadier takes the returned int as the command result: 1 when
                                // the company was created, 0 when it was refused.
                                return ok ? 1 : 0;
                            }))))
                // firma löschen
                .then(Commands.m_82127_("löschen")
                    .then(Commands.m_82129_("name", StringArgumentType.word())
                        .executes(ctx -> {
                            String name = StringArgumentType.getString(ctx, "name");
                            // deleteCompany's boolean decides between the confirmation and the
                            // not-found error, and it also sets the result.
                            boolean ok  = CompanyManager.deleteCompany(name);
                            if (ok) {
                                ctx.getSource().m_288197_(() -> Component.m_237113_(
                                    "§aFirma \"" + name + "\" gelöscht."), true);
                            } else {
                                ctx.getSource().m_81352_(Component.m_237113_(
                                    "§cFirma \"" + name + "\" nicht gefunden!"));
                            }
                            return ok ? 1 : 0;
                        })))
                // firma income <Name> <Betrag> (setzt Einkommen pro Zyklus; In-Memory + Config)
                .then(Commands.m_82127_("income")
                    .then(Commands.m_82129_("name", StringArgumentType.word())
                        .then(Commands.m_82129_("betrag", StringArgumentType.word())
                            .executes(ctx -> {
                                String name = StringArgumentType.getString(ctx, "name");
                                double betrag;
                                try {
                                    // The amount arrives as a plain word and is parsed here.
                                    // Double.parseDouble accepts forms such as "12.5", "-3" or
                                    // "1e2" (100.0). Anything it rejects, such as "abc", lands in
                                    // the catch, and the command returns 0 with nothing changed.
                                    betrag = Double.parseDouble(StringArgumentType.getString(ctx, "betrag"));
                                } catch (Exception e) {
                                    ctx.getSource().m_81352_(Component.m_237113_("§cUngültiger Betrag!"));
                                    return 0;
                                }
                                // The config value is written for any name, including one for
                                // which getCompany finds no company. When a company is found, its
                                // in-memory periodicIncome gets the same amount, so the two stay
                                // equal.
                                CompanyConfig.setCompanyIncome(name, betrag);
                                CompanyManager.Company c = CompanyManager.getCompany(name);
                                if (c != null) {
                                    c.periodicIncome = betrag;
                                }
                                ctx.getSource().m_288197_(() -> Component.m_237113_(
                                    "§aFirmeneinkommen für \"" + name + "\" auf §e" +
                                    EconomyService.formatBalance(betrag) + " §apro Zyklus gesetzt."), true);
                                return 1;
                            }))))
                // firma givecard <Spieler> <Firmenname>
                .then(Commands.m_82127_("givecard")
                    .then(Commands.m_82129_("spieler", EntityArgument.m_91466_())
                        .then(Commands.m_82129_("firmenname", StringArgumentType.word())
                            .executes(ctx -> {
                                ServerPlayer target = EntityArgument.m_91474_(ctx, "spieler");
                                String fname        = StringArgumentType.getString(ctx, "firmenname");
                                // The company lookup decides whether a card is made at all. An
                                // unknown name ends the command with 0 before any stack is
                                // created.
                                CompanyManager.Company company = CompanyManager.getCompany(fname);
                                if (company == null) {
                                    ctx.getSource().m_81352_(Component.m_237113_("§cFirma nicht gefunden!"));
                                    return 0;
                                }

                                ItemStack card = new ItemStack(ExampleMod.CREDIT_CARD.get());
                                // setup labels the stack with the company's stored IBAN, the name
                                // as typed in the command, and the type "company".
                                CreditCardItem.setup(card, company.iban, fname, "company");

                                // When the call on the target's m_150109_ result returns false,
                                // the same stack is passed to m_36176_ with false instead.
                                if (!target.m_150109_().m_36054_(card)) {
                                    target.m_36176_(card, false);
                                }
                                ctx.getSource().m_288197_(() -> Component.m_237113_(
                                    "§aFirmenkreditkarte für §f" + fname + " §aan " + target.m_36316_().getName() + " ausgegeben."), true);
                                return 1;
                            })))));

        // ---------- /givecard <Spieler> (Admin – Personalkarte) ----------
        dispatcher.register(
            Commands.m_82127_("givecard")
                .requires(s -> s.m_6761_(2))
                .then(Commands.m_82129_("spieler", EntityArgument.m_91466_())
                    .executes(ctx -> {
                        ServerPlayer target = EntityArgument.m_91474_(ctx, "spieler");
                        // getOrCreateIban assigns and saves a new IBAN the first time a player
                        // gets a personal card. Later cards reuse the same IBAN.
                        String iban         = IbanManager.getOrCreateIban(target.m_20148_());
                        CharacterManager.Character characterForCard = CharacterManager.getCharacter(target.m_20148_());
                        // The card shows the character's full name when CharacterManager has a
                        // character for this UUID. Otherwise it shows the account name from
                        // m_36316_.
                        String ownerName = characterForCard != null
                            ? characterForCard.getFullName()
                            : target.m_36316_().getName();

                        ItemStack card = new ItemStack(ExampleMod.CREDIT_CARD.get());
                        CreditCardItem.setup(card, iban, ownerName, "personal");

                        // The same two-step handover as for company cards applies when the first
                        // call returns false.
                        if (!target.m_150109_().m_36054_(card)) {
                            target.m_36176_(card, false);
                        }
                        ctx.getSource().m_288197_(() -> Component.m_237113_(
                            "§aPersonalkreditkarte (IBAN: §b" + iban + "§a) an §f" +
                            target.m_36316_().getName() + " ausgegeben."), true);
                        return 1;
                    })));
    }
}

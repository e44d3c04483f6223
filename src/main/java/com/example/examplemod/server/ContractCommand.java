/*
 * Registers /vertrag with three branches that create, accept and cancel employment contracts.
 * Offering and cancelling first check the company name and password with
 * CompanyManager.authenticate. Offers are stored through ContractManager and saved right away.
 * Accepting turns a stored offer into membership through CompanyManager.addMember. Ranks match by
 * enum name ignoring case. Salary is read as a plain word and parsed by hand, so a bad number
 * gives a chat error rather than a syntax error.
 */
package com.example.examplemod.server;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.StringArgumentType;

import java.util.Arrays;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.commands.SharedSuggestionProvider;
import net.minecraft.commands.arguments.EntityArgument;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;

/**
 * /vertrag anbieten <Firma> <Passwort> <Spieler> <Rang> <Gehalt>
 * /vertrag annehmen <Firma>
 * /vertrag kündigen <Firma> <Passwort> <Spieler>
 */
public class ContractCommand {

    public static void register(CommandDispatcher<CommandSourceStack> dispatcher) {
        // Lower-cased enum names serve both as tab suggestions and as the list shown when a rank
        // is rejected.
        String[] ranks = Arrays.stream(CompanyManager.Rank.values()).map(r -> r.name().toLowerCase()).toArray(String[]::new);

        dispatcher.register(Commands.m_82127_("vertrag")
            .then(Commands.m_82127_("anbieten")
                .then(Commands.m_82129_("firma", StringArgumentType.word())
                    .then(Commands.m_82129_("passwort", StringArgumentType.word())
                        .then(Commands.m_82129_("spieler", EntityArgument.m_91466_())
                            .then(Commands.m_82129_("rang", StringArgumentType.word())
                                .suggests((ctx, builder) -> SharedSuggestionProvider.m_82967_(ranks, builder))
                                .then(Commands.m_82129_("gehalt", StringArgumentType.word())
                                    .executes(ctx -> {
                                        String firma = StringArgumentType.getString(ctx, "firma");
                                        // Checked first; on failure the command stops before the
                                        // target, rank or salary is read.
                                        if (!CompanyManager.authenticate(firma, StringArgumentType.getString(ctx, "passwort"))) {
                                            ctx.getSource().m_81352_(Component.m_237113_("§cFirma nicht gefunden oder Passwort falsch!"));
                                            return 0;
                                        }
                                        ServerPlayer target = EntityArgument.m_91474_(ctx, "spieler");
                                        CompanyManager.Rank rank = parseRank(StringArgumentType.getString(ctx, "rang"));
                                        if (rank == null) {
                                            ctx.getSource().m_81352_(Component.m_237113_("§cUngültiger Rang! Erlaubt: " + String.join(", ", ranks)));
                                            return 0;
                                        }
                                        double gehalt;
                                        try {
                                            // Any text parseDouble rejects, for example "12,50"
                                            // with a comma, ends the command with "Ungültiger
                                            // Betrag".
                                            gehalt = Double.parseDouble(StringArgumentType.getString(ctx, "gehalt"));
                                        } catch (Exception e) {
                                            ctx.getSource().m_81352_(Component.m_237113_("§cUngültiger Betrag!"));
                                            return 0;
                                        }
                                        // The stored company name is used instead of the typed
                                        // one, so the offer and the messages carry its exact
                                        // spelling. The lookup follows a successful authenticate.
                                        String companyName = CompanyManager.getCompany(firma).name;
                                        String playerName = target.m_36316_().getName();
                                        // addOffer replaces any earlier offer from this company to
                                        // this player. save then writes the list to disk
                                        // immediately.
                                        ContractManager.addOffer(new ContractManager.Offer(
                                            companyName, playerName, target.m_20148_().toString(), rank.name(), gehalt));
                                        ContractManager.save();

                                        String betrag = EconomyService.formatBalance(gehalt);
                                        target.m_213846_(Component.m_237113_("§6[Vertrag] §fDie Firma §b" + companyName
                                            + " §fbietet dir eine Stelle als §e" + rank.displayName + " §fmit §e" + betrag
                                            + " §fGehalt an. Annehmen mit §a/vertrag annehmen " + companyName));
                                        ctx.getSource().m_288197_(() -> Component.m_237113_("§aVertragsangebot an §f" + playerName
                                            + " §agesendet (§e" + rank.displayName + "§a, §e" + betrag + "§a)."), false);
                                        return 1;
                                    })))))))
            .then(Commands.m_82127_("annehmen")
                .then(Commands.m_82129_("firma", StringArgumentType.word())
                    .executes(ctx -> {
                        ServerPlayer player;
                        try {
                            // This fails when the source is not a player, for example the console,
                            // and that case gets the player_only message.
                            player = ctx.getSource().m_81375_();
                        } catch (Exception e) {
                            ctx.getSource().m_81352_(Component.m_237115_("message.dorf4mod.sim.player_only"));
                            return 0;
                        }
                        String firma = StringArgumentType.getString(ctx, "firma");
                        // The lookup uses the player's UUID and the company name ignoring case, so
                        // "/vertrag annehmen firma" finds an offer from "Firma".
                        ContractManager.Offer offer = ContractManager.getOffer(player.m_20148_(), firma);
                        if (offer == null) {
                            ctx.getSource().m_81352_(Component.m_237113_("§cDu hast kein Vertragsangebot von \"" + firma + "\"!"));
                            return 0;
                        }
                        // The offer is removed and saved before addMember runs, so it is gone even
                        // when the company no longer exists.
                        ContractManager.removeOffer(player.m_20148_(), firma);
                        ContractManager.save();
                        // offer.rank was stored from rank.name() in the offer branch, so parseRank
                        // finds it again there.
                        CompanyManager.Rank rank = parseRank(offer.rank);
                        if (!CompanyManager.addMember(offer.companyName, player.m_36316_().getName(),
                                player.m_20148_().toString(), rank, offer.salary)) {
                            ctx.getSource().m_81352_(Component.m_237113_("§cFirma \"" + offer.companyName + "\" existiert nicht mehr!"));
                            return 0;
                        }
                        String rankName = rank.displayName;
                        ctx.getSource().m_288197_(() -> Component.m_237113_("§aDu bist jetzt §e" + rankName + " §abei §b"
                            + offer.companyName + "§a! Gehalt: §e" + EconomyService.formatBalance(offer.salary)), false);
                        return 1;
                    })))
            .then(Commands.m_82127_("kündigen")
                .then(Commands.m_82129_("firma", StringArgumentType.word())
                    .then(Commands.m_82129_("passwort", StringArgumentType.word())
                        .then(Commands.m_82129_("spieler", EntityArgument.m_91466_())
                            .executes(ctx -> {
                                String firma = StringArgumentType.getString(ctx, "firma");
                                if (!CompanyManager.authenticate(firma, StringArgumentType.getString(ctx, "passwort"))) {
                                    ctx.getSource().m_81352_(Component.m_237113_("§cFirma nicht gefunden oder Passwort falsch!"));
                                    return 0;
                                }
                                ServerPlayer target = EntityArgument.m_91474_(ctx, "spieler");
                                // As in the offer branch, the canonical company name from
                                // CompanyManager is used for the removal and for both messages.
                                String companyName = CompanyManager.getCompany(firma).name;
                                String playerName = target.m_36316_().getName();
                                // A false result ends the command with an error, and the target
                                // gets no message.
                                if (!CompanyManager.removeMember(companyName, target.m_20148_().toString())) {
                                    ctx.getSource().m_81352_(Component.m_237113_("§c" + playerName + " ist kein Mitglied von \"" + companyName + "\"!"));
                                    return 0;
                                }
                                target.m_213846_(Component.m_237113_("§6[Vertrag] §fDein Vertrag bei §b" + companyName + " §fwurde gekündigt."));
                                ctx.getSource().m_288197_(() -> Component.m_237113_("§aVertrag von §f" + playerName
                                    + " §abei §b" + companyName + " §agekündigt."), false);
                                return 1;
                            }))))));
    }

    /** Rank by enum name, ignoring case (e.g. "mitarbeiter", "stv_inhaber"); null if unknown. */
    private static CompanyManager.Rank parseRank(String input) {
        // Display names are not accepted; only the enum identifiers match.
        if (input == null) return null;
        for (CompanyManager.Rank r : CompanyManager.Rank.values()) {
            if (r.name().equalsIgnoreCase(input)) return r;
        }
        return null;
    }
}

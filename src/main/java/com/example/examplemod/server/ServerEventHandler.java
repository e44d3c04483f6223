/*
 * Wires the mod's server rules into Forge's event bus through static SubscribeEvent handlers for
 * server start and stop, ticks, logins, chat, respawn, cloning, crafting, command registration,
 * clicks, damage and death. Server start gives each manager the shared dorf4_data folder or the
 * server, and server stop saves or shuts down the file-backed ones, so the handlers in between
 * work on loaded state. A coma cycle spans several handlers: fatal damage starts it, chat and
 * untagged damage are blocked during it, and a medic, a respawn or a fresh login ends it. Death
 * deletes the character and bans the player.
 */
package com.example.examplemod.server;

import com.example.examplemod.DnaStabItem;
import com.example.examplemod.ExampleMod;
import com.example.examplemod.PhoneData;
import com.example.examplemod.network.NetworkHandler;
import com.example.examplemod.network.packet.OpenCharacterCreationPacket;
import com.mojang.brigadier.arguments.StringArgumentType;

import java.io.File;
import java.util.Date;
import java.util.List;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.commands.SharedSuggestionProvider;
import net.minecraft.commands.arguments.EntityArgument;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.TickTask;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.players.UserBanListEntry;
import net.minecraft.tags.DamageTypeTags;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.storage.LevelResource;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.event.ServerChatEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.living.LivingDamageEvent;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.event.server.ServerStartedEvent;
import net.minecraftforge.event.server.ServerStoppingEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.registries.ForgeRegistries;

@Mod.EventBusSubscriber(modid = "dorf4mod")
public class ServerEventHandler {

    @SubscribeEvent
    public static void onServerStarted(ServerStartedEvent event) {
        // The folder sits under the path that m_129843_ returns for LevelResource.f_78182_, so
        // each world keeps its own data; mkdirs also creates missing parent folders.
        File dataDir = new File(event.getServer().m_129843_(LevelResource.f_78182_).toFile(), "dorf4_data");
        if (!dataDir.exists()) {
            dataDir.mkdirs();
        }
        
        // Managers that keep files receive dataDir, while EconomyService takes nothing and
        // SalaryService and ContractService take the server itself; the handlers below call these
        // classes, which is why this setup runs at server start.
        SimManager.init(dataDir);
        MessageManager.init(dataDir);
        JobManager.init(dataDir);
        EconomyService.init();
        SalaryService.init(event.getServer());
        ContractManager.init(dataDir);
        ContractService.init(event.getServer());
        PoliceDatabase.init(dataDir);
        FireDatabase.init(dataDir);
        
        // Identitäts-Systeme initialisieren
        CharacterManager.init(dataDir);
        IbanManager.init(dataDir);
        CompanyManager.init(dataDir);
        ImmobilienManager.init(dataDir);
        BankTycoonManager.init(dataDir);
    }

    @SubscribeEvent
    public static void onServerStopping(ServerStoppingEvent event) {
        // ContractManager and ImmobilienManager are stopped through save rather than shutdown.
        SimManager.shutdown();
        MessageManager.shutdown();
        JobManager.shutdown();
        ContractManager.save();
        PoliceDatabase.shutdown();
        FireDatabase.shutdown();
        
        // Identitäts-Systeme speichern
        CharacterManager.shutdown();
        IbanManager.shutdown();
        CompanyManager.shutdown();
        ImmobilienManager.save();
    }

    @SubscribeEvent
    public static void onServerTick(TickEvent.ServerTickEvent event) {
        // Forge fires this event twice per tick, once in each phase, so checking END runs the call
        // tick and coma checks once per tick.
        if (event.phase == TickEvent.Phase.END) {
            CallManager.tick(event.getServer());
            
            // Prüfe alle Spieler auf Koma-Status
            for (ServerPlayer player : event.getServer().m_6846_().m_11314_()) {
                // Each player in the list from m_11314_ is checked every tick, so the cost grows
                // with the number of players online.
                ComaManager.checkComaState(player);
            }
        }
    }

    @SubscribeEvent
    public static void onPlayerLogin(PlayerEvent.PlayerLoggedInEvent event) {
        if (event.getEntity() instanceof ServerPlayer player) {
            // Job and bank balance are pushed on every login, so the client starts with current
            // values.
            JobService.syncJob(player);
            PhoneService.syncBankBalance(player);
            
            // War der Spieler beim Ausloggen im Koma, wird das Koma beendet und er kurz darauf getötet
            if (ComaManager.isInComa(player)) {
                // The coma is cleared before the delayed call, so the scheduled m_6074_ call goes
                // through onLivingDamage outside the coma branch.
                ComaManager.setComa(player, false, null);
                // The TickTask is queued on the server with a tick 10 above what m_129921_
                // reports, so it runs half a second later at the normal 20 ticks per second rather
                // than during login handling.
                event.getEntity().m_20194_().m_6937_(new TickTask(
                    event.getEntity().m_20194_().m_129921_() + 10,
                    () -> player.m_6074_()
                ));
            } else {
                // Synchronisiere Koma-Status zum Client
                ComaManager.syncComaStatus(player);
            }
            
            // Charakter-Erstellung nach kurzer Verzögerung öffnen, falls noch kein Charakter existiert
            if (!CharacterManager.hasCharacter(player.m_20148_())) {
                // 140 ticks is 7 seconds at 20 ticks per second; the check runs at login, so a
                // character created within that window still gets the creation screen.
                event.getEntity().m_20194_().m_6937_(new TickTask(
                    event.getEntity().m_20194_().m_129921_() + 140, 
                    () -> NetworkHandler.sendToPlayer(player, new OpenCharacterCreationPacket())
                ));
            }
        }
    }
    
    @SubscribeEvent
    public static void onServerChat(ServerChatEvent event) {
        // Verhindere Chat-Nachrichten wenn im Koma
        if (ComaManager.isInComa(event.getPlayer())) {
            // Cancelling stops the message from reaching other players; only the sender sees the
            // notice below.
            event.setCanceled(true);
            event.getPlayer().m_213846_(Component.m_237113_("§cDu bist bewusstlos und kannst nicht sprechen!"));
        }
    }
    
    /**
     * Wird aufgerufen wenn ein Spieler respawnt.
     * Setzt den Koma-Status zurück.
     */
    @SubscribeEvent
    public static void onPlayerRespawn(PlayerEvent.PlayerRespawnEvent event) {
        if (event.getEntity() instanceof ServerPlayer player) {
            // No cause is passed because the coma is being ended, not started.
            ComaManager.setComa(player, false, null);
        }
    }
    
    @SubscribeEvent
    public static void onPlayerClone(PlayerEvent.Clone event) {
        // Übertrage Daten beim Klonen nach dem Tod
        if (event.isWasDeath()) {
            // Only deaths copy data; other clones such as returning from the End are skipped by
            // isWasDeath.
            CompoundTag original = event.getOriginal().getPersistentData();
            CompoundTag clone = event.getEntity().getPersistentData();
            
            // Übertrage firstJoinDone
            if (original.m_128441_("dorf4mod_first_join")) {
                // Only the dorf4mod_first_join key is copied here, and only when the old entity
                // has it, so a player who never set it keeps no value after respawn.
                clone.m_128379_("dorf4mod_first_join", original.m_128471_("dorf4mod_first_join"));
            }
        }
    }

    @SubscribeEvent
    public static void onItemCrafted(PlayerEvent.ItemCraftedEvent event) {
        ItemStack stack = event.getCrafting();
        
        // Überprüfe, ob das SIM_CARD-Item erstellt wurde
        if (stack.m_41720_() == ExampleMod.SIM_CARD.get()) {
            String number = SimManager.generateNumber();
            PhoneData.setSimCardNumber(stack, number);
        }
    }

    @SubscribeEvent
    public static void onRegisterCommands(RegisterCommandsEvent event) {
        // The four helper commands register first, then the inline command trees below are added
        // to the same dispatcher.
        ContractCommand.register(event.getDispatcher());
        FirmaCommand.register(event.getDispatcher());
        ModcallCommand.register(event.getDispatcher());
        BankTerminalCommand.register(event.getDispatcher());

        event.getDispatcher().register(Commands.m_82127_("dorf4sim")
            .then(Commands.m_82127_("insert")
                .executes(ctx -> {
                    ServerPlayer player;
                    try {
                        // m_81375_ throws for a source that is not a player, such as the console,
                        // so the catch turns that case into an error message and result 0.
                        player = ctx.getSource().m_81375_();
                    } catch (Exception e) {
                        ctx.getSource().m_81352_(Component.m_237115_("message.dorf4mod.sim.player_only"));
                        return 0;
                    }
                    // A return of 1 tells Brigadier the command succeeded; 0 marks the failed
                    // player check.
                    PhoneSimService.insertSim(player);
                    return 1;
                })
            )
            .then(Commands.m_82127_("remove")
                .executes(ctx -> {
                    ServerPlayer player;
                    try {
                        player = ctx.getSource().m_81375_();
                    } catch (Exception e) {
                        ctx.getSource().m_81352_(Component.m_237115_("message.dorf4mod.sim.player_only"));
                        return 0;
                    }
                    PhoneSimService.removeSim(player);
                    return 1;
                })
            )
        );

        // Job-Befehle
        event.getDispatcher().register(Commands.m_82127_("dorf4job")
            .then(Commands.m_82127_("info")
                .executes(ctx -> {
                    ServerPlayer player;
                    try {
                        player = ctx.getSource().m_81375_();
                    } catch (Exception e) {
                        ctx.getSource().m_81352_(Component.m_237115_("message.dorf4mod.sim.player_only"));
                        return 0;
                    }
                    // getJob's result is used without a null check, so the job id feeds both the
                    // salary lookup and the translation key job.dorf4mod.<id>.
                    PlayerJob job = JobManager.getJob(player.m_20148_());
                    int salary = JobConfig.getSalary(job.getId());
                    ctx.getSource().m_288197_(
                        () -> Component.m_237113_("§bBeruf: §f" + Component.m_237115_("job.dorf4mod." + job.getId()).getString() + " §7| Wochengehalt: §e" + EconomyService.formatBalance(salary)), false
                    );
                    return 1;
                })
            )
            .then(Commands.m_82127_("list").requires(src -> src.m_6761_(2))
                .executes(ctx -> {
                    // The flag records whether any online player had a job other than NONE, so the
                    // empty message is sent once after the loop instead of per player.
                    boolean any = false;
                    for (ServerPlayer online : ctx.getSource().m_81377_().m_6846_().m_11314_()) {
                        PlayerJob job = JobManager.getJob(online.m_20148_());
                        if (job != PlayerJob.NONE) {
                            any = true;
                            // The message lambda captures this iteration's online and job, which
                            // Java allows because both are effectively final inside the loop body.
                            ctx.getSource().m_288197_(
                                () -> Component.m_237110_("message.dorf4mod.job.list_entry", 
                                    online.m_36316_().getName(), 
                                    Component.m_237115_("job.dorf4mod." + job.getId())
                                ), false
                            );
                        }
                    }
                    if (!any) {
                        ctx.getSource().m_288197_(() -> Component.m_237115_("message.dorf4mod.job.list_empty"), false);
                    }
                    return 1;
                })
            )
            .then(Commands.m_82127_("set").requires(src -> src.m_6761_(2)) 
                .then(Commands.m_82129_("spieler", EntityArgument.m_91466_())
                    .then(Commands.m_82129_("beruf", StringArgumentType.word())
                        .suggests((ctx, builder) -> {
                            // Suggestions come from the configured job ids, but the word argument
                            // accepts any text, and PlayerJob.fromId decides what an unknown id
                            // becomes.
                            List<String> ids = JobManager.getConfiguredJobIds();
                            return SharedSuggestionProvider.m_82967_(ids.toArray(new String[0]), builder);
                        })
                        .executes(ctx -> {
                            ServerPlayer target = EntityArgument.m_91474_(ctx, "spieler");
                            String jobId = StringArgumentType.getString(ctx, "beruf");
                            PlayerJob job = PlayerJob.fromId(jobId);
                            // Without a rolle argument the player is always set as a regular
                            // employee, never as boss.
                            JobService.setJob(target, job, false); 
                            ctx.getSource().m_288197_(
                                () -> Component.m_237110_("message.dorf4mod.job.set", target.m_36316_().getName(), Component.m_237115_("job.dorf4mod." + job.getId())), true
                            );
                            return 1;
                        })
                        .then(Commands.m_82129_("rolle", StringArgumentType.word())
                            .suggests((ctx, builder) -> SharedSuggestionProvider.m_82967_(new String[]{"chef", "mitarbeiter"}, builder))
                            .executes(ctx -> {
                                ServerPlayer target = EntityArgument.m_91474_(ctx, "spieler");
                                String jobId = StringArgumentType.getString(ctx, "beruf");
                                PlayerJob job = PlayerJob.fromId(jobId);
                                String role = StringArgumentType.getString(ctx, "rolle");
                                // Only chef in any letter case makes a boss; mitarbeiter and any
                                // other word, typos included, give a regular employee, e.g. CHEF
                                // gives boss and chief does not.
                                boolean isBoss = role.equalsIgnoreCase("chef");
                                
                                JobService.setJob(target, job, isBoss);
                                
                                ctx.getSource().m_288197_(
                                    () -> Component.m_237113_("§aJob für " + target.m_36316_().getName() + " auf " + Component.m_237115_("job.dorf4mod." + job.getId()).getString() + (isBoss ? " (Chef)" : " (Mitarbeiter)") + " gesetzt!"), true
                                );
                                return 1;
                            })
                        )
                    )
                )
            )
        );

        event.getDispatcher().register(Commands.m_82127_("acceptjob")
            .executes(ctx -> {
                ServerPlayer player;
                // A non-player source fails silently here with 0 and no message, unlike the other
                // player-only commands.
                try { player = ctx.getSource().m_81375_(); } catch (Exception e) { return 0; }
                
                PlayerJob invite = JobManager.getPendingInvite(player.m_20148_());
                if (invite == PlayerJob.NONE) {
                    ctx.getSource().m_81352_(Component.m_237113_("§cDu hast keine offene Job-Einladung!"));
                    return 0;
                }
                
                // The job is set before the invite is cleared, so the invite is not removed if
                // setJob throws.
                JobService.setJob(player, invite, false);
                // Clearing the invite means a second acceptjob finds NONE and fails instead of
                // applying the same job again.
                JobManager.clearPendingInvite(player.m_20148_());
                
                ctx.getSource().m_288197_(
                    () -> Component.m_237113_("§aDu bist nun " + Component.m_237115_("job.dorf4mod." + invite.getId()).getString() + "!"), false
                );
                return 1;
            })
        );

        // Bank-Befehl
        event.getDispatcher().register(Commands.m_82127_("dorf4bank")
            .requires(src -> src.m_6761_(2))
            .then(Commands.m_82129_("spieler", EntityArgument.m_91466_())
                .executes(ctx -> {
                    ServerPlayer target = EntityArgument.m_91474_(ctx, "spieler");
                    // With a target the balance of that player is shown; the branch at the end
                    // handles the bare command for the sender's own balance.
                    double balance = EconomyService.getBalance(target);
                    ctx.getSource().m_288197_(
                        () -> Component.m_237113_("§b" + target.m_36316_().getName() + "§f: §e" + EconomyService.formatBalance(balance)), false
                    );
                    return 1;
                })
            )
            .executes(ctx -> {
                ServerPlayer player;
                try { player = ctx.getSource().m_81375_(); } catch (Exception e) {
                    ctx.getSource().m_81352_(Component.m_237113_("Nur für Spieler."));
                    return 0;
                }
                // The bare form needs the same permission level 2 as the target form because
                // requires sits on the root literal.
                double balance = EconomyService.getBalance(player);
                ctx.getSource().m_288197_(
                    () -> Component.m_237113_("§bDein Kontostand: §e" + EconomyService.formatBalance(balance)), false
                );
                return 1;
            })
        );
    }
    
    // ATM-Blöcke und Kartenleser abfangen; der Kartenleser löst eine Geldpresser-Anfrage aus
    @SubscribeEvent
    public static void onRightClickBlock(PlayerInteractEvent.RightClickBlock event) {
        if (!event.getLevel().f_46443_) { // Nur auf Server-Seite
            // The block is looked up at the clicked position and turned into its registry id, e.g.
            // namespace:path, so matching works on text.
            String blockId = ForgeRegistries.BLOCKS.getKey(
                event.getLevel().m_8055_(event.getPos()).m_60734_()
            ).toString();
            
            // Prüfe ob es ein ATM-Block ist
            if (blockId.contains("atm") || blockId.equals("kuronomy:block_pass_reader")) {
                event.setCanceled(true);
                // Cancelling with SUCCESS stops the block's own right-click behaviour while still
                // reporting the hand use as handled.
                event.setCancellationResult(InteractionResult.SUCCESS);
                if (blockId.equals("kuronomy:block_pass_reader")) {
                    // Only the pass reader triggers the request; other matched blocks are just
                    // blocked.
                    BankTerminalManager.handleGeldpresserRequest((ServerPlayer) event.getEntity());
                }
            }
        }
    }
    
    // Verhindere Schaden wenn Spieler im Koma ist
    // und versetze ihn statt des Todes ins Koma
    @SubscribeEvent
    public static void onLivingDamage(LivingDamageEvent event) {
        // Fatal damage is turned into a coma. Damage whose source carries the tag checked below
        // (such as kill()) always gets through, so an ended coma can still end in death. While a
        // player is in a coma, all other damage is cancelled. Outside a coma, any other hit that
        // would bring health to zero or below is cancelled and health is set to 1 instead. For
        // example, 6 health and 6 damage gives 0, so the player enters a coma.
        if (!event.getEntity().m_9236_().f_46443_) { // Nur auf Server-Seite
            // Only players take part in the coma system; other living entities take damage
            // normally.
            if (event.getEntity() instanceof ServerPlayer player) {
                // Prüfe ob Spieler im Koma ist
                if (ComaManager.isInComa(player)) {
                    // Verhindere Schaden, sofern die Schadensquelle den Tag nicht trägt
                    if (!event.getSource().m_269533_(DamageTypeTags.f_268738_)) {
                        event.setCanceled(true);
                        return;
                    }
                } else {
                    // Prüfe ob Spieler stirbt
                    if (!event.getSource().m_269533_(DamageTypeTags.f_268738_) && player.m_21223_() - event.getAmount() <= 0) {
                        // HP wird auf 0 fallen
                        // Setze HP auf 1 um zu überleben
                        event.setCanceled(true);
                        // Health is set to 1 instead of left as it was, so the player sits at the
                        // lowest living value during the coma.
                        player.m_21153_(1.0f);
                        
                        // Aktiviere Koma
                        String cause = event.getSource().m_6157_(player).getString();
                        // The death message text from m_6157_ is stored as the coma cause, e.g.
                        // the same wording a real death by that source would show.
                        ComaManager.setComa(player, true, cause);
                    }
                }
            }
        }
    }
    
    // Beim Tod Charakter löschen und Spieler bannen
    @SubscribeEvent
    public static void onLivingDeath(LivingDeathEvent event) {
        if (!event.getEntity().m_9236_().f_46443_) { // Nur auf Server-Seite
            if (event.getEntity() instanceof ServerPlayer player) {
                // Lösche Charakter beim Tod
                CharacterManager.deleteCharacter(player.m_20148_());
                
                // Bannt den Spieler für 1 Stunde (der Befehl "ban" kennt keine Dauer) und trennt ihn vom Server
                Date now = new Date();
                // The entry ends at now plus 3600000 ms, which is 60 × 60 × 1000, so the ban lifts
                // after one hour.
                player.m_20194_().m_6846_().m_11295_().m_11381_(new UserBanListEntry(player.m_36316_(), now, "Server", new Date(now.getTime() + 3600000L), "Du bist gestorben"));
                // Disconnecting after adding the ban entry means a reconnect attempt is already
                // refused by the ban list.
                player.f_8906_.m_9942_(Component.m_237113_("Du bist gestorben und für 1 Stunde gebannt."));
            }
        }
    }
    
    // DNA-Stab Nutzung für Polizisten (Charakter-Info auslesen) und Behandlung durch Medics
    @SubscribeEvent
    public static void onEntityInteract(PlayerInteractEvent.EntityInteract event) {
        if (!event.getLevel().f_46443_) { // Nur Server-Seite
            if (event.getTarget() instanceof ServerPlayer targetPlayer) {
                // The cast assumes the interacting entity is a ServerPlayer, which holds on the
                // server side checked above.
                ServerPlayer interactor = (ServerPlayer) event.getEntity();
                ItemStack stack = interactor.m_21120_(event.getHand());
                
                // ----- DNA-Stab für Polizisten -----
                if (!stack.m_41619_() && stack.m_41720_() instanceof DnaStabItem) {
                    PlayerJob interactorJob = JobManager.getJob(interactor.m_20148_());
                    // Check if interactor is police
                    if ("polizei".equals(interactorJob.getId()) || "police".equals(interactorJob.getId()) || interactor.m_20310_(2)) {
                        String mcName = targetPlayer.m_36316_().getName();
                        CharacterManager.Character ch = 
                            CharacterManager.getCharacter(targetPlayer.m_20148_());
                        // A target without a character still yields a scan, showing the grey
                        // placeholder instead of a name.
                        String charName = (ch != null) ? ch.getFullName() : "§7(Kein Charakter)";
                        interactor.m_213846_(Component.m_237113_(
                            "§b[DNA-Scan] §7MC-Name: §f" + mcName + " §7| Charakter: §e" + charName));
                        event.setCanceled(true);
                        event.setCancellationResult(InteractionResult.SUCCESS);
                    } else {
                        interactor.m_213846_(Component.m_237113_(
                            "§cNur Polizisten können DNA-Scans durchführen!"));
                        // Cancelling without a result blocks the interaction but leaves the
                        // default result in place.
                        event.setCanceled(true);
                    }
                    return;
                }
                
                // ----- Ersthelfer Revive (nur Medics) -----
                if (ComaManager.isInComa(targetPlayer) && !stack.m_41619_()) {
                    // Any held item whose registry id contains this text counts as a treatment
                    // item. Only the job ids medic, arzt and rettung, or permission level 2, may
                    // use it.
                    if (ForgeRegistries.ITEMS.getKey(stack.m_41720_()).toString().contains("marbledsfirstaid:")) {
                        PlayerJob interactorJob = JobManager.getJob(interactor.m_20148_());
                        if ("medic".equals(interactorJob.getId()) || "arzt".equals(interactorJob.getId()) || "rettung".equals(interactorJob.getId()) || interactor.m_20310_(2)) {
                            // One item is taken from the held stack via m_41774_ before the coma
                            // ends, so each treatment costs one item.
                            stack.m_41774_(1);
                            ComaManager.setComa(targetPlayer, false, null);
                            // Health becomes half of m_21233_, e.g. 20 gives 10, replacing the 1
                            // set when the coma began.
                            targetPlayer.m_21153_(targetPlayer.m_21233_() / 2.0f);
                            interactor.m_213846_(Component.m_237113_(
                                "§aDu hast " + targetPlayer.m_36316_().getName() + " erfolgreich behandelt!"));
                            targetPlayer.m_213846_(Component.m_237113_(
                                "§aDu wurdest von " + interactor.m_36316_().getName() + " behandelt und bist wieder bei Bewusstsein!"));
                            event.setCanceled(true);
                            event.setCancellationResult(InteractionResult.SUCCESS);
                        } else {
                            interactor.m_213846_(Component.m_237113_(
                                "§cDu weißt nicht, wie man dieses medizinische Gerät richtig anwendet."));
                            // A player without a medic job still cannot use the item on the
                            // patient, because the interaction is cancelled and the item is kept.
                            event.setCanceled(true);
                        }
                    }
                }
            }
        }
    }
}

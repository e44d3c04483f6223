/*
 * Registers every item, block, block entity type, creative tab and sound of the mod through Forge
 * deferred registers, all under the `MODID` namespace. Each `RegistryObject` is created when the
 * class loads, but its supplier only runs once the registers are attached to the mod event bus in
 * the constructor. Suppliers that call `.get()` on another entry, such as the block items and the
 * block entity type, depend on that entry being registered first. The constructor also hooks
 * common setup, a common config spec, Forge-bus event handlers and network message registration.
 */
package com.example.examplemod;

import com.example.examplemod.item.CompanyBankCardItem;
import com.example.examplemod.network.NetworkHandler;
import com.example.examplemod.server.blocks.BankVaultBlock;
import com.example.examplemod.server.blocks.BankVaultBlockEntity;
import com.example.examplemod.server.blocks.GeldpresserBlock;
import com.mojang.logging.LogUtils;

import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.server.ServerStartingEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

import org.slf4j.Logger;

/**
 * The annotation value must match `MODID`, which is also the namespace of every registry entry,
 * every sound location and the tab title key "itemGroup.dorf4mod".
 */
@Mod(ExampleMod.MODID)
public class ExampleMod {
    public static final String MODID = "dorf4mod";

    /**
     * Used only by the two lifecycle handlers below to log startup messages.
     */
    private static final Logger LOGGER = LogUtils.getLogger();

    // --- Deferred Registries ---
    public static final DeferredRegister<Item> ITEMS =
            DeferredRegister.create(ForgeRegistries.ITEMS, MODID);

    /**
     * Holds `BANK_VAULT` and `GELDPRESSER`; their block items are registered separately in
     * `ITEMS`.
     */
    public static final DeferredRegister<Block> BLOCKS =
            DeferredRegister.create(ForgeRegistries.BLOCKS, MODID);

    /**
     * Only the bank vault has a block entity type registered here.
     */
    public static final DeferredRegister<BlockEntityType<?>> BLOCK_ENTITIES =
            DeferredRegister.create(ForgeRegistries.BLOCK_ENTITY_TYPES, MODID);

    /**
     * Creative tabs are registered through a vanilla `Registries` key rather than a
     * `ForgeRegistries` entry.
     */
    public static final DeferredRegister<CreativeModeTab> CREATIVE_MODE_TABS =
            DeferredRegister.create(Registries.f_279569_, MODID);

    /**
     * Each sound registered here has a `ResourceLocation` with the same path as its registry name.
     */
    public static final DeferredRegister<SoundEvent> SOUNDS =
            DeferredRegister.create(ForgeRegistries.SOUND_EVENTS, MODID);

    // --- Items ---
    public static final RegistryObject<Item> PHONE_ITEM = ITEMS.register("handy",
            () -> new PhoneItem(new Item.Properties().m_41487_(1)));

    /**
     * A plain `Item` with no custom class; any number it carries lives in its tag, written by
     * `PhoneData.setSimCardNumber`.
     */
    public static final RegistryObject<Item> SIM_CARD = ITEMS.register("sim_card",
            () -> new Item(new Item.Properties().m_41487_(1)));

    /**
     * Behaviour lives in `PersonalausweisItem`, which fills the card from `CharacterManager` on
     * first use.
     */
    public static final RegistryObject<Item> AUSWEIS = ITEMS.register("personalausweis",
            () -> new PersonalausweisItem(new Item.Properties().m_41487_(1)));

    /**
     * Like the other tool items, it is built with `m_41487_(1)`.
     */
    public static final RegistryObject<Item> FUEHRERSCHEIN = ITEMS.register("fuehrerschein",
            () -> new FuehrerscheinItem(new Item.Properties().m_41487_(1)));

    /**
     * Job-facing devices such as this tablet, the fire tablet and the diagnose scanner each get
     * their own item class.
     */
    public static final RegistryObject<Item> POLICE_TABLET = ITEMS.register("police_tablet",
            () -> new PoliceTabletItem(new Item.Properties().m_41487_(1)));

    /**
     * Same property setup as the police tablet.
     */
    public static final RegistryObject<Item> FIRE_TABLET = ITEMS.register("fire_tablet",
            () -> new FireTabletItem(new Item.Properties().m_41487_(1)));

    /**
     * Registered under "diagnose_scanner"; its handler is `DiagnoseScannerItem`.
     */
    public static final RegistryObject<Item> DIAGNOSE_SCANNER = ITEMS.register("diagnose_scanner",
            () -> new DiagnoseScannerItem(new Item.Properties().m_41487_(1)));

    /**
     * Card items use `m_41487_(1)` like the other personal items.
     */
    public static final RegistryObject<Item> CREDIT_CARD = ITEMS.register("credit_card",
            () -> new CreditCardItem(new Item.Properties().m_41487_(1)));

    /**
     * The registry name is "firmenbankkarte" while the field is `COMPANY_BANK_CARD`, so data and
     * lang files must use the former.
     */
    public static final RegistryObject<Item> COMPANY_BANK_CARD = ITEMS.register("firmenbankkarte",
            () -> new CompanyBankCardItem(new Item.Properties().m_41487_(1)));

    /**
     * Registered as an item, not a block, under "bank_terminal".
     */
    public static final RegistryObject<Item> BANK_TERMINAL = ITEMS.register("bank_terminal",
            () -> new BankTerminalItem(new Item.Properties().m_41487_(1)));

    /**
     * A separate item from the police and fire tablets.
     */
    public static final RegistryObject<Item> TABLET = ITEMS.register("tablet",
            () -> new TabletItem(new Item.Properties().m_41487_(1)));

    /**
     * Built with `m_41487_(1)`, unlike the test kit below.
     */
    public static final RegistryObject<Item> DNA_STAB = ITEMS.register("dna_stab",
            () -> new DnaStabItem(new Item.Properties().m_41487_(1)));

    /**
     * The only item here built with 16 instead of 1 in `m_41487_`.
     */
    public static final RegistryObject<Item> DNA_TESTKIT = ITEMS.register("dna_testkit",
            () -> new DnaTestKitItem(new Item.Properties().m_41487_(16)));

    /**
     * Same setup as the other licence items.
     */
    public static final RegistryObject<Item> WAFFENSCHEIN = ITEMS.register("waffenschein",
            () -> new WaffenscheinItem(new Item.Properties().m_41487_(1)));


    /**
     * The banknote and coin items below are plain `Item`s with default properties; they are
     * distinguished only by registry name.
     */
    public static final RegistryObject<Item> EURO_5 = ITEMS.register("euro_5",
            () -> new Item(new Item.Properties()));
    /**
     * Same default properties as the other notes.
     */
    public static final RegistryObject<Item> EURO_10 = ITEMS.register("euro_10",
            () -> new Item(new Item.Properties()));
    /**
     * Same pattern; every note differs only in its name.
     */
    public static final RegistryObject<Item> EURO_20 = ITEMS.register("euro_20",
            () -> new Item(new Item.Properties()));
    /**
     * Same pattern.
     */
    public static final RegistryObject<Item> EURO_50 = ITEMS.register("euro_50",
            () -> new Item(new Item.Properties()));
    /**
     * Same pattern.
     */
    public static final RegistryObject<Item> EURO_100 = ITEMS.register("euro_100",
            () -> new Item(new Item.Properties()));
    /**
     * Same pattern.
     */
    public static final RegistryObject<Item> EURO_200 = ITEMS.register("euro_200",
            () -> new Item(new Item.Properties()));
    /**
     * Same pattern.
     */
    public static final RegistryObject<Item> EURO_500 = ITEMS.register("euro_500",
            () -> new Item(new Item.Properties()));
    /**
     * The coin is listed before the notes in the creative tab.
     */
    public static final RegistryObject<Item> EURO_COIN = ITEMS.register("euro_coin",
            () -> new Item(new Item.Properties()));

    // --- Blocks ---
    public static final RegistryObject<Block> BANK_VAULT =
            BLOCKS.register("bank_vault", () -> new BankVaultBlock(
                    BlockBehaviour.Properties.m_284310_()
                            .m_60913_(10.0F, 1200.0F) // Very strong resistance variables
                            .m_60999_() // Requires the correct tool to drop
                            .m_60955_() // Does not occlude neighbouring faces
            ));

    /**
     * `BANK_VAULT.get()` runs inside the supplier, so the block must already be registered when
     * the item registry is filled. The block and item share the id "bank_vault" in separate
     * registries.
     */
    public static final RegistryObject<Item> BANK_VAULT_ITEM =
            ITEMS.register("bank_vault", () -> new BlockItem(BANK_VAULT.get(), new Item.Properties()));

    /**
     * Binds `BankVaultBlockEntity::new` to the vault block, so only that block can host this
     * entity type. It is built with a null argument to `m_58966_`.
     */
    public static final RegistryObject<BlockEntityType<BankVaultBlockEntity>> BANK_VAULT_ENTITY =
            BLOCK_ENTITIES.register("bank_vault", () -> BlockEntityType.Builder.m_155273_(BankVaultBlockEntity::new, BANK_VAULT.get()).m_58966_(null));

    /**
     * Uses half the vault's values in `m_60913_` (5.0F and 600.0F instead of 10.0F and 1200.0F)
     * and omits the `m_60955_()` call the vault makes.
     */
    public static final RegistryObject<Block> GELDPRESSER =
            BLOCKS.register("geldpresser", () -> new GeldpresserBlock(
                    BlockBehaviour.Properties.m_284310_()
                            .m_60913_(5.0F, 600.0F)
                            .m_60999_()
            ));

    /**
     * Like the vault item, it resolves the block lazily inside its supplier.
     */
    public static final RegistryObject<Item> GELDPRESSER_ITEM =
            ITEMS.register("geldpresser", () -> new BlockItem(GELDPRESSER.get(), new Item.Properties()));

    // --- Sounds ---
    public static final RegistryObject<SoundEvent> SOUND_RINGTONE =
            SOUNDS.register("ringtone", () -> SoundEvent
                    .m_262824_(new ResourceLocation(MODID, "ringtone")));

    /**
     * For example, this resolves to "dorf4mod:message".
     */
    public static final RegistryObject<SoundEvent> SOUND_MESSAGE =
            SOUNDS.register("message", () -> SoundEvent
                    .m_262824_(new ResourceLocation(MODID, "message")));

    /**
     * Same pattern, under "feuerwehr".
     */
    public static final RegistryObject<SoundEvent> SOUND_FEUERWEHR =
            SOUNDS.register("feuerwehr", () -> SoundEvent
                    .m_262824_(new ResourceLocation(MODID, "feuerwehr")));

    /**
     * Same pattern, under "feueralarm".
     */
    public static final RegistryObject<SoundEvent> SOUND_FEUERALARM =
            SOUNDS.register("feueralarm", () -> SoundEvent
                    .m_262824_(new ResourceLocation(MODID, "feueralarm")));

    /**
     * Same pattern, under "piep".
     */
    public static final RegistryObject<SoundEvent> SOUND_PIEP =
            SOUNDS.register("piep", () -> SoundEvent
                    .m_262824_(new ResourceLocation(MODID, "piep")));

    /**
     * Same pattern, under "herz".
     */
    public static final RegistryObject<SoundEvent> SOUND_HERZ =
            SOUNDS.register("herz", () -> SoundEvent
                    .m_262824_(new ResourceLocation(MODID, "herz")));

    // --- Creative Tab ---
    public static final RegistryObject<CreativeModeTab> DORF4_TAB =
            CREATIVE_MODE_TABS.register(MODID, () -> CreativeModeTab.builder()
                    .withTabsBefore(CreativeModeTabs.f_256797_)
                    .m_257941_(Component.m_237115_("itemGroup." + MODID))
                    .m_257737_(() -> PHONE_ITEM.get().m_7968_())
                    .m_257501_((parameters, output) -> {
                        // Items appear only if they are added in this callback, so a newly
                        // registered item needs a line here as well. All 24 items registered above
                        // are currently listed.
                        output.m_246326_(PHONE_ITEM.get());
                        output.m_246326_(SIM_CARD.get());
                        output.m_246326_(AUSWEIS.get());
                        output.m_246326_(FUEHRERSCHEIN.get());
                        output.m_246326_(POLICE_TABLET.get());
                        output.m_246326_(FIRE_TABLET.get());
                        output.m_246326_(DIAGNOSE_SCANNER.get());
                        output.m_246326_(BANK_VAULT_ITEM.get());
                        output.m_246326_(GELDPRESSER_ITEM.get());
                        output.m_246326_(CREDIT_CARD.get());
                        output.m_246326_(COMPANY_BANK_CARD.get());
                        output.m_246326_(BANK_TERMINAL.get());
                        output.m_246326_(TABLET.get());
                        output.m_246326_(WAFFENSCHEIN.get());
                        output.m_246326_(DNA_STAB.get());
                        output.m_246326_(DNA_TESTKIT.get());

                        // The currency entries follow the tools, coin first and then notes in
                        // ascending value.
                        output.m_246326_(EURO_COIN.get());
                        output.m_246326_(EURO_5.get());
                        output.m_246326_(EURO_10.get());
                        output.m_246326_(EURO_20.get());
                        output.m_246326_(EURO_50.get());
                        output.m_246326_(EURO_100.get());
                        output.m_246326_(EURO_200.get());
                        output.m_246326_(EURO_500.get());
                    }).m_257652_());

    // --- Constructor ---
    public ExampleMod(FMLJavaModLoadingContext context) {
        // Every register and listener below must be attached to this bus during construction,
        // before the registry and setup events fire.
        IEventBus modEventBus = context.getModEventBus();

        // `commonSetup` only logs; network setup is done by a separate listener further down.
        modEventBus.addListener(this::commonSetup);

        // Attaching the registers is what makes the suppliers above run. An entry from a register
        // that is never attached would fail when `.get()` is called on it.
        ITEMS.register(modEventBus);
        BLOCKS.register(modEventBus);
        BLOCK_ENTITIES.register(modEventBus);
        CREATIVE_MODE_TABS.register(modEventBus);
        SOUNDS.register(modEventBus);

        // Registering the instance on the Forge bus is what lets `onServerStarting` receive events
        // through its `@SubscribeEvent` annotation.
        MinecraftForge.EVENT_BUS.register(this);

        // Registers `Config.SPEC` as the common config.
        context.registerConfig(ModConfig.Type.COMMON, Config.SPEC);

        // Register network messages
        modEventBus.addListener((FMLCommonSetupEvent e) -> NetworkHandler.registerMessages());
    }

    /**
     * Runs on the same setup event as the network registration listener and only writes a log
     * line.
     */
    private void commonSetup(final FMLCommonSetupEvent event) {
        LOGGER.info("Dorf 4 Mod - Common Setup");
    }

    /**
     * Called through the Forge bus registration in the constructor, once per server start; it only
     * logs.
     */
    @SubscribeEvent
    public void onServerStarting(ServerStartingEvent event) {
        LOGGER.info("HELLO from server starting");
    }
}

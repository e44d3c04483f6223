package com.example.examplemod.client;

import com.example.examplemod.Config;

import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.ConnectScreen;
import net.minecraft.client.gui.screens.TitleScreen;
import net.minecraft.client.multiplayer.ServerData;
import net.minecraft.client.multiplayer.resolver.ServerAddress;
import net.minecraft.network.chat.Component;

/**
 * Title screen with an extra button that joins the Dorf 4 server.
 */
public class CustomTitleScreen extends TitleScreen {

    @Override
    protected void m_7856_() {
        super.m_7856_();
        // The vanilla buttons start at height / 4 + 48 and end with the options row at + 84.
        int y = this.f_96544_ / 4 + 48 + 84 + 24;
        this.m_142416_(Button.m_253074_(Component.m_237113_("Dorf 4 beitreten"), b -> {
            String address = Config.SERVER_ADDRESS.get();
            ConnectScreen.m_278792_(this, this.f_96541_, ServerAddress.m_171864_(address), new ServerData("Dorf 4", address, false), false);
        }).m_252987_(this.f_96543_ / 2 - 100, y, 200, 20).m_253136_());
    }
}

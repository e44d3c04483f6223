// Stand-in for Forge 47: client screen events.
package net.minecraftforge.client.event;

import net.minecraft.client.gui.screens.Screen;
import net.minecraftforge.eventbus.api.Event;

public class ScreenEvent extends Event {
    private final Screen screen;

    protected ScreenEvent(Screen screen) { this.screen = screen; }

    public Screen getScreen() { return screen; }

    public static class Opening extends ScreenEvent {
        private Screen newScreen;

        /**
         * The current screen is dropped here, while Forge keeps it for getCurrentScreen.
         */
        public Opening(Screen currentScreen, Screen newScreen) {
            super(newScreen);
            this.newScreen = newScreen;
        }

        public Screen getNewScreen() { return newScreen; }
        public void setNewScreen(Screen newScreen) { this.newScreen = newScreen; }
    }
}

package com.ixtarix.naturalsoccer;

/** OPTIONS: the options pages. */
public class GameSession extends HubMenu {
    public GameSession(final GameContext context) {
        super(context, "OPTIONS");
        addButton("MATCH\nSETTINGS", () -> context.navigate(context.menus.matchSettingsMenu));
        addButton("MATCH\nOPTIONS", () -> context.navigate(context.menus.matchOptionsMenu));
        addButton("GRAPHICS", () -> context.navigate(context.menus.graphicsMenu));
        addButton("CONTROLS", () -> context.navigate(context.menus.optionsScreens.controlsOptions));
        addButton("CONTROLLER\nSETUP", () -> context.navigate(context.menus.controllerSetupMenu));
    }
}

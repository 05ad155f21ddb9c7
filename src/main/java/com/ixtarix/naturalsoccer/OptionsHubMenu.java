/*
 * Builds the OPTIONS hub: five buttons, each running a Runnable that navigates the shared
 * GameContext to one options page held in context.menus. Each page is looked up in the registry
 * when its button runs, not when the hub is built, so the hub works even if it is constructed
 * before context.menus is assigned. CONTROLS opens the controls page kept in the registry's
 * pauseScreens group.
 */
package com.ixtarix.naturalsoccer;

/** OPTIONS: the options pages. */
public class OptionsHubMenu extends HubMenu {
    public OptionsHubMenu(final GameContext context) {
        super(context, "OPTIONS");
        addButton("MATCH\nSETTINGS", new Runnable() {
            @Override
            public void run() {
                context.navigate(context.menus.matchSettingsMenu);
            }
        });
        addButton("MATCH\nOPTIONS", new Runnable() {
            @Override
            public void run() {
                context.navigate(context.menus.matchOptionsMenu);
            }
        });
        addButton("GRAPHICS", new Runnable() {
            @Override
            public void run() {
                context.navigate(context.menus.graphicsMenu);
            }
        });
        addButton("CONTROLS", new Runnable() {
            @Override
            public void run() {
                context.navigate(context.menus.pauseScreens.controlsOptions);
            }
        });
        addButton("CONTROLLER\nSETUP", new Runnable() {
            @Override
            public void run() {
                context.navigate(context.menus.controllerSetupMenu);
            }
        });
    }
}

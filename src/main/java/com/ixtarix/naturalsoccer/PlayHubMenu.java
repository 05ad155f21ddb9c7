/*
 * Builds the PLAY hub: two buttons that navigate the GameContext to the challenge page or the
 * league hub, each looked up in context.menus when pressed.
 */
package com.ixtarix.naturalsoccer;

/** PLAY: the challenge or the league. */
public class PlayHubMenu extends HubMenu {
    public PlayHubMenu(final GameContext context) {
        super(context, "PLAY");
        addButton("CHALLENGE", new Runnable() {
            @Override
            public void run() {
                context.navigate(context.menus.challengeScreens.challengePage);
            }
        });
        addButton("LEAGUE", new Runnable() {
            @Override
            public void run() {
                context.navigate(context.menus.leagueHubMenu);
            }
        });
    }
}

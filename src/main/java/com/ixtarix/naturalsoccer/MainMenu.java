/*
 * Builds the main menu: a zigzag group of hexagon buttons chosen by purchase state, platform and
 * achievement availability, plus bottom-bar actions for exit, credits, restoring purchases and
 * signing in. The constructor decides once which buttons exist. populate assigns the bar slots per
 * platform and drops the purchase button while a purchase is running. update fades that button and
 * appends the store's status text. Navigation goes through the shared context and the menu
 * registry it holds.
 */
package com.ixtarix.naturalsoccer;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

import com.ixtarix.soccer.i18n.T;

import java.util.Locale;

public class MainMenu extends BaseMenu {

    /**
     * Buttons show in the order addButton is called: play, options, one purchase button, then the
     * optional help and achievements buttons.
     */
    ZigzagLayout buttonGroup = new ZigzagLayout();
    private HexagonLabel playButton;
    private HexagonLabel optionsButton;
    private HexagonLabel buyButton;
    private HexagonLabel howToPlayButton;
    private HexagonLabel achievementsButton;
    private Table menuTable;
    private MenuItem exitAction;
    private MenuItem creditsAction;
    private MenuItem restorePurchasesAction;

    private MenuItem signInAction;
    private HexagonLabel removeAdsButton;

    public MainMenu(GameContext context) {
        super(context);

        MenuBuilder menu = context.getMenuBuilder();
        playButton = addButton("PLAY", this);
        playButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                context.navigate(context.menus.playHubMenu);
            }
        });

        optionsButton = addButton(T.mainMenu_options, this);
        optionsButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                playSound();
                context.navigate(context.menus.optionsHubMenu, null);
            }
        });

        // Exactly one purchase button is built: BUY FULL VERSION before the full version is owned,
        // REMOVE ADS after. Both start the same purchase call.
        if (!context.game.services.purchases.isFullVersion()) {
            buyButton = addButton("BUY\nFULL VERSION", this);
            buyButton.addListener(new ClickListener() {
                @Override
                public void clicked(InputEvent event, float x, float y) {
                    // The in-progress check stops a second purchase request while one is pending.
                    if (!context.game.services.purchases.isPurchaseInProgress()) {
                        playSound();
                        context.game.services.purchases.purchase();
                    }
                }
            });
        } else  {
            removeAdsButton = addButton("REMOVE ADS", this);
            removeAdsButton.addListener(new ClickListener() {
                @Override
                public void clicked(InputEvent event, float x, float y) {
                    if (!context.game.services.purchases.isPurchaseInProgress()) {
                        playSound();
                        context.game.services.purchases.purchase();
                    }
                }
            });
        }

        // Help is offered only when the help image ships with the build and the platform is not
        // touch.
        if (HowToPlayMenu.isAvailable() && !PlatformInfo.getInstance().isTouch()) {
            howToPlayButton = addButton("HOW TO PLAY", this);
            howToPlayButton.addListener(new ClickListener() {
                @Override
                public void clicked(InputEvent event, float x, float y) {
                    playSound();
                    // Clearing the flag makes the help screen use slot B and skip its in-game
                    // timer and seenOnce update.
                    context.menus.howToPlayMenu.showingFromGame = false;
                    context.navigate(context.menus.howToPlayMenu);
                }
            });
        }

        final AchievementsService achievements = context.game.services.achievements;
        // The service's own client takes precedence; the platform client is the fallback when
        // sign-in is supported and that client is ready. If neither is ready, no achievements
        // button exists and populate skips it.
        if (achievements.isAvailable() && achievements.getClient().isReady()) {
            achievementsButton = addButton("ACHIEVEMENTS", this);
            achievementsButton.addListener(new ClickListener() {
                @Override
                public void clicked(InputEvent event, float x, float y) {
                    playSound();
                    achievements.getClient().show(this);
                }
            });
        } else if (achievements.isSignInSupported() && achievements.getPlatformClient().isReady()) {
            achievementsButton = addButton("ACHIEVEMENTS", this);
            achievementsButton.addListener(new ClickListener() {
                @Override
                public void clicked(InputEvent event, float x, float y) {
                    playSound();
                    achievements.getPlatformClient().show(this);
                }
            });
        }

        menuTable = new Table(menu.getSkin());
        menuTable.setFillParent(true);
        menuTable.add(buttonGroup).expand().fill();

        exitAction = new MenuItem() {
            @Override
            public String getLabel() {
                return "EXIT";
            }

            @Override
            public void onSelect() {
                playSound();

                // Confirming exits the application; declining returns from the confirm menu.
                context.navigate(context.menus.confirmMenu.configure("Really quit game?",
                        new Runnable() {
                            @Override
                            public void run() {
                                Gdx.app.exit();
                            }
                        },
                        new Runnable() {
                            @Override
                            public void run() {
                                context.goBack();
                            }
                        }), null);
            }
        };

        creditsAction = new MenuItem() {
            @Override
            public String getLabel() {
                return "CREDITS";
            }

            @Override
            public void onSelect() {
                playSound();

                // The full edition adds no suffix; other editions append their name in upper case,
                // using the English locale so case mapping does not depend on the device language.
                String edition = BuildInfo.edition.equals(Edition.FULL) ? "" :
                        BuildInfo.edition.name().toUpperCase(Locale.ENGLISH);
                // The dialog is given this menu, and its title combines the version number with
                // the edition suffix.
                context.navigate(context.menus.confirmDialog.create(
                        "Design, Code & Graphics\nJonas Brandt\n\n" +
                                "Powered by\nlibGDX\n\n" +
                                "Team Data\nMartin Keller\n\n" +
                                "Additional Graphics & Resources\n\"The Internet\"",
                        MainMenu.this, Color.GREEN).withTitle("NATURAL SOCCER " + BuildInfo.versionNumber + " " + edition));
            }
        };

        restorePurchasesAction = new MenuItem() {
            @Override
            public String getLabel() {
                return "RESTORE PURCHASES";
            }

            @Override
            public void onSelect() {
                playSound();

                context.game.services.purchases.restore();
            }
        };

        signInAction = new MenuItem() {
            @Override
            public String getLabel() {
                return "SIGN IN";
            }

            @Override
            public void onSelect() {
                playSound();

                // Disables the slot this action was placed on in populate (X on Android, B
                // elsewhere) before starting sign-in, so it cannot be pressed again while sign-in
                // runs.
                context.getMenuBuilder().setButtonEnabled(Gdx.app.getType().equals(Application.ApplicationType.Android) ? MenuBuilder.ButtonSlot.X : MenuBuilder.ButtonSlot.B, false);
                achievements.signIn();
            }
        };

        footerText = "© 2017 Jonas Brandt. All rights reserved.";
        // Restricted editions get a cyan accent in preview builds and green otherwise; the red
        // override below wins over both.
        if (BuildInfo.edition.isRestricted()) {
            accentColor = BuildInfo.edition.isPreview() ? Color.CYAN : Color.GREEN;
        }

        // a build whose class names were left unobfuscated is marked in red
        boolean unobfuscatedBuild = getClass().getName().equals(
                "com.ixtarix.soccer.libgdx.management.ui.screens.MainMenuScreen");
        if (unobfuscatedBuild) {
            accentColor = Color.RED;
        }
    }

    /**
     * The MainMenu argument is only used to reach its context's skin.
     */
    private HexagonLabel addButton(String button, MainMenu mainMenu) {
        HexagonLabel label = new HexagonLabel(button, mainMenu.context.getSkin(), 1f);
        buttonGroup.addActor(label);
        return label;
    }

    @Override
    public void populate(MenuBuilder menu, Object dto) {
        menu.setTitle("MAIN MENU");
        menu.setContent(menuTable);

        // Once a purchase is running, the purchase button is removed from the group and nulled, so
        // update and later showings no longer touch it.
        if (context.game.services.purchases.isPurchaseInProgress()) {
            if (buyButton != null) {
                buttonGroup.removeActor(buyButton);
                buyButton = null;
            }
            if (removeAdsButton != null) {
                buttonGroup.removeActor(removeAdsButton);
                removeAdsButton = null;
            }
        }

        // iOS puts exit on B, credits on Y and restore purchases on X. Other platforms show the
        // confirm action on A unless premium, exit on B for Android and X elsewhere, sign-in on
        // the other of those two slots while sign-in is possible but not done, and credits on Y.
        if (Gdx.app.getType().equals(Application.ApplicationType.iOS)) {
            menu.setButton(MenuBuilder.ButtonSlot.B, exitAction);
            menu.setButton(MenuBuilder.ButtonSlot.Y, creditsAction);
            menu.setButton(MenuBuilder.ButtonSlot.X, restorePurchasesAction);
        } else {
            if (!isPremium()) {
                menu.setButton(MenuBuilder.ButtonSlot.A, confirmAction);
            }
            menu.setButton(Gdx.app.getType().equals(Application.ApplicationType.Android) ? MenuBuilder.ButtonSlot.B : MenuBuilder.ButtonSlot.X, exitAction);

            AchievementsService achievementsService = context.game.services.achievements;
            if (achievementsService.canSignIn() && !achievementsService.isSignedIn()) {
                menu.setButton((Gdx.app.getType().equals(Application.ApplicationType.Android) ? MenuBuilder.ButtonSlot.X : MenuBuilder.ButtonSlot.B), signInAction);
            }

            menu.setButton(MenuBuilder.ButtonSlot.Y, creditsAction);
        }
        // The current group children, including any purchase button still present, are handed to
        // the menu.
        menu.addActors(buttonGroup.getChildren().items);

        if (achievementsButton != null) {
            // The achievements button looks active only while signed in.
            achievementsButton.setActive(context.game.services.achievements.isSignedIn());
        }
    }

    @Override
    public void update(float delta) {
        super.update(delta);

        // Picks whichever purchase button still exists; both are null after populate has removed
        // it.
        HexagonLabel purchaseButton = buyButton != null ? buyButton : removeAdsButton;
        if (purchaseButton != null) {
            // Starts a one-second fade to 30% opacity with pow2In easing only when no action is
            // running and the button is still fully opaque. The fade is therefore added once
            // rather than every frame.
            if (context.game.services.purchases.isPurchaseInProgress() &&
                    purchaseButton != null && purchaseButton.getActions().size == 0 && purchaseButton.getColor().a == 1f) {
                purchaseButton.addAction(Actions.alpha(0.3f, 1f, Interpolation.pow2In));
            }

            String statusText = context.game.services.purchases.getStatusText();
            CharSequence tb = purchaseButton.getTextBuffer();
            // A closing parenthesis marks text that already carries a status, so the status is
            // appended only once. For example, "REMOVE ADS" with status "X" becomes "REMOVE
            // ADS\n(X)", whose last character ')' stops further appends, and later status changes
            // are not shown.
            if (statusText != null && tb != null && tb.charAt(tb.length() - 1) != ')') {
                purchaseButton.setText(purchaseButton.getTextBuffer() + "\n(" + statusText + ")");
            }
        }
    }
}

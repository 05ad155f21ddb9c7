package com.ixtarix.naturalsoccer;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.Align;

import java.util.Collection;
import java.util.IdentityHashMap;
import java.util.Map;

/**
 * Lets every connected player choose the HOME or AWAY team.
 *
 */
public class TeamSelectMenu extends BaseMenu {
    /** Players taking part in the assignment. */
    private Collection<User> players;

    /** Maps a {@link User} to their most recent selection. */
    public final Map<User, PlayerTeams.Side> choices = new IdentityHashMap<>();

    /** Contains the TeamRow of each player. */
    private Map<User, TeamRow> rows = new IdentityHashMap<>();

    /** Holds the HOME/AWAY header and the rows table. */
    private Table headerTable;

    /** Contains the TeamRow instances. */
    private Table rowsTable;

    /** Goes on with the sides chosen. */
    private final MenuItem nextButton = new MenuItem() {
        @Override
        public String getLabel() {
            return "NEXT";
        }

        @Override
        public void onSelect() {
            context.advance();
        }
    };

    /** Goes back; enabled while nobody holds a side. */
    private final MenuItem backButton = new MenuItem() {
        @Override
        public String getLabel() {
            return "BACK";
        }

        @Override
        public void onSelect() {
            context.goBack();
        }
    };

    public TeamSelectMenu(final GameContext context) {
        super(context);
        backgroundColor = Color.LIGHT_GRAY;
    }

    @Override
    public void populate(MenuBuilder builder, Object extra) {
        Skin skin = context.getSkin();
        // Each side gets a quarter of the screen width, so the table sits in the middle half. For
        // example, a width of 1280 gives 320 px each side.
        float padding = Gdx.graphics.getWidth() / 4.0f;

        headerTable = new Table(skin).pad(0, padding, 0, padding);
        headerTable.defaults().expandX().uniformX();
        headerTable.add("HOME");
        headerTable.add(" ");
        headerTable.add("AWAY");
        headerTable.row();

        rowsTable = new Table();
        rowsTable.defaults().expandX().uniformX();
        // The rows table spans all three header columns, so its rows line up under HOME, the gap
        // and AWAY.
        headerTable.add(rowsTable).fillX().colspan(3);

        // Players must be set before refreshRows, which builds one row per player.
        players = PlatformInfo.getInstance().getPlayers();
        refreshRows();

        builder.setTitle("CONTROLLER ASSIGNMENT");
        builder.setContent(headerTable);
        builder.addActors((java.util.Collection) null);

        builder.setButton(MenuBuilder.ButtonSlot.A, nextButton);
        builder.setButton(MenuBuilder.ButtonSlot.B, backButton);
        builder.setFooter(PlatformInfo.getInstance().isTouch() ?
                "Please select your team." :
                "Please move joystick(s) left or right to choose between HOME and AWAY teams. " +
                "Press \uE101 button to continue or \uE102 button to clear choice and once more to go back.");
    }

    /** Fills a rowsTable with TeamRow instances, one per player. */
    protected void refreshRows() {
        // Rebuilding also drops every choice, so all players pick again whenever the player count
        // changes.
        choices.clear();
        rows.clear();
        rowsTable.clear();
        for (User player : players) {
            // Row color comes from the player's colorIndex into PLAYER_COLORS, and human players
            // get a different glyph from other users.
            TeamRow row = new TeamRow(player.colorIndex, player instanceof HumanPlayer);
            rows.put(player, row);
            row.addTo(rowsTable);
        }
        rowsTable.invalidate();
    }

    @Override
    public void update(float delta) {
        super.update(delta);

        // If the set of known players changes, the rows are rebuilt.
        if (PlatformInfo.getInstance().getPlayers().size() != players.size()) {
            // Only the count is compared, so swapping one player for another with the same count
            // keeps the old rows and choices.
            players = PlatformInfo.getInstance().getPlayers();
            if (players.size() == 0 || PlatformInfo.getInstance().isTouch()) {
                // No player left or on a touchscreen: close this screen.
                context.goBack();
                return;
            } else {
                refreshRows();
            }
        }

        for (User player : players) {
            InputState choice = InputStates.obtain();
            player.update(choice);
            // Stick left chooses HOME, stick right chooses AWAY.
            if (choice.x < -.5f) {
                // assignTeam returns false when the side is unchanged, so holding the stick logs
                // one event, not one per frame.
                if (assignTeam(player, PlayerTeams.Side.HOME)) {
                    context.getEvents().log(Analytics.GameEventType.MENU_FOCUS, 1);
                }
            } else if (choice.x > .5f) {
                if (assignTeam(player, PlayerTeams.Side.AWAY)) {
                    context.getEvents().log(Analytics.GameEventType.MENU_FOCUS, 1);
                }
            }
            // SHOOT is checked after the stick, so a stick push and SHOOT in the same frame leave
            // the player with no side.
            if (player.isPressed(User.Action.SHOOT)) {
                if (assignTeam(player, PlayerTeams.Side.NONE)) {
                    // Deselecting team on shooting
                    context.getEvents().log(Analytics.GameEventType.MENU_BACK, 1);
                } else {
                    // Closing menu on second shooting.
                    context.getEvents().log(Analytics.GameEventType.MENU_CANCEL, 1);
                    context.goBack();
                    return;
                }
            }
            // Any player pressing pass advances
            if (player.isPressed(User.Action.PASS)) {
                if (choices.isEmpty()) {
                    continue;
                }
                // PASS advances only once some player has picked a side.
                context.advance();
            }
        }
        boolean teamAssigned = !choices.isEmpty();
        // A is enabled only while some player holds a side; B only while nobody does.
        context.getMenuBuilder().setButtonEnabled(MenuBuilder.ButtonSlot.A, teamAssigned);
        context.getMenuBuilder().setButtonEnabled(MenuBuilder.ButtonSlot.B, !teamAssigned);
    }

    /** Assigns a team to some player, triggers animation and returns true if changed. */
    private boolean assignTeam(User player, PlayerTeams.Side newTeam) {
        boolean changed;
        if (newTeam == PlayerTeams.Side.NONE) {
            // Clearing always animates the row to NONE, but reports a change only if a side was
            // stored.
            rows.get(player).animateTo(newTeam);
            changed = choices.remove(player) != null;
        } else {
            // put returns null for a first pick, which differs from HOME and AWAY, so a first pick
            // always counts as a change.
            PlayerTeams.Side previous = choices.put(player, newTeam);
            if (previous != newTeam) {
                rows.get(player).animateTo(newTeam);
                changed = true;
            } else {
                changed = false;
            }
        }
        return changed;
    }

    @Override
    protected boolean isBackAllowed() {
        return false;
    }

    @Override
    protected boolean isNextAllowed() {
        return false;
    }

    /** Animates transition between HOME, NONE, and AWAY states. */
    final class TeamRow {
        Label leftLabel, centerLabel, rightLabel;
        TeamRow(int colorIndex, boolean human) {
            // Human players get a different glyph from other users.
            int glyph = human ? 0xE110 : 0xBE;
            leftLabel = new Label("" + (char) glyph, context.getSkin());
            centerLabel = new Label("" + (char) 0x00AB + " " + (char) glyph + " " + (char) 0x00BB, context.getSkin());
            rightLabel = new Label("" + (char) glyph, context.getSkin());
            int color = GameConfig.PLAYER_COLORS[colorIndex];
            // The color is packed as 0xRRGGBB and each byte is divided by 255, so 0xFF8000 gives
            // (1.0, 0.5, 0.0). Alpha starts at 0, and the labels fade in through animateTo(NONE)
            // below.
            leftLabel.setColor(((color >> 16) & 0xFF) / 255.0f, ((color >> 8) & 0xFF) / 255.0f, ((color >> 0) & 0xFF) / 255.0f, 0);
            centerLabel.setColor(((color >> 16) & 0xFF) / 255.0f, ((color >> 8) & 0xFF) / 255.0f, ((color >> 0) & 0xFF) / 255.0f, 0);
            rightLabel.setColor(((color >> 16) & 0xFF) / 255.0f, ((color >> 8) & 0xFF) / 255.0f, ((color >> 0) & 0xFF) / 255.0f, 0);
            centerLabel.setAlignment(Align.center);
            animateTo(PlayerTeams.Side.NONE);
        }

        /** Animates the team to a new state. */
        void animateTo(PlayerTeams.Side side) {
            Interpolation animation = Interpolation.pow2Out;
            float xOffset = centerLabel.getWidth()/2;
            switch (side) {
                case NONE:
                    // NONE hides both side glyphs and shows the center at alpha 0.8.
                    leftLabel.addAction(Actions.alpha(0f, 0.5f, animation));
                    centerLabel.addAction(Actions.alpha(0.8f, 0.5f, animation));
                    rightLabel.addAction(Actions.alpha(0f, 0.5f, animation));
                    break;
                case HOME:
                    leftLabel.addAction(Actions.alpha(1f, 0.5f, animation));
                    // The label slides half its width left while fading out over 0.5 s, then jumps
                    // back instantly while invisible. This keeps its position unchanged for the
                    // next animation.
                    centerLabel.addAction(Actions.sequence(Actions.parallel(Actions.moveBy(-xOffset, 0f, 0.5f, animation), Actions.alpha(0f, 0.5f, animation)), Actions.moveBy(xOffset, 0f)));
                    rightLabel.addAction(Actions.alpha(0f, 0.5f, animation));
                    break;
                case AWAY:
                    leftLabel.addAction(Actions.alpha(0f, 0.5f, animation));
                    // This is the mirror of HOME, sliding right, then jumping back left.
                    centerLabel.addAction(Actions.sequence(Actions.parallel(Actions.moveBy(xOffset, 0f, 0.5f, animation), Actions.alpha(0f, 0.5f, animation)), Actions.moveBy(-xOffset, 0f)));
                    rightLabel.addAction(Actions.alpha(1f, 0.5f, animation));
                    break;
            }
        }

        /** Adds the labels to a table as a new row. */
        void addTo(Table table) {
            table.add(leftLabel);
            // The center label fills its cell, so its centered alignment spans the whole column.
            table.add(centerLabel).fillX();
            table.add(rightLabel);
            table.row();
        }
    }
}

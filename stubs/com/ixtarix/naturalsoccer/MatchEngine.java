// Stand-in for the football match engine and renderer: it advances the clock, takes goals from the
// keys 1 (home) and 2 (away), passes possession between the sides and draws a plain scoreboard.
package com.ixtarix.naturalsoccer;

import com.badlogic.gdx.Input;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.utils.Align;

import java.util.Map;
import java.util.WeakHashMap;

/**
 * Plays a match without players or ball.
 */
public class MatchEngine {
    /** Match seconds a side keeps the ball on average before losing it. */
    private static final float MEAN_POSSESSION_SECONDS = 4f;

    /** Index (0 home, 1 away) of the side in possession, per match. */
    private static final Map<MatchState, Integer> possessionBySide = new WeakHashMap<>();

    public static void step(MatchState s, float delta) {
        float seconds = delta * s.context.gameSpeed;
        s.clock += seconds;
        int side = possessionBySide.getOrDefault(s, 0);
        s.tracker.possession(s.match.teams[side], seconds);
        if (GameRandom.random.nextFloat() < seconds / MEAN_POSSESSION_SECONDS) {
            possessionBySide.put(s, 1 - side);
        }
    }

    /** 1 scores for home, 2 for away, while playing. */
    public static boolean keyDown(MatchState s, int keycode) {
        if (s.getState() != s.states.playing) {
            return false;
        }
        int scorer;
        if (keycode == Input.Keys.NUM_1) {
            scorer = 0;
        } else if (keycode == Input.Keys.NUM_2) {
            scorer = 1;
        } else {
            return false;
        }
        s.tracker.goal(s.match.teams[scorer]);
        possessionBySide.put(s, 1 - scorer);
        return true;
    }

    public static void draw(MatchState s, Batch batch, BitmapFont font, float width, float height) {
        Team home = s.match.teams[0];
        Team away = s.match.teams[1];
        int seconds = (int) s.clock;
        String score = home.name + " " + s.tracker.goals(home) + " : " + s.tracker.goals(away) + " " + away.name
                + "  " + String.format("%d:%02d", seconds / 60, seconds % 60);
        float y = height - font.getLineHeight();
        font.draw(batch, score, 0, y, width, Align.center, false);
        font.draw(batch, "1 / 2 = GOAL  ESC = PAUSE", 0, y - 1.5f * font.getLineHeight(), width, Align.center, false);
    }

    /** A random score from 0 to 4 goals a side, a little better for the side with the higher average rating. */
    public static MatchResult quickResult(MatchPairing pairing) {
        int home = GameRandom.random.nextInt(5);
        int away = GameRandom.random.nextInt(5);
        float diff = averageRating(pairing.getHomeTeam()) - averageRating(pairing.getAwayTeam());
        if (diff > 0 && home < 4 && GameRandom.random.nextBoolean()) {
            home++;
        } else if (diff < 0 && away < 4 && GameRandom.random.nextBoolean()) {
            away++;
        }
        return new MatchResult(home, away);
    }

    private static float averageRating(Team<?> team) {
        if (team.players.isEmpty()) {
            return 0;
        }
        float sum = 0;
        for (Player p : team.players) {
            sum += p.rating;
        }
        return sum / team.players.size();
    }
}

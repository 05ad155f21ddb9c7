package com.ixtarix.naturalsoccer;

/**
 * A match being played: its teams, statistics, state and clock. It runs from kick-off until the
 * controller ends it.
 */
public class MatchState {
    /** Real seconds an action replay lasts. */
    public static final float REPLAY_SECONDS = 3f;

    /** The two teams, home at 0 and away at 1. */
    public static class Match {
        public final Team[] teams;

        public Match(Team home, Team away) {
            teams = new Team[] {home, away};
        }
    }

    /** A state of the match, known by its name. */
    public static class State {
        public final String name;

        public State(String name) {
            this.name = name;
        }
    }

    /** The states a match can be in. */
    public static class States {
        public final State playing = new State("PLAYING");
        public final State paused = new State("PAUSED");
        public final State replay = new State("REPLAY");
        public final State fullTime = new State("FULL TIME");
    }

    /** Ends matches. */
    public static class Controller {
        /** Stops the clock at full time; the result is kept unless the match was abandoned. */
        public void end(MatchState game, boolean abandoned) {
            game.setState(game.states.fullTime);
            Team home = game.match.teams[0];
            Team away = game.match.teams[1];
            game.pendingResult = abandoned ? null
                    : new MatchResult(game.tracker.goals(home), game.tracker.goals(away));
        }
    }

    /** A message shown with the quit question, or null. */
    public static class Info {
        public String message;
    }

    public final MatchContext context;
    public final Match match;
    public final StatisticsTracker tracker;
    public final States states = new States();
    public final Controller controller = new Controller();
    public final Info info = new Info();
    public MatchResult pendingResult;
    /** Match seconds played. */
    public float clock;

    private State state;
    private boolean running = true;
    private float replayLeft;

    public MatchState(MatchPairing pairing, MatchContext context) {
        this.context = context;
        match = new Match(pairing.getHomeTeam(), pairing.getAwayTeam());
        tracker = new StatisticsTracker(match.teams[0], match.teams[1]);
        state = states.playing;
        if (context.mode == MatchContext.Mode.CHALLENGE) {
            info.message = "Quitting the match ends your challenge.";
        }
    }

    public void setState(State state) {
        this.state = state;
        if (state == states.replay) {
            replayLeft = REPLAY_SECONDS;
        }
    }

    public State getState() {
        return state;
    }

    public void setRunning(boolean running) {
        this.running = running;
    }

    public boolean isRunning() {
        return running;
    }

    /** Advances the match by delta real seconds while it runs; ends it when its time is up. */
    public void update(float delta) {
        if (!running) {
            return;
        }
        if (state == states.replay) {
            replayLeft -= delta;
            if (replayLeft <= 0) {
                setState(states.playing);
            }
        } else if (state == states.playing) {
            MatchEngine.step(this, delta);
        }
        if (clock >= context.options.durationSeconds) {
            controller.end(this, false);
            setRunning(false);
        }
    }
}

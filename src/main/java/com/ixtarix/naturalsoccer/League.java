package com.ixtarix.naturalsoccer;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * A round-robin league of an even number of teams (the user's team first). Each leg pairs every two
 * teams once, by the circle method; every second leg repeats the first with home and away swapped.
 */
public class League {
    public final Schedule schedule = new Schedule();
    public final Format format;
    public final LeagueRules rules;
    private final List<Team> teams;

    public League(List<? extends Team> teams, LeagueRules rules) {
        this.teams = new ArrayList<>(teams);
        this.rules = rules;
        int n = teams.size();
        format = new Format(n, n - 1);
        List<Team> circle = new ArrayList<>(teams);
        List<MatchDay> firstLeg = new ArrayList<>();
        for (int round = 0; round < n - 1; round++) {
            MatchDay day = new MatchDay(round);
            for (int i = 0; i < n / 2; i++) {
                Team home = circle.get(i), away = circle.get(n - 1 - i);
                // The fixed first team alternates home and away from round to round.
                if (i == 0 && round % 2 == 1)
                    day.getMatches().add(new Fixture(away, home));
                else
                    day.getMatches().add(new Fixture(home, away));
            }
            firstLeg.add(day);
            // Keep the first team in place and turn the others one step.
            circle.add(1, circle.remove(n - 1));
        }
        for (int leg = 0; leg < rules.numberOfLegs; leg++) {
            for (MatchDay first : firstLeg) {
                MatchDay day = new MatchDay(schedule.matchDays.size());
                for (Fixture f : first.getMatches())
                    day.getMatches().add(leg % 2 == 0 ? new Fixture(f.homeTeam, f.awayTeam) : new Fixture(f.awayTeam, f.homeTeam));
                schedule.matchDays.add(day);
            }
        }
    }

    /** The first match day with an unplayed fixture, or null when all are played. */
    public MatchDay getCurrentMatchDay() {
        for (MatchDay day : schedule.matchDays)
            for (Fixture f : day.getMatches())
                if (!f.isPlayed())
                    return day;
        return null;
    }

    public boolean isOver() {
        return getCurrentMatchDay() == null;
    }

    /** Best first: points, goal difference, goals for, then the order the teams were given in. */
    public List<Standing> getTable() {
        List<Standing> table = new ArrayList<>();
        for (Team team : teams)
            table.add(new Standing(team));
        for (MatchDay day : schedule.matchDays) {
            for (Fixture f : day.getMatches()) {
                if (f.isPlayed()) {
                    table.get(teams.indexOf(f.homeTeam)).add(f.result.home.goals, f.result.away.goals, rules);
                    table.get(teams.indexOf(f.awayTeam)).add(f.result.away.goals, f.result.home.goals, rules);
                }
            }
        }
        // List.sort is stable, so equal teams keep the given order.
        table.sort(new Comparator<Standing>() {
            @Override
            public int compare(Standing a, Standing b) {
                return a.points != b.points ? b.points - a.points
                        : a.goalsFor - a.goalsAgainst != b.goalsFor - b.goalsAgainst
                        ? (b.goalsFor - b.goalsAgainst) - (a.goalsFor - a.goalsAgainst)
                        : b.goalsFor - a.goalsFor;
            }
        });
        return table;
    }

    /** 1-based place of team in getTable(). */
    public int getPlace(Team team) {
        List<Standing> table = getTable();
        for (int i = 0; i < table.size(); i++)
            if (table.get(i).team == team)
                return i + 1;
        return 0;
    }

    /** All match days in playing order. */
    public static class Schedule {
        private final List<MatchDay> matchDays = new ArrayList<>();

        public List<MatchDay> getMatchDays() {
            return matchDays;
        }
    }

    /** Team count and match days per leg. */
    public static class Format {
        private final int teamCount, matchesPerLeg;

        public Format(int teamCount, int matchesPerLeg) {
            this.teamCount = teamCount;
            this.matchesPerLeg = matchesPerLeg;
        }

        public int getTeamCount() {
            return teamCount;
        }

        public int getMatchesPerLeg() {
            return matchesPerLeg;
        }
    }

    /** One row of the table. */
    public static class Standing {
        public final Team team;
        public int played, won, drawn, lost, goalsFor, goalsAgainst, points;

        public Standing(Team team) {
            this.team = team;
        }

        void add(int scored, int conceded, LeagueRules rules) {
            played++;
            goalsFor += scored;
            goalsAgainst += conceded;
            if (scored > conceded) {
                won++;
                points += rules.pointsForWin;
            } else if (scored == conceded) {
                drawn++;
                points += rules.pointsForDraw;
            } else {
                lost++;
            }
        }
    }
}

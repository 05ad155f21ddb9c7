package com.ixtarix.naturalsoccer;

import com.badlogic.gdx.files.FileHandle;

import java.util.ArrayList;
import java.util.List;

/**
 * The league teams read from a tab separated file: a line "TEAM, name, five hex colours (primary,
 * secondary, shorts, socks, keeper)" starts a team, then one line "name, position, rating" per player.
 */
public class TeamDatabase {
    public final ChallengeTeam[] teams;

    public TeamDatabase(FileHandle file) {
        List<ChallengeTeam> list = new ArrayList<>();
        ChallengeTeam team = null;
        for (String line : file.readString("UTF-8").split("\n")) {
            String[] ss = line.split("\t");
            if (ss[0].equals("TEAM")) {
                team = new ChallengeTeam();
                team.name = ss[1];
                team.colors = new TeamColors(Integer.parseInt(ss[2], 16), Integer.parseInt(ss[3], 16),
                        Integer.parseInt(ss[4], 16), Integer.parseInt(ss[5], 16), Integer.parseInt(ss[6], 16));
                team.awayColors = new TeamColors(team.colors);
                list.add(team);
            } else {
                Player player = team.newPlayer();
                player.name = ss[0];
                player.position = Position.valueOf(ss[1]);
                player.rating = Byte.parseByte(ss[2]);
                team.players.add(player);
            }
        }
        teams = list.toArray(new ChallengeTeam[0]);
    }
}

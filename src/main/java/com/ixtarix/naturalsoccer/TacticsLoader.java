/*
 * Builds the tactic list from a stream read as UTF-8, one Tactic per trimmed line in file order;
 * the caller closes the stream.
 */
package com.ixtarix.naturalsoccer;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/** The tactics the user can pick from, read from their names, one per line. */
public class TacticsLoader {
    public final List<Tactic> list = new ArrayList<>();

    public TacticsLoader(TeamDatabase database, InputStream in) throws IOException {
        BufferedReader reader = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8));
        String line;
        while ((line = reader.readLine()) != null) {
            line = line.trim();
            // Lines of only whitespace trim to empty and are skipped, so a trailing newline adds
            // no tactic.
            if (!line.isEmpty())
                list.add(new Tactic(line));
        }
    }
}

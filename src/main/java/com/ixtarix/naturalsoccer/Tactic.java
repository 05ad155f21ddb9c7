package com.ixtarix.naturalsoccer;

/** A formation the team lines up in, known by its name (e.g. "4-4-2"). */
public class Tactic {
    private final String name;

    public Tactic(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}

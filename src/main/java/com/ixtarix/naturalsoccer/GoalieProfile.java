package com.ixtarix.naturalsoccer;

/** How often a goalkeeper errs and how slowly he reacts. */
public class GoalieProfile {
    public final float errorChance, reactionDelay;

    public GoalieProfile(float errorChance, float reactionDelay) {
        this.errorChance = errorChance;
        this.reactionDelay = reactionDelay;
    }
}

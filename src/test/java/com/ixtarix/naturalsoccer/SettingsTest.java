/*
 * Checks GameSettings without a running game: how its defaults are copied and restored, what apply
 * writes into a MatchContext for each mode and feature switch, and the labels and numbers the
 * option enums give.
 */
package com.ixtarix.naturalsoccer;

import com.ixtarix.naturalsoccer.PlayerTeams.*;
import org.junit.jupiter.api.Test;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

import static com.ixtarix.naturalsoccer.PlayerTeams.Positioning.*;
import static org.junit.jupiter.api.Assertions.*;

class SettingsTest {
    private static void assertDefaults(GameSettings settings) throws Exception {
        for (Field f : GameSettings.class.getFields()) {
            if (!Modifier.isStatic(f.getModifiers())) {
                // Compares each public instance field by identity with DEFAULTS, which a null
                // field also passes when both are null.
                assertSame(f.get(GameSettings.DEFAULTS), f.get(settings), f.getName());
            }
        }
    }

    @Test
    void defaultsAreCopiedAndRestored() throws Exception {
        GameSettings settings = GameSettings.createFromDefaults();
        assertNotSame(GameSettings.DEFAULTS, settings);
        assertDefaults(settings);
        settings.cpuLevel = CpuLevel.VERY_HARD;
        settings.offside = null;
        // Changing the copy must leave the shared DEFAULTS untouched.
        assertSame(CpuLevel.EASY, GameSettings.DEFAULTS.cpuLevel);
        settings.resetToDefaults();
        assertDefaults(settings);
    }

    private static Object[] applied(GameSettings settings, MatchContext match) {
        settings.apply(match);
        MatchContext.Options o = match.options;
        return new Object[] {o.durationSeconds, o.pitchSurface, o.offside, o.sprinting, o.indoorWalls};
    }

    @Test
    void applyKeepsTheModesLimits() {
        GameSettings settings = GameSettings.createFromDefaults();
        settings.duration = Duration._2X45;
        settings.pitchProfile = PitchProfile.WET;
        settings.indoor = IndoorMode.WALLS;
        settings.offside = null;
        // In league mode, 2X45 gives 2700 s (2 × 45 × 60), the WET profile gives a wet pitch, and
        // a null offside gives false.
        assertArrayEquals(new Object[] {2700, PitchSurface.WET, false, SprintingMode.DIGITAL, true},
                applied(settings, new MatchContext(MatchContext.Mode.LEAGUE)));
        settings.offside = Offside.ON;
        MatchContext challenge = new MatchContext(MatchContext.Mode.CHALLENGE);
        challenge.options.plasticPitchOnly = true;
        // These static switches are shared by every test, so the finally block turns them back on.
        GameConfig.Features.sprinting = GameConfig.Features.indoor = false;
        try {
            // The challenge gives 300 s whatever the duration, a plastic pitch because
            // plasticPitchOnly is set, and no sprinting or walls because those features are off.
            assertArrayEquals(new Object[] {300, PitchSurface.PLASTIC, true, SprintingMode.OFF, false}, applied(settings, challenge));
        } finally {
            GameConfig.Features.sprinting = GameConfig.Features.indoor = true;
        }
    }

    @Test
    void optionEnumsLabelAndCompute() {
        assertEquals("2×5' ≤≤≤≥≥≥ OFF ≤≤≥≥ ≤≥≥≥≥≥≥≥≥ ≤≤≤≥≥ WORLD CLASS DEF+5", String.join(" ", Duration._2X5.getLabel(),
                OnScreenControlsSize.SMALL.getLabel(), OverscanCompensation.OFF.getLabel(), OverscanCompensation._50.getLabel(),
                CameraHeight._40.getLabel(), RadarSize._60.getLabel(), HumanVsHumanLevel.WORLD_CLASS.getLabel(), DEF_5.getLabel()));
        // VERY_EASY maps to 0, EASY to one third and VERY_HARD to 1.
        assertArrayEquals(new float[] {0, 1 / 3f, 1}, new float[] {CpuLevel.VERY_EASY.getNormalized(),
                CpuLevel.EASY.getNormalized(), CpuLevel.VERY_HARD.getNormalized()}, 1e-5f);
        // nearest picks the closest positioning. Values past either end give ATT_5 or DEF_5, and
        // NaN gives NEUTRAL.
        assertArrayEquals(new Positioning[] {ATT_1, NEUTRAL, ATT_5, DEF_5, NEUTRAL},
                new Positioning[] {nearest(0.27f), nearest(0.1f), nearest(3), nearest(-3), nearest(Float.NaN)});
        // DIGITAL gives 0 below 0.5 and the full 2 from 0.5. ANALOGUE scales to 0.5 × 2 = 1, and
        // OFF always gives 0.
        assertArrayEquals(new float[] {0, 2, 1, 0}, new float[] {SprintingMode.DIGITAL.compute(0.49f, 2),
                SprintingMode.DIGITAL.compute(0.5f, 2), SprintingMode.ANALOGUE.compute(0.5f, 2), SprintingMode.OFF.compute(1, 2)});
    }
}

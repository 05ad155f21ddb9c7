/*
 * Shows the end-of-league screen for the user's final place. For places 1 to 3 a tinted trophy
 * scales, fades and turns in, then pulses in brightness, and confetti plays only for first place;
 * a message matching the place sits over it. populate loads the trophy texture and rebuilds the
 * stack of confetti, trophy and message on every show, and dispose frees the texture and stops the
 * actions. setPlace must be called before populate to choose the case.
 */
package com.ixtarix.naturalsoccer;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Stack;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Scaling;
import com.ixtarix.naturalsoccer.MenuBuilder.ButtonSlot;
import com.ixtarix.soccer.i18n.T;

public class LeagueOverMenu extends BaseMenu {
	/**
	 * Final position counted from 1. Only 1 adds confetti, and any value outside 1 to 3 hides the
	 * trophy.
	 */
	public int place;
	private Texture trophyTexture;
	/**
	 * Base tint chosen per place in populate; every pulse step scales a copy of it, so it sets the
	 * middle brightness.
	 */
	private Color tint = new Color(Color.WHITE);
	/**
	 * Scratch color reused by every pulse step as the target of its color action.
	 */
	private Color pulseColor = new Color(Color.WHITE);
	private Image trophyImage = new Image();
	private Table rootTable;
	private MenuItem okAction;

	public LeagueOverMenu(final GameContext context) {
		super(context);

		trophyImage.setScaling(Scaling.fit);
		trophyImage.setAlign(Align.center);

		rootTable = new Table();
		rootTable.setFillParent(true);

		okAction = new MenuItem() {
			@Override
			public String getLabel() {
				return "OK";
			}

			@Override
			public void onSelect() {
				// OK does nothing unless context.elapsed is above 1.
				if (context.elapsed > 1) {
					LeagueOverMenu.this.closeMenu();
					// Once the menu is closed, moves on to the league table page.
					context.navigate(context.menus.leagueScreens.tablePage);
				}
			}
		};
	}

	public LeagueOverMenu setPlace(int place) {
		this.place = place;
		return this;
	}

	@Override
	public void populate(MenuBuilder menuBuilder, Object params) {
		// A new texture is loaded on every show and disposed in dispose, so each show needs a
		// matching dispose.
		trophyTexture = new Texture(Gdx.files.internal("gfx/trophy.png"));
		trophyTexture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
		TextureRegion region = new TextureRegion(trophyTexture);
		TextureRegionDrawable regionDrawable = new TextureRegionDrawable(region);
		final Confetti confetti = new Confetti(context);
		String message;
		// Computed before the switch and captured by the final runnable, so confetti starts only
		// for first place.
		final boolean hasTrophy = place == 1;

		trophyImage.setDrawable(regionDrawable);
		switch (place) {
		case 1:
			Color.rgb888ToColor(tint, 0xffe733);
			message = "CONGRATULATIONS!\n\nYOU'VE WON THE CHAMPIONSHIP!";
			break;

		case 2:
			Color.rgb888ToColor(tint, 0xffffff);
			message = "WELL DONE!\n\nIT'S THE SECOND PLACE!";
			break;

		case 3:
			Color.rgb888ToColor(tint, 0xC59184);
			message = "GOOD JOB!\n\nYOU FINISHED 3RD!";
			break;

		// Places past 3 clear the drawable, so only the message shows; tint keeps its earlier
		// value, but nothing is drawn with it.
		default:
			message = "YOU FINISHED " + T.ordinal(place) + "\nBETTER LUCK NEXT TIME!";
			trophyImage.setDrawable(null);
			break;
		}

		trophyImage.setColor(tint);
		// The pivot sits at half the width and a quarter of the height, so the intro's rotation
		// and scaling turn the trophy around a point low on its centre line.
		trophyImage.setOrigin(regionDrawable.getRegion().getRegionWidth() / 2,
				regionDrawable.getRegion().getRegionHeight() / 4);

		// Pulse queues itself again at the end of each color action, so it loops until dispose
		// clears the actions. Brightness is scaled by 0.8–1.2 over 1–6 s, and alpha is reset to 1
		// because mul scales it too.
		final Runnable pulse = new Runnable() {
			@Override
			public void run() {
				pulseColor.set(tint);
				pulseColor.mul((float) (0.8 + Math.random() * 0.4));
				pulseColor.a = 1;
				trophyImage.addAction(Actions.sequence(
						Actions.color(pulseColor, (float) (Math.random() * 5 + 1), Interpolation.sine),
						Actions.run(this)));
			}
		};

		// Scale, alpha and rotation are reset before the intro so that a repeat show replays the
		// animation from nothing instead of adding to the last rotation.
		trophyImage.setScale(0);
		trophyImage.getColor().a = 0;
		trophyImage.setRotation(0);
		// The 2-second intro runs the fade, the 20-degree turn and the swing-out scale together;
		// the pulse loop and, for first place, the confetti start only after it.
		trophyImage.addAction(Actions.sequence(
				Actions.parallel(
						Actions.alpha(1, 2, Interpolation.pow3Out),
						Actions.rotateBy(20, 2, Interpolation.pow2),
						Actions.scaleTo(1, 1, 2, Interpolation.swingOut)),
				Actions.run(pulse), Actions.run(new Runnable() {
					@Override
					public void run() {
						if (hasTrophy)
							confetti.start();
					}
				})));

		// Cleared first because each show adds a new stack to the same table.
		rootTable.clear();

		Stack stack = new Stack();
		if (hasTrophy)
			stack.add(confetti);

		Table trophyTable = new Table();
		trophyTable.add(trophyImage);
		stack.add(trophyTable);

		Label label = new Label(message, context.getSkin());
		label.setAlignment(Align.center);

		stack.add(label);
		rootTable.add(stack).expand().fill();

		label.setColor(Color.BLACK);

		menuBuilder.setTitle("LEAGUE OVER");
		menuBuilder.setButton(ButtonSlot.B, okAction);

		menuBuilder.setContent(rootTable);
		menuBuilder.addActors((java.util.Collection) null);
        // Scrolling is turned off; rootTable fills its parent instead.
        menuBuilder.setScrollable(false);
	}

	@Override
	public void dispose() {
		// Clearing the actions here also ends the pulse loop, which otherwise queues itself again
		// indefinitely.
		trophyTexture.dispose();
		trophyTexture = null;
		rootTable.clear();
		trophyImage.clearActions();
	}
}

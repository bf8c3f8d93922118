/*
 * Drives one archer unit through its walk, attack and death states and fires two reusable arrow
 * objects at the other side. The constructor takes stats from the owning player's archer settings
 * and builds both arrows with their attack areas. The game loop calls onStepGame each step, which
 * moves the unit and any arrows in flight and switches between aniWalk and aniATK. aniATK
 * alternates between the arrows, and its animation-step listener releases the chosen arrow on
 * frame 16. A collision on a released arrow deals damage once; death fades the unit out and then
 * calls remove to free its arrows and areas.
 */
package com.valrivo.empirestickman.character;

import com.valrivo.GameContext;
import com.valrivo.empirestickman.Game;
import com.valrivo.empirestickman.imp.StickmanFrame;
import com.valrivo.empirestickman.scene.SceneGamePlay;
import com.valrivo.enginex.Tool;
import com.valrivo.enginex.animation.Animator;
import com.valrivo.enginex.object.Area2D;
import com.valrivo.enginex.object.Object2D;
import com.valrivo.enginex.object.ObjectTool;
import com.valrivo.enginex.object.Sprite2D;
import com.valrivo.enginex.sound.SoundTool;
import com.valrivo.enginex.sprite.SpriteTool;

public class Archer extends Unit {
	/**
	 * Set true on attack frame 16 once an arrow is released, and cleared when aniATK picks that
	 * arrow again; while true the arrow moves each step and is not hidden by aniWalk or dead.
	 */
	boolean arrow1Running, arrow2Running;
	/**
	 * arrowInUse names the arrow being drawn or last fired (0 before the first attack, then 1 and
	 * 2 in turn); countStepAtack counts game steps spent attacking since the last shot.
	 */
	public int arrowInUse, countStepAtack;

	public Object2D arrow1, arrow2;
	/**
	 * Attack areas (type 1) whose bounds are copied from their arrow every step, so collisions
	 * follow the flying arrow.
	 */
	public Area2D arrow1ATK, arrow2ATK;
	/**
	 * Guards dead() so the death counters and the death animation run only once.
	 */
	boolean dead = false;

	public Archer(final int playerID, int type, float x, float y,
			final int playerColor, boolean invertX) {
		super(playerID, type, playerColor);
		setEventTouchDown(new EventTouch() {

			@Override
			public void action(Object2D myself, float x, float y) {
			
			}
		});

		// 777 is the human player, 666 the AI
		if (playerID == 777) {
			// Counts this archer in its owner's population and copies attack, health and defence
			// from that player's archer settings, so upgrades apply to new units only.
			Game.getMe().gp.mHuman.population++;
			atk = Game.getMe().gp.mHuman.archerX.atk;
			setHealth(Game.getMe().gp.mHuman.archerX.health);
			def = Game.getMe().gp.mHuman.archerX.def;
		} else {
			Game.getMe().gp.mIA.population++;
			atk = Game.getMe().gp.mIA.archerX.atk;
			setHealth(Game.getMe().gp.mIA.archerX.health);
			def = Game.getMe().gp.mIA.archerX.def;
		}

		sprite = new Sprite2D();

		arrow1 = new Object2D();
		Sprite2D arrow1Spr = new Sprite2D();

		SpriteTool.getInstance().convertToBitmap(arrow1Spr,
				"images/archer/arrow.png");
		arrow1.connectSprite(arrow1Spr);
		arrow1Spr.setColored(true);
		arrow1Spr.changeColor(playerColor);
		arrow1.setHeight(1.2f);
		ObjectTool.getInstance().setWidthForRatio(arrow1);

		arrow2 = new Object2D();
		Sprite2D arrow2Spr = new Sprite2D();

		SpriteTool.getInstance().convertToBitmap(arrow2Spr,
				"images/archer/arrow.png");
		arrow2.connectSprite(arrow2Spr);
		arrow2Spr.setColored(true);
		arrow2Spr.changeColor(playerColor);
		arrow2.setHeight(1.2f);
		ObjectTool.getInstance().setWidthForRatio(arrow2);

		// The arrow image faces one way, so it is mirrored horizontally for the CPU side, which
		// shoots to the left.
		if (playerID == PLAYER_CPU) {
			arrow1Spr.invertAxis(true, false);
			arrow2Spr.invertAxis(true, false);
		}

		setX(x);
		setY(y);

		sprite.setColored(true);
		sprite.changeColor(playerColor);
		sprite.invertAxis(invertX, false);

		// Each lane Y has its own draw order, so units in nearer lanes are drawn over farther
		// ones; any Y other than the first two lanes falls into the third lane's order.
		if (y == SceneGamePlay.POSITION_UNIT_Y1)
			sprite.setzIndex(SceneGamePlay.POSITION_UNIT_Y1_ZINDEX);
		else if (y == SceneGamePlay.POSITION_UNIT_Y2)
			sprite.setzIndex(SceneGamePlay.POSITION_UNIT_Y2_ZINDEX);
		else
			sprite.setzIndex(SceneGamePlay.POSITION_UNIT_Y3_ZINDEX);

		// Arrows are drawn one level above their archer so they are not hidden behind the body
		// while being drawn back.
		arrow1.getMySprite().setzIndex(sprite.getzIndex() + 1);
		arrow2.getMySprite().setzIndex(sprite.getzIndex() + 1);

		// The areas are made active here, but aniWalk, run right after construction, turns off any
		// area whose arrow is not in flight.
		arrow1ATK = new Area2D(1, arrow1);
		arrow2ATK = new Area2D(1, arrow2);
		arrow1ATK.active();
		arrow2ATK.active();

		// Both arrows share one hit handler; it gets the arrow's area as areaThis.
		arrow1.setEventCollisionArea(new Object2D.EventCollisionArea() {

			@Override
			public void action(Area2D areaThis, Area2D areaOther) {
				atackHit(areaThis, areaOther);
			}
		});

		arrow2.setEventCollisionArea(new Object2D.EventCollisionArea() {

			@Override
			public void action(Area2D areaThis, Area2D areaOther) {
				atackHit(areaThis, areaOther);
			}
		});

		// Marking each arrow with the owner's id lets atackHit skip areas of units on the same
		// side.
		arrow1.setMark(playerID);
		arrow2.setMark(playerID);
	}

	/**
	 * Applies one arrow hit: the arrow's area is turned off and the arrow hidden, so each shot can
	 * damage at most one unit, and the hit sound plays relative to the arrow's position.
	 */
	private void atackHit(Area2D areaThis, Area2D areaOther) {
		// area type 1 is an attack area, type 2 a damage area
		if (areaThis.active && areaOther.active
				&& areaThis.type == 1
				&& areaOther.type == 2
				&& areaThis.object.getMark() != areaOther.object.getMark()) {
			areaThis.active = false;
			Unit enemy = (Unit) areaOther.object;
			areaThis.object.setVisible(false);
			SoundTool
					.getMe()
					.playSoundSPScreenHorizontal(areaThis.object,
							Tool.percentToPixelWidth(20),
							GameContext.SND_ATK_ARROW_HIT);
			// Damage is attack minus the target's defence, with a floor of 1: atk 10 against def 3
			// deals 7, while atk 5 against def 7 would give -2 and is raised to 1.
			int damage = atk - enemy.def;
			if (damage < 1)
				damage = 1;
			enemy.setHealth(enemy.getHealth() - damage);

		}
	}

	@Override
	public void onStepGame(long step) {
		super.onStepGame(step);

		// After death the alpha shrinks by 5% of itself each step, so after the 100 steps before
		// removal about 0.95^100 ≈ 0.6% of the start opacity is left.
		if (terminated) {
			countForRemove++;
			getMySprite().setAlpha(
					getMySprite().getAlpha() - getMySprite().getAlpha() * 0.05f);
			if (countForRemove >= 100) {
				this.setVisible(false);
				this.remove();
			}
		}

		// keep the damage area on the body
		areaDMG.left = getLeft() + getWidth() / 3;
		// The damage area is trimmed by a third of the width on the left and a quarter on the
		// right, so hits register on the body rather than on the empty edges of the sprite.
		areaDMG.right = getRight() - getWidth() / 4;
		areaDMG.top = getTop();
		areaDMG.bottom = getBottom();

		// Health below 1 starts the death sequence once; terminated keeps this from firing again
		// on later steps.
		if (getHealth() < 1 && !terminated)
			dead();

		// status 1: walking, status 3: attacking
		if (playerID == 777) {
			// Human archers walk right and CPU archers walk left, by the same percentage of screen
			// width per step.
			if (status == GameContext.STATUS_WALKING) {
				setX(getX() + Tool.percentToPixelWidth(GameContext.SPEED_ARCHERY));
			}

			// When the current target has died, the archer goes back to walking, which also hides
			// any arrow that is not in flight.
			if (status == GameContext.STATUS_ATAKING && target != null
					&& target.getHealth() < 1) {
				aniWalk(true, 0);
			}
		}

		else if (playerID == PLAYER_CPU) {
			if (status == GameContext.STATUS_WALKING) {
				setX(getX() - Tool.percentToPixelWidth(GameContext.SPEED_ARCHERY));
			}
			if (status == GameContext.STATUS_ATAKING && target != null
					&& target.getHealth() < 1) {
				aniWalk(true, 0);
			}
		}

		// Every 50 attacking steps aniATK is started again, which resets the counter and readies
		// the other arrow, giving one shot per 50 steps.
		if (status == GameContext.STATUS_ATAKING)
			countStepAtack++;
		if (countStepAtack >= 50)
			aniATK(false, 0);

		// step para disparar flecha 1
		if (arrow1Running) {
			if (playerID == 777) {
				if (arrow1.isVisible()) {
					arrow1.setX(arrow1.getX()
							+ Tool.percentToPixelWidth(2.0f));
				}
			} else {
				if (arrow1.isVisible()) {
					arrow1.setX(arrow1.getX()
							- Tool.percentToPixelWidth(2.0f));
				}
			}
			// The area bounds are refreshed even after a hit has hidden the arrow, but the area
			// was turned off by that hit, so it does no further damage.
			arrow1ATK.left = arrow1.getLeft();
			arrow1ATK.right = arrow1.getRight();
			arrow1ATK.top = arrow1.getTop();
			arrow1ATK.bottom = arrow1.getBottom();
		}

		// step para disparar flecha 2
		if (arrow2Running) {
			if (playerID == 777) {
				if (arrow2.isVisible()) {
					arrow2.setX(arrow2.getX()
							+ Tool.percentToPixelWidth(2.0f));
				}
			} else {
				if (arrow2.isVisible()) {
					arrow2.setX(arrow2.getX()
							- Tool.percentToPixelWidth(2.0f));
				}
			}
			arrow2ATK.left = arrow2.getLeft();
			arrow2ATK.right = arrow2.getRight();
			arrow2ATK.top = arrow2.getTop();
			arrow2ATK.bottom = arrow2.getBottom();
		}
	}

	/**
	 * Switches to the looping walk animation (animation id 2) with a 24-high sprite and resizes
	 * the unit to match the new bitmap.
	 */
	public void aniWalk(boolean loop, int stepStart) {
		// Attacking moved the unit up by 1.5% of the height to fit the taller attack sprite, so
		// returning to walk moves it back down.
		if (status == GameContext.STATUS_ATAKING)
			setY(getY() + Tool.percentToPixelHeight(1.5f));

		// Arrows still being drawn back are hidden and disarmed, while arrows already in flight
		// keep going.
		if (!arrow1Running) {
			arrow1.setVisible(false);
			arrow1ATK.active = false;
		}
		if (!arrow2Running) {
			arrow2.setVisible(false);
			arrow2ATK.active = false;
		}

		status = GameContext.STATUS_WALKING;
		Animator.getInstance().clearAnimation(sprite);
		sprite.setHeight(24);
		SpriteTool.getInstance().convertToBitmap(sprite,
				"images/archer/walk/i01.png");
		SpriteTool.getInstance().setWidthForRatio(sprite);
		setHeight(sprite.getPercentHeight());
		setWidth(sprite.getPercentWidth());

		connectSprite(sprite);
		Animator.getInstance().addAnimation(
				2,
				this,
				sprite,
				StickmanFrame.getMe().walkArcherFrames(
						2), stepStart, loop);
	}

	/**
	 * Starts an attack animation (id 1): it places the next arrow in front of the archer and then
	 * lets the animation-step listener pull it back and release it.
	 */
	public void aniATK(boolean loop, int stepStart) {
		// Resetting here restarts the 50-step interval that onStepGame uses to start the next
		// shot.
		countStepAtack = 0;
		if (status == GameContext.STATUS_WALKING)
			setY(getY() - Tool.percentToPixelHeight(1.5f));

		// Arrows alternate so one can still be in flight while the other is drawn: from 1 the next
		// is 2, from 2 it is 1, and the first attack (0) uses arrow 1. Choosing an arrow clears
		// its running flag, which stops it moving and brings it back to the archer.
		if (arrowInUse == 1) {
			arrowInUse = 2;
			arrow2Running = false;
			if (playerID == 777)
				arrow2.setX(getX() + Tool.percentToPixelWidth(7.7f));
			else
				arrow2.setX(getX() - Tool.percentToPixelWidth(7.7f));

			arrow2.setY(getY() - Tool.percentToPixelHeight(5.2f));
			arrow2.setVisible(true);
		} else if (arrowInUse == 2) {
			arrowInUse = 1;
			arrow1Running = false;
			if (playerID == 777)
				arrow1.setX(getX() + Tool.percentToPixelWidth(7.7f));
			else
				arrow1.setX(getX() - Tool.percentToPixelWidth(7.7f));
			arrow1.setY(getY() - Tool.percentToPixelHeight(5.2f));
			arrow1.setVisible(true);
		} else {
			arrowInUse = 1;
			if (playerID == 777)
				arrow1.setX(getX() + Tool.percentToPixelWidth(7.7f));
			else
				arrow1.setX(getX() - Tool.percentToPixelWidth(7.7f));
			arrow1.setY(getY() - Tool.percentToPixelHeight(5.2f));
			arrow1.setVisible(true);
		}

		// The attack sprite is 27.3 high against 24 for walking, which is why the Y shift above is
		// needed.
		Animator.getInstance().clearAnimation(sprite);
		sprite.setHeight(27.3f);
		status = GameContext.STATUS_ATAKING;
		SpriteTool.getInstance().convertToBitmap(sprite,
				"images/archer/atk/i01.png");
		SpriteTool.getInstance().setWidthForRatio(sprite);
		setHeight(sprite.getPercentHeight());
		setWidth(sprite.getPercentWidth());

		connectSprite(sprite);
		Animator.getInstance().addAnimation(
				1,
				this,
				sprite,
				StickmanFrame.getMe().atkArcherFrames(
						2), stepStart, loop);

		// The listener reads arrowInUse each time it fires, so installing it once serves every
		// later attack; the null check keeps a second listener from being added.
		if (getEventAnimationStep() == null) {
			setEventAnimationStep(new EventAnimation() {

				@Override
				public void action(int idAnimation, Object2D object,
						boolean startAnimation, long step) {
					// animation 1 is the attack animation
					if (idAnimation == 1) {
						// On even frames of the attack animation the arrow is drawn back with the
						// bow: frame 2 places it 7.7% ahead of the archer, frames 4 to 12 pull it
						// back 2.5% in total, and frames 14 and 16 push it forward 1.2%, so it
						// leaves 6.4% ahead. Other frames do not move it.
						if (playerID == 777) {
							if (arrowInUse == 1) {
								switch ((int) step) {
								case 2:
									arrow1
											.setX(getX()
													+ Tool
															.percentToPixelWidth((7.7f)));
									break;
								case 4:
									arrow1
											.setX(arrow1.getX()
													- Tool
															.percentToPixelWidth((0.6f)));
									break;
								case 6:
									arrow1
											.setX(arrow1.getX()
													- Tool
															.percentToPixelWidth((0.6f)));
									break;
								case 8:
									arrow1
											.setX(arrow1.getX()
													- Tool
															.percentToPixelWidth((0.4f)));
									break;
								case 10:
									arrow1
											.setX(arrow1.getX()
													- Tool
															.percentToPixelWidth((0.4f)));
									break;
								case 12:
									arrow1
											.setX(arrow1.getX()
													- Tool
															.percentToPixelWidth((0.5f)));
									break;
								case 14:
									arrow1
											.setX(arrow1.getX()
													+ Tool
															.percentToPixelWidth((0.6f)));
									break;
								case 16:
									arrow1
											.setX(arrow1.getX()
													+ Tool
															.percentToPixelWidth((0.6f)));
									// Frame 16 is the release: the arrow starts moving in
									// onStepGame, its area is armed and given the arrow's bounds
									// at once, and the release sound plays relative to the archer.
									arrow1Running = true;
									arrow1ATK.active = true;
									arrowFollow(arrow1ATK, arrow1);

									SoundTool
											.getMe()
											.playSoundSPScreenHorizontal(
													Archer.this,
													Tool
															.percentToPixelWidth(20),
													GameContext.SND_ATK_ARROW_RELEASE);
									break;
								}
							} else if (arrowInUse == 2) {
								switch ((int) step) {
								case 2:
									arrow2
											.setX(getX()
													+ Tool
															.percentToPixelWidth((7.7f)));
									break;
								case 4:
									arrow2
											.setX(arrow2.getX()
													- Tool
															.percentToPixelWidth((0.6f)));
									break;
								case 6:
									arrow2
											.setX(arrow2.getX()
													- Tool
															.percentToPixelWidth((0.6f)));
									break;
								case 8:
									arrow2
											.setX(arrow2.getX()
													- Tool
															.percentToPixelWidth((0.4f)));
									break;
								case 10:
									arrow2
											.setX(arrow2.getX()
													- Tool
															.percentToPixelWidth((0.4f)));
									break;
								case 12:
									arrow2
											.setX(arrow2.getX()
													- Tool
															.percentToPixelWidth((0.5f)));
									break;
								case 14:
									arrow2
											.setX(arrow2.getX()
													+ Tool
															.percentToPixelWidth((0.6f)));
									break;
								case 16:
									arrow2
											.setX(arrow2.getX()
													+ Tool
															.percentToPixelWidth((0.6f)));
									arrow2Running = true;
									arrow2ATK.active = true;
									arrowFollow(arrow2ATK, arrow2);

									SoundTool
											.getMe()
											.playSoundSPScreenHorizontal(
													Archer.this,
													Tool
															.percentToPixelWidth(20),
													GameContext.SND_ATK_ARROW_RELEASE);
									break;
								}
							}
						}

						else {
							// The CPU branch mirrors the human one with every offset reversed,
							// because this side faces and shoots to the left.
							if (arrowInUse == 1) {
								switch ((int) step) {
								case 2:
									arrow1
											.setX(getX()
													- Tool
															.percentToPixelWidth((7.7f)));
									break;
								case 4:
									arrow1
											.setX(arrow1.getX()
													+ Tool
															.percentToPixelWidth((0.6f)));
									break;
								case 6:
									arrow1
											.setX(arrow1.getX()
													+ Tool
															.percentToPixelWidth((0.6f)));
									break;
								case 8:
									arrow1
											.setX(arrow1.getX()
													+ Tool
															.percentToPixelWidth((0.4f)));
									break;
								case 10:
									arrow1
											.setX(arrow1.getX()
													+ Tool
															.percentToPixelWidth((0.4f)));
									break;
								case 12:
									arrow1
											.setX(arrow1.getX()
													+ Tool
															.percentToPixelWidth((0.5f)));
									break;
								case 14:
									arrow1
											.setX(arrow1.getX()
													- Tool
															.percentToPixelWidth((0.6f)));
									break;
								case 16:
									arrow1
											.setX(arrow1.getX()
													- Tool
															.percentToPixelWidth((0.6f)));
									arrow1Running = true;
									arrow1ATK.active = true;
									arrowFollow(arrow1ATK, arrow1);

									SoundTool
											.getMe()
											.playSoundSPScreenHorizontal(
													Archer.this,
													Tool
															.percentToPixelWidth(20),
													GameContext.SND_ATK_ARROW_RELEASE);
									break;
								}
							}

							else if (arrowInUse == 2) {
								switch ((int) step) {
								case 2:
									arrow2
											.setX(getX()
													- Tool
															.percentToPixelWidth((7.7f)));
									break;
								case 4:
									arrow2
											.setX(arrow2.getX()
													+ Tool
															.percentToPixelWidth((0.6f)));
									break;
								case 6:
									arrow2
											.setX(arrow2.getX()
													+ Tool
															.percentToPixelWidth((0.6f)));
									break;
								case 8:
									arrow2
											.setX(arrow2.getX()
													+ Tool
															.percentToPixelWidth((0.4f)));
									break;
								case 10:
									arrow2
											.setX(arrow2.getX()
													+ Tool
															.percentToPixelWidth((0.4f)));
									break;
								case 12:
									arrow2
											.setX(arrow2.getX()
													+ Tool
															.percentToPixelWidth((0.5f)));
									break;
								case 14:
									arrow2
											.setX(arrow2.getX()
													- Tool
															.percentToPixelWidth((0.6f)));
									break;
								case 16:
									arrow2
											.setX(arrow2.getX()
													- Tool
															.percentToPixelWidth((0.6f)));
									arrow2Running = true;
									arrow2ATK.active = true;
									arrowFollow(arrow2ATK, arrow2);

									SoundTool
											.getMe()
											.playSoundSPScreenHorizontal(
													Archer.this,
													Tool
															.percentToPixelWidth(20),
													GameContext.SND_ATK_ARROW_RELEASE);
									break;
								}
							}
						}
					}
				}
			});

			setEventAnimationEnd(new EventAnimation() {

				@Override
				public void action(int idAnimation, Object2D object,
						boolean startAnimation, long step) {

				}
			});
		}
	}

	/**
	 * Copies an arrow's bounds into its area so a collision test before the next game step uses
	 * the arrow's current place.
	 */
	private void arrowFollow(Area2D area, Object2D arrow) {
		area.left = arrow.getLeft();
		area.right = arrow.getRight();
		area.top = arrow.getTop();
		area.bottom = arrow.getBottom();
	}

	/**
	 * Marks the unit terminated, which starts the fade and removal in onStepGame, and turns off
	 * its damage area so it can no longer be hit.
	 */
	@Override
	public void dead() {
		if (!dead) {
			dead = true;
			terminated = true;
			areaDMG.active = false;

			// Arrows already in flight are left running so a shot fired just before death can
			// still land.
			if (!arrow1Running) {
				arrow1.setVisible(false);
				arrow1ATK.active = false;
			}
			if (!arrow2Running) {
				arrow2.setVisible(false);
				arrow2ATK.active = false;
			}
			aniDead(false, 0);
			// Adds the death to the owning side's archer death count.
			if (playerID == PLAYER_CPU)
				Game.getMe().gp.mIA.countUnitArcherDead++;
			else
				Game.getMe().gp.mHuman.countUnitArcherDead++;

			super.dead();
		}
	}

	/**
	 * Plays the death animation (id 5) once by default; the downward shift depends on the previous
	 * state because the walk and attack sprites sit at different heights.
	 */
	public void aniDead(boolean loop, int stepStart) {
		if (status == GameContext.STATUS_WALKING)
			setY(getY() + Tool.percentToPixelHeight(0.8f));
		else if (status == GameContext.STATUS_ATAKING)
			setY(getY() + Tool.percentToPixelHeight(2.2f));

		Animator.getInstance().clearAnimation(sprite);
		sprite.setHeight(24);
		status = GameContext.STATUS_DEAD;
		SpriteTool.getInstance().convertToBitmap(sprite,
				"images/archer/dead/i01.png");
		SpriteTool.getInstance().setWidthForRatio(sprite);
		setHeight(sprite.getPercentHeight());
		setWidth(sprite.getPercentWidth());

		Animator.getInstance().addAnimation(
				5,
				this,
				sprite,
				StickmanFrame.getMe().deadArcherFrames(
						2), stepStart, loop);
	}

	/**
	 * Runs after the fade; besides the unit it removes both arrows, the damage area and both
	 * attack areas, and clears any animation left on the three sprites.
	 */
	@Override
	public void remove() {
		super.remove();
		arrow1.remove();
		arrow2.remove();

		areaDMG.remove();
		arrow1ATK.remove();
		arrow2ATK.remove();
		Animator.getInstance().clearAnimation(getMySprite());
		Animator.getInstance().clearAnimation(arrow1.getMySprite());
		Animator.getInstance().clearAnimation(arrow2.getMySprite());
	}

}

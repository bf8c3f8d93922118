/*
 * Drives a cavalry unit through walking, attacking and dying, and is advanced once per game step
 * through onStepGame. While walking, it moves toward the enemy side and scans the shared unit list
 * for a live enemy just ahead. A match starts attack animation 11, whose step handler sets
 * atacking at step 2 and arms swordATK at step 6. The collision callback then deals one hit per
 * swing and may set readyToWalk, which the 30-step check in onStepGame uses to choose between
 * walking on and swinging again. Death counts the loss, disarms both areas and fades the sprite
 * before removal.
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
import com.valrivo.enginex.object.Sprite2D;
import com.valrivo.enginex.sound.SoundTool;
import com.valrivo.enginex.sprite.SpriteTool;

public class Cavalry extends Unit {

	/**
	 * True from step 2 of the swing until a hit lands or the target is found dead; only while it
	 * is true does onStepGame reposition swordATK.
	 */
	protected boolean atacking;
	public int countStepAtack;
	private boolean terminated;

	Object2D.EventCollisionArea evenCollisionArea = new EventCollisionArea() {

		@Override
		public void action(Area2D areaThis, Area2D areaOther) {
			atackHit(areaThis, areaOther);

		}
	};
	boolean dead = false;

	/**
	 * Damage-dealing area of type 1; it starts disarmed and is armed only at step 6 of the attack
	 * animation.
	 */
	public Area2D swordATK;

	public Cavalry(int playerID, int type, float x, float y, int color, boolean invertX) {
		super(playerID, type, color);

		// 777 is PLAYER_HUMAN; any other ID reads its stats from the CPU side and counts toward
		// its population.
		if (playerID == 777) {
			Game.getMe().gp.mHuman.population++;
			atk = Game.getMe().gp.mHuman.cavalierX.atk;
			setHealth(Game.getMe().gp.mHuman.cavalierX.health);
			def = Game.getMe().gp.mHuman.cavalierX.def;
		} else {
			Game.getMe().gp.mIA.population++;
			atk = Game.getMe().gp.mIA.cavalierX.atk;
			setHealth(Game.getMe().gp.mIA.cavalierX.health);
			def = Game.getMe().gp.mIA.cavalierX.def;
		}

		// area type 1 deals damage
		swordATK = new Area2D(1, this);
		swordATK.active = false;

		sprite = new Sprite2D();
		setX(x);
		setY(y);

		sprite.setColored(true);
		sprite.changeColor(color);

		sprite.invertAxis(invertX, false);

		// drawing order depends on the lane
		if (y == SceneGamePlay.POSITION_UNIT_Y1) {
			sprite.setzIndex(SceneGamePlay.POSITION_UNIT_Y1_ZINDEX);
		} else if (y == SceneGamePlay.POSITION_UNIT_Y2) {
			sprite.setzIndex(SceneGamePlay.POSITION_UNIT_Y2_ZINDEX);
		} else {
			sprite.setzIndex(SceneGamePlay.POSITION_UNIT_Y3_ZINDEX);
		}

		setEventCollisionArea(evenCollisionArea);
	}

	private void atackHit(Area2D areaThis, Area2D areaOther) {

		// Both areas must be armed, the own one must be the sword (type 1) and the other a damage
		// area (type 2). Because the sword is disarmed right after a hit, one swing damages at
		// most one unit.
		if ((areaThis.active) && (areaOther.active)) {

			if (areaThis.type == 1) {

				if (areaOther.type == 2) {

					// verifica se os players são diferentes
					if (((Unit) areaThis.object).playerID != ((Unit) areaOther.object).playerID) {

						areaThis.active = false; // desliga area

						atacking = false;

						SoundTool.getMe().playSoundSPScreenHorizontal(this, Tool.percentToPixelWidth(20),
								GameContext.SND_ATK_CAVALRY1);

						Unit enemy = ((Unit) areaOther.object);

						// Defense is subtracted from attack with a floor of 1. For example, atk 10
						// against def 4 removes 6 health, while atk 10 against def 12 gives -2 and
						// removes 1.
						int damage = atk - enemy.def;
						if (damage < 1)
							damage = 1;

						enemy.setHealth(enemy.getHealth() - damage);

						if (enemy.getHealth() < 1) {
							readyToWalk = true;
						}
					}
				}
			}
		}

	}

	@Override
	public void onStepGame(long step) {

		// After death the sprite loses 5% of its current alpha each step, so 1.0 becomes 0.95,
		// then 0.9025, and about 0.077 after 50 steps, when the unit is hidden and removed.
		if (terminated) {
			countForRemove++;
			getMySprite().setAlpha(getMySprite().getAlpha() - (getMySprite().getAlpha() * 0.05f));
			if (countForRemove >= 50) {
				setVisible(false);
				remove();
			}
		}

		if ((getHealth() < 1) && (!terminated)) {
			dead();
		}

		verifyDistance();

		attack();
		if (atacking) {

			// The human side faces larger X, so the sword area covers the last quarter of the
			// width and reaches 4 scaled units past the right edge. The CPU side mirrors this on
			// the left edge.
			if (playerID == 777) {
				// positivo
				swordATK.left = getRight() - (getWidth() / 4f);
				swordATK.right = getRight() + Tool.pixelToPercentWidth(4);
			} else {
				// negativo
				swordATK.right = getLeft() + (getWidth() / 4f);
				swordATK.left = getLeft() - Tool.pixelToPercentWidth(4);

			}

			swordATK.top = getTop();
			swordATK.bottom = getBottom();

		}

		// After 30 steps in the attack pose, the unit walks on if a kill, the end handler or
		// verifyDistance set readyToWalk. Otherwise it swings again, and aniATK resets the
		// counter.
		if (status == GameContext.STATUS_ATAKING) {
			countStepAtack++;
			if (countStepAtack >= 30) {
				if (readyToWalk) {
					readyToWalk = false;
					aniWalk(true, 0);
				} else {
					aniATK(false, 0);
				}
			}
		}

		if (playerID == 777) {
			if (status == GameContext.STATUS_WALKING) {
				setX(getX() + Tool.percentToPixelWidth(GameContext.SPEED_CAVALRY));
			}
		} else if (playerID == PLAYER_CPU) {

			if (status == GameContext.STATUS_WALKING) {
				setX(getX() - Tool.percentToPixelWidth(GameContext.SPEED_CAVALRY));
			}
		}

		// The damage area is an inner strip running from a third of the width in from the left to
		// a quarter in from the right. It is recomputed every step to follow movement and size
		// changes.
		areaDMG.left = getLeft() + (getWidth() / 3f);
		areaDMG.right = getRight() - (getWidth() / 4f);
		areaDMG.top = getTop();
		areaDMG.bottom = getBottom();

	}

	private void attack() {

		if (status == GameContext.STATUS_WALKING) {

			// The loop does not stop at a match, so with several enemies in range the last one in
			// the list ends up as the target.
			for (int i = 0; i < Game.getMe().gp.units.size(); i++) {

				if (Game.getMe().gp.units.get(i).playerID == otherID && Game.getMe().gp.units.get(i).getHealth() > 0) {

					if (playerID == 777) {
						// A human unit engages when it is behind the enemy by at most a
						// Tool.genRandom(13, 15) value, scaled to pixels; the CPU check below uses
						// a fixed 13.
						if ((getX() >= Game.getMe().gp.units.get(i).getX() - Tool.percentToPixelWidth(Tool.genRandom(13, 15)))
								&& (getX() < Game.getMe().gp.units.get(i).getX())) {

							setTarget(Game.getMe().gp.units.get(i));

							aniATK(false, 0);
						}
					} else {
						if ((getX() <= Game.getMe().gp.units.get(i).getX() + Tool.percentToPixelWidth(13))
								&& (getX() > Game.getMe().gp.units.get(i).getX())) {

							setTarget(Game.getMe().gp.units.get(i));

							aniATK(false, 0);

						}
					}
				}
			}

		}
	}

	/**
	 * Leaving the attack pose lowers Y by the 3% aniATK raised it and takes back its X shift.
	 */
	public void aniWalk(boolean loop, int stepStart) {

		if (status == GameContext.STATUS_ATAKING) {
			setY(getY() + Tool.percentToPixelHeight(3));
			// For the CPU the argument is -4.5, so X grows by 4.5 and cancels the -4.5 that aniATK
			// applied.
			setX(getX() - Tool.percentToPixelWidth(playerID == PLAYER_CPU ? -4.5f : 4.5f));
		}

		status = GameContext.STATUS_WALKING;

		Animator.getInstance().clearAnimation(sprite);

		sprite.setHeight(29.5f);
		SpriteTool.getInstance().convertToBitmap(sprite, "images/cavalier/walk/i01.png");
		SpriteTool.getInstance().setWidthForRatio(sprite);

		setHeight(sprite.getPercentHeight());
		setWidth(sprite.getPercentWidth());
		connectSprite(sprite);

		Animator.getInstance().addAnimation(9, this, sprite,
				StickmanFrame.getMe().walkCavalryFrames(2), stepStart, loop);

	}

	public void aniATK(boolean loop, int stepStart) {

		countStepAtack = 0;

		if (playerID == 777) {
			// The 3 lift and 4.5 forward shift apply only when coming from walking, so repeated
			// swings keep the unit in place.
			if (status == GameContext.STATUS_WALKING) {
				setY(getY() - Tool.percentToPixelHeight(3));
				setX(getX() + Tool.percentToPixelWidth(4.5f));
			}
		} else if (playerID == PLAYER_CPU) {
			if (status == GameContext.STATUS_WALKING) {
				setY(getY() - Tool.percentToPixelHeight(3));
				setX(getX() - Tool.percentToPixelWidth(4.5f));
			}
		}

		Animator.getInstance().clearAnimation(sprite);

		sprite.setHeight(36.5f);

		status = GameContext.STATUS_ATAKING;

		SpriteTool.getInstance().convertToBitmap(sprite, "images/cavalier/atk/i01.png");
		SpriteTool.getInstance().setWidthForRatio(sprite);

		setHeight(sprite.getPercentHeight());
		setWidth(sprite.getPercentWidth());
		connectSprite(sprite);

		// The handlers below test for id 11, so the walk (9) and death (10) animations never touch
		// the sword. The handlers are installed on the first swing only and reused afterwards.
		Animator.getInstance().addAnimation(11, this, sprite,
				StickmanFrame.getMe().atkCavalryFrames(1), stepStart, loop);

		if (getEventAnimationStep() == null) {
			setEventAnimationStep(new Object2D.EventAnimation() {
				@Override
				public void action(int idAnimation, Object2D object, boolean startAnimation, long step) {
					if (idAnimation == 11) {
						// Damage can only land from the sixth animation step on, after tracking of
						// the sword area began at step 2.
						switch ((int) step) {
						case 2:
							atacking = true;
							break;
						case 6:
							swordATK.active = true;
							break;
						default:
							break;
						}

					}
				}
			});

			setEventAnimationEnd(new Object2D.EventAnimation() {
				@Override
				public void action(int idAnimation, Object2D object, boolean startAnimation, long step) {

					if (idAnimation == 11) {
						swordATK.active = false;
						if (status == GameContext.STATUS_ATAKING) {
							if (target != null) {
								
								if (target.getHealth() < 1) {
									readyToWalk = true;
									atacking = false;												
								}
							}
						}

					}
				}
			});
		}

	}

	@Override
	public void dead() {
		if (!dead) {
			dead = true;
			if (playerID == PLAYER_CPU) {
				Game.getMe().gp.mIA.countUnitCavalryDead++;
			} else {
				Game.getMe().gp.mHuman.countUnitCavalryDead++;
			}

			// Both areas are disarmed so the fading body neither deals nor takes damage;
			// super.dead() then updates score and population.
			terminated = true;
			areaDMG.active = false;
			swordATK.active = false;
			aniDead(false, 0);
			disable();
			super.dead();
		}
	}

	public void aniDead(boolean loop, int stepStart) {

		// altera Y da sprite
		if (status == GameContext.STATUS_WALKING) {
			// Y drops 0.8 from the walking pose or 5.5 from the attack pose, which sits 3 higher.
			setY(getY() + Tool.percentToPixelHeight(0.8f));
		} else if (status == GameContext.STATUS_ATAKING) {
			setY(getY() + Tool.percentToPixelHeight(5.5f));
		}

		Animator.getInstance().clearAnimation(sprite);

		sprite.setHeight(29.5f);

		status = GameContext.STATUS_DEAD;

		SpriteTool.getInstance().convertToBitmap(sprite, "images/cavalier/dead/i01.png");
		SpriteTool.getInstance().setWidthForRatio(sprite);

		setHeight(sprite.getPercentHeight());
		setWidth(sprite.getPercentWidth());
		connectSprite(sprite);

		Animator.getInstance().addAnimation(10, this, sprite,
				StickmanFrame.getMe().deadCavalryFrames(2), stepStart, loop);

	}

	@Override
	public void remove() {
		super.remove();
		areaDMG.remove();
		swordATK.remove();
		Animator.getInstance().clearAnimation(getMySprite());
	}
}

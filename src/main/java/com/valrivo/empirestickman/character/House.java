/*
 * Holds a building's health for one side. The constructor reads the owner's configured health for
 * type codes 1001 to 1004 and falls back to the given health for any other type. Each game step,
 * the damage area is kept inside the building's bounds and is disarmed once health drops below 1.
 */
package com.valrivo.empirestickman.character;

import com.valrivo.empirestickman.Game;
import com.valrivo.enginex.object.Sprite2D;

public class House extends Unit {

	public static final int HOUSE_SELECTED_ARCHERY = 2;
	public static final int HOUSE_SELECTED_BARRACK = 3;
	public static final int HOUSE_SELECTED_CASTLE = 1;
	public static final int HOUSE_SELECTED_STABLE = 4;
	/**
	 * Starts as the constructor's health argument and is replaced by the configured value for
	 * known type codes.
	 */
	public int maxHealth;

	public House(int playerID, int type, float x, float y, int color, boolean invertX, int health) {
		super(playerID, type, color);

		maxHealth = health;

		sprite = new Sprite2D();

		// 1001 archery, 1002 cavalry, 1003 barrack, 1004 castle
		if (playerID == 777) {

			switch (type) {
			case 1001:
				setHealth(Game.getMe().gp.mHuman.harcheryX.health);
				maxHealth = Game.getMe().gp.mHuman.harcheryX.health;
				break;
			case 1002:
				setHealth(Game.getMe().gp.mHuman.hcavalryX.health);
				maxHealth = Game.getMe().gp.mHuman.hcavalryX.health;
				break;
			case 1003:
				setHealth(Game.getMe().gp.mHuman.hbarrackX.health);
				maxHealth = Game.getMe().gp.mHuman.hbarrackX.health;
				break;
			case 1004:
				setHealth(Game.getMe().gp.mHuman.hcastleX.health);
				maxHealth = Game.getMe().gp.mHuman.hcastleX.health;
				break;
			// For an unknown type only maxHealth is set; setHealth is not called here.
			default:
				maxHealth = health;
				break;

			}

		} else {

			switch (type) {
			case 1001:
				setHealth(Game.getMe().gp.mIA.harcheryX.health);
				maxHealth = Game.getMe().gp.mIA.harcheryX.health;
				break;
			case 1002:
				setHealth(Game.getMe().gp.mIA.hcavalryX.health);
				maxHealth = Game.getMe().gp.mIA.hcavalryX.health;
				break;
			case 1003:
				setHealth(Game.getMe().gp.mIA.hbarrackX.health);
				maxHealth = Game.getMe().gp.mIA.hbarrackX.health;
				break;
			case 1004:
				setHealth(Game.getMe().gp.mIA.hcastleX.health);
				maxHealth = Game.getMe().gp.mIA.hcastleX.health;
				break;
			default:
				maxHealth = health;
				break;

			}

		}

		setX(x);
		setY(y);
	}

	@Override
	public void onStepGame(long step) {
		super.onStepGame(step);

		// The soldiers' hit checks require both areas to be active, so a disarmed area takes no
		// further hits.
		if (getHealth() < 1) {
			areaDMG.active = false;

		}

		// The damage area spans from a third of the width in on the left to a quarter in on the
		// right, refreshed each step.
		areaDMG.left = getLeft() + (getWidth() / 3f);
		areaDMG.right = getRight() - (getWidth() / 4f);
		areaDMG.top = getTop();
		areaDMG.bottom = getBottom();

	}

	@Override
	public void remove() {
		// The damage area is removed together with the object.
		super.remove();
		areaDMG.remove();

	}
}

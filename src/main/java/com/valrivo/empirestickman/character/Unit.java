/*
 * Base class for soldiers and buildings. It stores the owner, the opposing side, combat stats,
 * status and target, and it creates the type 2 area through which a unit receives damage.
 * verifyDistance and dead() hold the rules the subclasses share.
 */
package com.valrivo.empirestickman.character;

import com.valrivo.empirestickman.Game;
import com.valrivo.enginex.object.Area2D;
import com.valrivo.enginex.object.Object2D;
import com.valrivo.enginex.object.Sprite2D;

public class Unit extends Object2D {

	public static final int PLAYER_CPU = 666;
	public static final int PLAYER_HUMAN = 777;
	public int criticalPercent;

	public int atk;
	public int def; // recebimento de dano
	public int countForRemove;
	public int status; // 1 walking, 3 attacking, 6 dead
	public boolean terminated;
	public Sprite2D sprite = null;
	public Area2D areaDMG;
	public int playerColor;
	public int playerID;
	public int type;
	/**
	 * Set in the constructor: PLAYER_HUMAN for a CPU unit and PLAYER_CPU for any other ID.
	 */
	public int otherID;

	protected boolean readyToWalk;
	public Unit target;

	public Unit(int playerID, int type, int playerColor) {
		super();
		this.playerColor = playerColor;
		this.playerID = playerID;
		this.type = type;
		if (playerID == PLAYER_CPU) {
			otherID = PLAYER_HUMAN;
		} else {
			otherID = PLAYER_CPU;
		}
		setMark(playerID);

		// area type 2 receives damage
		areaDMG = new Area2D(2, this);
	}

	public void onStepGame(long step) {
	}

	/**
	 * With a live enemy target, readyToWalk is set once the unit is past it. A human unit at X 120
	 * is past a target at 100, while a CPU unit needs an X below the target's.
	 */
	protected void verifyDistance() {
		if (target != null) {
			if (target.playerID == otherID && target.getHealth() > 0) {

				if (playerID == 777) {
					if (getX() > target.getX()) {
						readyToWalk = true;
					}
				} else {
					if (getX() < target.getX()) {
						readyToWalk = true;
					}
				}
			}
		}
	}

	public void setTarget(Unit t) {
		target = t;
	}

	/**
	 * Each death gives the opponent one game point and lowers this side's population by one.
	 */
	public void dead() {
		if (playerID == PLAYER_CPU) {
			Game.getMe().gp.mHuman.gamePoint++;
			Game.getMe().gp.mIA.population--;
		} else {
			Game.getMe().gp.mIA.gamePoint++;
			Game.getMe().gp.mHuman.population--;
		}
	}
}

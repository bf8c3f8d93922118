/*
 * Runs the computer-controlled opponent for one match. show() calls startLevel to set level-scaled
 * stats and budgets, then builds the castle, three production houses in randomly chosen slots, a
 * mine and two digging villagers. During gameplay, onStepGame is called once per step. On step
 * counters and random rolls it adds villagers, spends resources on units from houses that still
 * stand, raises the population cap and rebuilds destroyed houses after a delay. stepHouse then
 * redraws the health bars and fades out dead buildings. The resources, population, counters and
 * house references are shared state that all of these paths read and write, and close() removes
 * the scene objects built here.
 */
package com.valrivo.empirestickman.imp;

import com.valrivo.GameContext;
import com.valrivo.empirestickman.Game;
import com.valrivo.empirestickman.character.Archer;
import com.valrivo.empirestickman.character.Cavalry;
import com.valrivo.empirestickman.character.House;
import com.valrivo.empirestickman.character.Swordsman;
import com.valrivo.empirestickman.character.Unit;
import com.valrivo.empirestickman.character.Villager;
import com.valrivo.enginex.EngineX;
import com.valrivo.enginex.Tool;
import com.valrivo.enginex.object.Object2D;
import com.valrivo.enginex.object.ObjectTool;
import com.valrivo.enginex.object.Sprite2D;
import com.valrivo.enginex.sprite.SpriteTool;

import java.util.Calendar;
import java.util.Date;

/**
 * All timers here count steps. The code writes them as seconds times 60, so 5 * 60 stands for five
 * seconds of play.
 */
public class ManagerIA {

	/** position for auto construct houses. */
	private static final float	CASTLE_POSITION			= 740.0f;
	/** position for auto construct houses. */
	private static final float	CPOSITION_1				= 690.0f;
	/** position for auto construct houses. */
	private static final float	CPOSITION_2				= 640.0f;
	/** position for auto construct houses. */
	private static final float	CPOSITION_3				= 590.0f;
	/** position for auto construct houses. */
	private static final float	MINE_POSITION			= 785.0f;
	/** limit position for characters. */
	public static final float	LIMIT_POSITION			= 800.0f;
	/**
	 * These are null until show() or the matching create method runs, and a rebuild replaces the
	 * reference with a new House.
	 */
	public House				hCastle, hArchery, hStable, hBarrack;
	/**
	 * Vertical line sprites drawn at each building's left edge. stepHouse moves their Y2 end so
	 * the line's length follows the building's health.
	 */
	public Sprite2D				hCastleHealth, hArcheryHealth, hStableHealth, hBarrackHealth;
	/**
	 * The two starting villagers built in show(). They are registered with the gameplay unit list
	 * and are not charged any resources.
	 */
	public Villager				v1, v2;
	/** castle data. */
	public DataCharacter		hcastleX;
	/** archery data. */
	public DataCharacter		harcheryX;
	/** stable data. */
	public DataCharacter		hcavalryX;
	/** barrack data. */
	public DataCharacter		hbarrackX;
	/** hero data. */
	public DataCharacter		heroX;
	/** villager data. */
	public DataCharacter		villagerX;
	/** archer data. */
	public DataCharacter		archerX;
	/** swordsman data. */
	public DataCharacter		swordsmanX;
	/** cavalier data. */
	public DataCharacter		cavalierX;
	/** steps for create house. */
	public int					stepForCreateHouse, valueCreateHouseffdffdfdffdfdf, actualStepForCreateHouse;
	/** steps for create villager. */
	public int					stepForCreateVillager, actualStepForCreateVillager;
	/** positions of houses. */
	public int					hArcheryPosition, hStablePosition, hBarrackPosition;
	/** steps for create unit. */
	public int					stepForCreateUnit, actualStepForCreateUnit, stepBaseForCreateUnit;
	/**
	 * True right after startLevel, which makes the next build of that house free. Each create
	 * method clears its flag, so only the first build in a match is free and rebuilds cost
	 * COST_HOUSE_UNIT.
	 */
	private boolean				freeArchery, freeBarrack, freeStable;
	/**
	 * The mine sprite placed at MINE_POSITION. Its bitmap depends on the level, and close()
	 * removes it.
	 */
	private Sprite2D			mine;
	/** last health value of castle. */
	private int					hCastleHealthLast;
	/** count points for end game. */
	public int					gamePoint;
	/** maximum population for enemy. */
	public int					maxPopulation;
	/** limit population for enemy. */
	public int					limitPopulation;
	/** resources for enemy. */
	public int					resources;
	/** units villagers has. */
	public int					countUnitVillager;
	/** units archer has. */
	public int					countUnitArcher;
	/** units archer dead has. */
	public int					countUnitArcherDead;
	/** units swordsman has. */
	public int					countUnitSwordsman;
	/** units swordsman dead has. */
	public int					countUnitSwordsmanDead;
	/** units cavalry has. */
	public int					countUnitCavalry;
	/** units cavalry dead has. */
	public int					countUnitCavalryDead;
	/** population. */
	public int					population;
	/** last castle attaced. */
	private Date				lasCastleAttaked;

	/**
	 * Step counter for the status log. It resets at 90, so the two status lines print once every
	 * 90 gameplay steps.
	 */
	long						mostrarlogs;

	/**
	 * Call this once per match, before onStepGame. startLevel must run before the house builders
	 * because it sets the free flags that make these first three builds cost nothing.
	 */
	public void show() {
		// Clearing castleDead lets stepHouse trigger the end of game once again for this new
		// match.
		castleDead = false;
		startLevel( Game.getMe().sl.levelSelected );
		createCastle();
		/** control position houses. */
		int randhArcheryPosition = Tool.genRandomEx( 1, 3 );
		// Each later call also gets the slots already picked as extra arguments, and each pick
		// becomes that house's slot (1, 2 or 3).
		int randhBarrackPosition = Tool.genRandomEx( 1, 3, randhArcheryPosition );
		int randhStablePosition = Tool.genRandomEx( 1, 3, randhArcheryPosition, randhBarrackPosition );
		createArchery( randhArcheryPosition );
		createBarrack( randhBarrackPosition );
		createStable( randhStablePosition );
		createMine();
		v1 = new Villager( Unit.PLAYER_CPU, 1, Tool.percentToPixelWidth( MINE_POSITION + 13.0f ), Tool
				.percentToPixelHeight( Tool.genRandomOf( new int[] { 66, 68, 70 } ) ),
				Game.getMe().gp.playerColorCPU, true );
		v1.aniDig( true, 0 );
		v1.setY( v1.getY() - Tool.percentToPixelHeight( 4.5f ) );
		// Registering the villager with the shared gameplay unit list is what makes it take part
		// in the match.
		Game.getMe().gp.actionListXUnit( Game.getMe().gp.units, 1, v1, 0, false );

		v2 = new Villager( Unit.PLAYER_CPU, 1, Tool.percentToPixelWidth( MINE_POSITION - 13.0f ), Tool
				.percentToPixelHeight( Tool.genRandomOf( new int[] { 66, 68, 70 } ) ),
				Game.getMe().gp.playerColorCPU, false );
		v2.aniDig( true, 9 );
		v2.setY( v2.getY() - Tool.percentToPixelHeight( 4.5f ) );
		Game.getMe().gp.actionListXUnit( Game.getMe().gp.units, 1, v2, 0, false );
		// Counts are set directly because the two starting villagers cost no resources.
		countUnitVillager = 2;
		population = 2;
	}

	/**
	 * Start level enemy.
	 * 
	 * @param level
	 *            level involved.
	 */
	public void startLevel(int level) {
		// All houses become free to build again, and the unit counters restart, including the dead
		// counters used in the status log.
		freeArchery = true;
		freeStable = true;
		freeBarrack = true;
		actualStepForCreateUnit = 0;
		countUnitArcher = 0;
		countUnitSwordsman = 0;
		countUnitCavalry = 0;
		countUnitArcherDead = 0;
		countUnitSwordsmanDead = 0;
		countUnitCavalryDead = 0;
		// Level 1 sets only the house and villager timers. Other levels set fixed stats. After the
		// switch, the step base, population, resources and every DataCharacter are reassigned from
		// the level. Only stepForCreateHouse and stepForCreateVillager keep values from the
		// switch, and both branches set them to the same numbers.
		switch (level) {
		case 1:
			stepForCreateHouse = 60 * 30; // 30 seg para rebuild house.
			stepForCreateVillager = 5 * 60; // 5 seg para new villagger
			gamePoint = 0;
			break;
		default:
			stepBaseForCreateUnit = 200;
			stepForCreateUnit = stepBaseForCreateUnit;
			stepForCreateVillager = 200;
			maxPopulation = 5;
			resources = 400;
			gamePoint = 0;
			villagerX = new DataCharacter();
			villagerX.health = 1;
			villagerX.atk = 1;
			villagerX.def = 1;
			archerX = new DataCharacter();
			archerX.health = 1;
			archerX.atk = 5;
			archerX.def = 0;
			swordsmanX = new DataCharacter();
			swordsmanX.health = 3;
			swordsmanX.atk = 5;
			swordsmanX.def = 0;
			cavalierX = new DataCharacter();
			cavalierX.health = 2;
			cavalierX.atk = 5;
			cavalierX.def = 0;
			heroX = new DataCharacter();
			heroX.health = 1;
			heroX.atk = 1;
			heroX.def = 1;
			harcheryX = new DataCharacter();
			harcheryX.health = 10;
			hbarrackX = new DataCharacter();
			hbarrackX.health = 10;
			hcavalryX = new DataCharacter();
			hcavalryX.health = 10;
			hcastleX = new DataCharacter();
			hcastleX.health = 10;
			stepBaseForCreateUnit = 5 * 60;
			stepForCreateUnit = stepBaseForCreateUnit; // 5
			// segundos
			// siguiente
			// unidad
			stepForCreateHouse = 60 * 30;
			stepForCreateVillager = 5 * 60;
			gamePoint = 0;
			break;
		}
		// The unit interval shrinks by 10 steps per level. Level 3 gives 300 - 30 = 270 steps,
		// maxPopulation 9, limitPopulation 30 and 300 resources.
		stepBaseForCreateUnit = ( 5 * 60 ) - ( level * 10 );
		stepForCreateUnit = stepBaseForCreateUnit; // 5 segundos siguiente
		// unidad
		maxPopulation = ( level * 2 ) + 3;
		limitPopulation = level * 10;
		resources = level * 100;
		villagerX = new DataCharacter();
		villagerX.health = 1;
		villagerX.atk = 0;
		villagerX.def = 0;
		archerX = new DataCharacter();
		archerX.health = level * 1;
		archerX.atk = level * 1;
		// This is integer division, so defense is 0 at level 1, 1 at levels 2 and 3, and 2 at
		// level 4.
		archerX.def = level / 2;
		swordsmanX = new DataCharacter();
		swordsmanX.health = level * 2;
		swordsmanX.atk = level * 1;
		swordsmanX.def = level / 2;
		cavalierX = new DataCharacter();
		cavalierX.health = level * 2;
		cavalierX.atk = level * 1;
		cavalierX.def = level / 2;
		harcheryX = new DataCharacter();
		// Every building gets 10 health per level, so level 3 houses and the castle start at 30.
		harcheryX.health = level * 10;
		hbarrackX = new DataCharacter();
		hbarrackX.health = level * 10;
		hcavalryX = new DataCharacter();
		hcavalryX.health = level * 10;
		hcastleX = new DataCharacter();
		hcastleX.health = level * 10;
	}

	/** count used for create villager possibility. */
	long				countForCreateVillagerPossibility	= 0;
	/**
	 * Set once the castle falls, so the end-of-game flags are raised only once, even after the
	 * castle's terminated flag is cleared later.
	 */
	private boolean		castleDead;

	/**
	 * Game runs every time.
	 * 
	 * @param step
	 *            Step.
	 */
	public void onStepGame(long step) {
		// Nothing advances outside the gameplay scene, so all timers pause in menus.
		if (Game.getMe().currentScene != GameContext.SCENE_GAME_PLAY) {
			return;
		}
		mostrarlogs++;
		if (mostrarlogs == 90) {
			EngineX.show( "Rec=" + resources + " Pop=" + population + " Mpop=" + maxPopulation
					+ " point=" + gamePoint );
			// Alive counts are computed as created minus dead for each fighting unit type.
			EngineX.show( "VI=" + countUnitVillager + " AR=" + ( countUnitArcher - countUnitArcherDead )
					+ " SW=" + ( countUnitSwordsman - countUnitSwordsmanDead ) + " CA="
					+ ( countUnitCavalry - countUnitCavalryDead ) );
			mostrarlogs = 0;
		}
		// Free villager roll. Every 30 * 60 steps, if there is room under the cap, a roll of 1 on
		// genRandom(1, 2) adds a villager without spending resources. While the cap is full the
		// counter keeps growing, so the roll happens on the first step after room opens.
		countForCreateVillagerPossibility++;
		if ( ( population + 1 ) <= maxPopulation && countForCreateVillagerPossibility >= 30 * 60 ) {
			countForCreateVillagerPossibility = 0;
			if ( Tool.genRandom( 1, 2 ) == 1 ) {
				countUnitVillager++;
				population++;
			}
		}
		/** add new villager on time. */
		actualStepForCreateVillager++;
		if (actualStepForCreateVillager > stepForCreateVillager) {
			actualStepForCreateVillager = 0;
			if ( ( resources >= GameContext.COST_VILLAGER ) && ( ( population + 1 ) <= maxPopulation ) ) {
				// The CPU buys a villager whenever the human has more villagers. Otherwise it buys
				// one only when genRandom(1, 20) returns 5.
				if ( Game.getMe().gp.mHuman.countUnitVillager > countUnitVillager ) {
					countUnitVillager++;
					population++;
					resources -= GameContext.COST_VILLAGER;
				} else if ( Tool.genRandom( 1, 20 ) == 5 ) {
					countUnitVillager++;
					population++;
					resources -= GameContext.COST_VILLAGER;
					EngineX.show( "---por random nuevo villager" );
				}
			} else {
				EngineX.show( "---No tiene los recursos suficientes para crear un villager o tu poblacion llego al limite actual" );
			}
		}
		/** add new unit on time. */
		actualStepForCreateUnit++;
		// The timer resets even when createUnit builds nothing. After each attempt the interval
		// shortens with game time. With a base of 270, the interval is 203 after 5 minutes
		// (270/1.33), 162 after 10 minutes (270/1.66) and 135 after 15 minutes. Before 5 minutes
		// it keeps its current value.
		if (actualStepForCreateUnit > stepForCreateUnit) {
			createUnit();
			actualStepForCreateUnit = 0;
			if ( Game.getMe().gp.timeGameMinutes > 15 ) {
				stepForCreateUnit = ( stepBaseForCreateUnit / 2 );
			} else if ( Game.getMe().gp.timeGameMinutes > 10 ) {
				stepForCreateUnit = (int)( stepBaseForCreateUnit / 1.66f );
			} else if ( Game.getMe().gp.timeGameMinutes > 5 ) {
				stepForCreateUnit = (int)( stepBaseForCreateUnit / 1.33f );
			}
		}
		/** start add houses destroyeds. */
		if ( ( ( ( hBarrack != null ) && ( hBarrack.getHealth() < 1 ) ) || ( ( hArchery != null ) && ( hArchery
				.getHealth() < 1 ) ) ) || ( ( ( hStable != null ) && ( hStable.getHealth() < 1 ) ) ) ) {
			// The rebuild timer runs only while at least one production house is dead, and it
			// keeps its count between deaths. Each time it fires, createHouseDestroyed rebuilds at
			// most one house.
			actualStepForCreateHouse++;
			if (actualStepForCreateHouse > stepForCreateHouse) {
				createHouseDestroyed();
				actualStepForCreateHouse = 0;
			}
		}
		/** end add houses destroyeds. */
		/** start operation. */
		stepHouse( step );
		/** end operation. */
		/** start attaced castle. */
		if ( ( hCastle != null ) && hCastleHealthLast > hCastle.getHealth() ) {
			hCastleHealthLast = hCastle.getHealth();
			Date now = Calendar.getInstance().getTime();
			if (lasCastleAttaked != null) {
				if (Tool.calculateDifInDates( now, lasCastleAttaked, 1 ) > 60) {
					lasCastleAttaked = now;
					Game.getMe().gp.playMusic( 1 );
				}
			} else {
				lasCastleAttaked = now;
				Game.getMe().gp.playMusic( 1 );
			}
		}
	}// end logic game.

	/**
	 * Checks the houses in fixed order (barrack, then archery, then stable) and rebuilds the first
	 * dead one in its old slot. A rebuild costs COST_HOUSE_UNIT. If resources are short nothing is
	 * built, and the caller still resets the timer, so the next try waits a full interval.
	 */
	private void createHouseDestroyed() {
		if ( ( hBarrack != null ) && ( hBarrack.getHealth() < 1 ) ) {
			createBarrack( hBarrackPosition );
		} else if ( ( hArchery != null ) && ( hArchery.getHealth() < 1 ) ) {
			createArchery( hArcheryPosition );
		} else if ( ( hStable != null ) && ( hStable.getHealth() < 1 ) ) {
			createStable( hStablePosition );
		}
	}

	/**
	 * For case 1, rolls of 1, 2 or 3 out of 10 pick a swordsman, archer or cavalry directly.
	 * Otherwise it builds the type with the fewest units ever created, with ties going to
	 * swordsman, then archer. For example, archers 2, swordsmen 3 and cavalry 3 fail the first
	 * test (2 >= 3 is false) and pass the second, so an archer is built. Any other caseX builds
	 * nothing.
	 */
	private void createUnitLogic(int caseX) {
		switch (caseX) {
		case 1:
			int ran = Tool.genRandom( 1, 10 );
			if (ran == 1) {
				// If the house is down or resources are short, the chosen creator builds nothing
				// and no other type is tried.
				createSwordsman();
				return;
			}
			if (ran == 2) {
				createArcher();
				return;
			}
			if (ran == 3) {
				createCavalry();
				return;
			}
			if (countUnitArcher >= countUnitSwordsman && countUnitCavalry >= countUnitSwordsman) {
				createSwordsman();
				return;
			}
			if (countUnitSwordsman >= countUnitArcher && countUnitCavalry >= countUnitArcher) {
				createArcher();
				return;
			}
			createCavalry();
			return;
		}
	}

	/** create units on time. */
	private void createUnit() {
		// Units are made only after training has ended. At the population cap, the attempt buys
		// more population room instead of a unit.
		if (Game.getMe().training.trainingEnd) {
			if (population + 1 <= maxPopulation) {
				// Both branches use the same logic, so every level picks units the same way.
				switch (Game.getMe().sl.levelSelected) {
				case 1:
					createUnitLogic( 1 );
					break;
				default:
					createUnitLogic( 1 );
					break;
				}
			} else {
				createHousesPopulation();
			}
		}
	}

	/**
	 * Raises the cap by 5 for COST_HOUSE_UNIT... more precisely for COST_HOUSE, only while the new
	 * cap stays within limitPopulation. At level 3 the cap goes 9, 14, 19, 24, 29 and stops,
	 * because 34 is over 30.
	 */
	private void createHousesPopulation() {
		if ( resources >= GameContext.COST_HOUSE && ( maxPopulation + 5 ) <= limitPopulation ) {
			maxPopulation += 5;
			resources -= GameContext.COST_HOUSE;
		}
	}

	/** create archer. */
	private void createArcher() {
		// Nothing happens while the archery is missing or destroyed. The archer count grows only
		// when the unit is actually paid for and spawned.
		if ( ( hArchery != null ) && hArchery.getHealth() > 0 ) {
			if (resources >= GameContext.COST_ARCHER) {
				countUnitArcher++;
				// The spawn X comes from the archery's slot. A slot outside 1 to 3 leaves it at 0.
				float pos = 0;
				switch (hArcheryPosition) {
				case 1:
					pos = CPOSITION_1;
					break;
				case 2:
					pos = CPOSITION_2;
					break;
				case 3:
					pos = CPOSITION_3;
					break;
				}
				// The archer spawns in a random lane at 66, 68 or 70 and starts walking right
				// away.
				Archer archer = new Archer( Unit.PLAYER_CPU, 3, Tool.percentToPixelWidth( pos ),
						Tool.percentToPixelHeight( Tool.genRandomOf( new int[] { 66, 68, 70 } ) ),
						Game.getMe().gp.playerColorCPU, true );
				archer.aniWalk( true, 0 );
				Game.getMe().gp.actionListXUnit( Game.getMe().gp.units, 1, archer, 0, false );
				resources -= GameContext.COST_ARCHER;
			} else {
				EngineX.show( "No tiene los recursos suficientes" );
			}
		}
	}

	private void createSwordsman() {
		// Same flow as createArcher, but it needs a standing barrack and COST_SWORDSMAN, and
		// spawns at the barrack's slot.
		if ( ( hBarrack != null ) && hBarrack.getHealth() > 0 ) {
			if (resources >= GameContext.COST_SWORDSMAN) {
				countUnitSwordsman++;
				float pos = 0;
				switch (hBarrackPosition) {
				case 1:
					pos = CPOSITION_1;
					break;
				case 2:
					pos = CPOSITION_2;
					break;
				case 3:
					pos = CPOSITION_3;
					break;
				}
				Swordsman s1 = new Swordsman( Unit.PLAYER_CPU, 2, Tool.percentToPixelWidth( pos ),
						Tool.percentToPixelHeight( Tool.genRandomOf( new int[] { 66, 68, 70 } ) ),
						Game.getMe().gp.playerColorCPU, true );
				s1.aniWalk( true, 0 );
				Game.getMe().gp.actionListXUnit( Game.getMe().gp.units, 1, s1, 0, false );
				resources -= GameContext.COST_SWORDSMAN;
			} else {
				EngineX.show( "No tiene los recursos suficientes" );
			}
		}
	}

	private void createCavalry() {
		// Same flow as createArcher, but it needs a standing stable and COST_HORSE, and spawns at
		// the stable's slot.
		if ( ( hStable != null ) && hStable.getHealth() > 0 ) {
			if (resources >= GameContext.COST_HORSE) {
				countUnitCavalry++;
				float pos = 0;
				switch (hStablePosition) {
				case 1:
					pos = CPOSITION_1;
					break;
				case 2:
					pos = CPOSITION_2;
					break;
				case 3:
					pos = CPOSITION_3;
					break;
				}
				Cavalry s1 = new Cavalry( Unit.PLAYER_CPU, 4, Tool.percentToPixelWidth( pos ),
						Tool.percentToPixelHeight( Tool.genRandomOf( new int[] { 66, 68, 70 } ) ),
						Game.getMe().gp.playerColorCPU, true );
				s1.aniWalk( true, 0 );
				Game.getMe().gp.actionListXUnit( Game.getMe().gp.units, 1, s1, 0, false );
				resources -= GameContext.COST_HORSE;
			} else {
				EngineX.show( "No tiene los recursos suficientes" );
			}
		}
	}

	/**
	 * execute every step.
	 * 
	 * @param step
	 *            -> step out of the time value.
	 */
	public void stepHouse(long step) {

		// Bar length is the health fraction times 15 height units, drawn up from 59. For example,
		// 15 of 30 health gives 0.5 × 15 = 7.5, so the line runs from 59 to 51.5. Negative health
		// is clamped to 0 so the line never extends below its base.
		if ( ( hArcheryHealth != null ) && ( hArchery != null ) ) {
			float value = ( ( hArchery.getHealth() * 100 ) / hArchery.maxHealth ) / 100.0f;
			value *= 15;
			if (value < 0) {
				value = 0;
			}
			hArcheryHealth.setY( Tool.percentToPixelHeight( 59 ) );
			hArcheryHealth.setY2( Tool.percentToPixelHeight( 59 - value ) );
		}
		if ( ( hStableHealth != null ) && ( hStable != null ) ) {
			float value = ( ( hStable.getHealth() * 100 ) / hStable.maxHealth ) / 100.0f;
			value *= 15;
			if (value < 0) {
				value = 0;
			}
			hStableHealth.setY( Tool.percentToPixelHeight( 59 ) );
			hStableHealth.setY2( Tool.percentToPixelHeight( 59 - value ) );
		}
		if ( ( hBarrackHealth != null ) && ( hBarrack != null ) ) {
			float value = ( ( hBarrack.getHealth() * 100 ) / hBarrack.maxHealth ) / 100.0f;
			value *= 15;
			if (value < 0) {
				value = 0;
			}
			hBarrackHealth.setY( Tool.percentToPixelHeight( 59 ) );
			hBarrackHealth.setY2( Tool.percentToPixelHeight( 59 - value ) );
		}
		// The castle bar is longer, 20 units drawn up from 55, to match the line set up in
		// createCastle.
		if ( ( hCastleHealth != null ) && ( hCastle != null ) ) {
			float value = ( ( hCastle.getHealth() * 100 ) / hCastle.maxHealth ) / 100.0f;
			value *= 20;
			if (value < 0) {
				value = 0;
			}
			hCastleHealth.setY( Tool.percentToPixelHeight( 55 ) );
			hCastleHealth.setY2( Tool.percentToPixelHeight( 55 - value ) );
		}
		// When a house reaches zero health, it is marked terminated and its health line is
		// removed. The terminated flag is what starts the fade below.
		if ( ( ( hArchery != null ) && ( hArchery.getHealth() < 1 ) ) && !hArchery.terminated ) {
			houseDead( hArchery );
			hArcheryHealth.remove();
		}
		// Each step the alpha drops by 5 percent of its current value. After 100 steps it is about
		// 0.95^100, roughly 0.6 percent of where it started. The house is then hidden, removed and
		// its flag cleared.
		if ( hArchery.terminated ) {
			hArchery.countForRemove++;
			hArchery.sprite.setAlpha( hArchery.sprite.getAlpha()
					- ( hArchery.sprite.getAlpha() * 0.05f ) );
			if (hArchery.countForRemove >= 100) {
				hArchery.setVisible( false );
				hArchery.remove();
				hArchery.terminated = false;
			}
		}
		if ( ( ( hBarrack != null ) && ( hBarrack.getHealth() < 1 ) ) && !hBarrack.terminated ) {
			houseDead( hBarrack );
			hBarrackHealth.remove();
		}
		if ( hBarrack.terminated ) {
			hBarrack.countForRemove++;
			hBarrack.sprite.setAlpha( hBarrack.sprite.getAlpha()
					- ( hBarrack.sprite.getAlpha() * 0.05f ) );
			if (hBarrack.countForRemove >= 100) {
				hBarrack.setVisible( false );
				hBarrack.remove();
				hBarrack.terminated = false;
			}
		}
		if ( ( ( hStable != null ) && ( hStable.getHealth() < 1 ) ) && !hStable.terminated ) {
			houseDead( hStable );
			hStableHealth.remove();
		}
		if ( ( hStable != null ) && hStable.terminated ) {
			hStable.countForRemove++;
			hStable.sprite.setAlpha( hStable.sprite.getAlpha()
					- ( hStable.sprite.getAlpha() * 0.05f ) );
			if (hStable.countForRemove >= 100) {
				hStable.setVisible( false );
				hStable.remove();
				hStable.terminated = false;
			}
		}
		// The castle falling ends the match as a win for player 1. castleDead keeps this from
		// running again once the fade below clears terminated.
		if ( ( ( hCastle != null ) && ( hCastle.getHealth() < 1 ) ) && ( hCastle.terminated == false )
				&& !castleDead ) {
			castleDead = true;
			houseDead( hCastle );
			hCastleHealth.remove();
			Game.getMe().gp.player1Win = true;
			Game.getMe().gp.startEndGame = true;
		}
		if ( hCastle.terminated ) {
			hCastle.countForRemove++;
			hCastle.sprite.setAlpha( hCastle.sprite.getAlpha()
					- ( hCastle.sprite.getAlpha() * 0.05f ) );
			if (hCastle.countForRemove >= 100) {
				hCastle.setVisible( false );
				hCastle.remove();
				hCastle.terminated = false;
			}
		}
	}

	/**
	 * House attaced.
	 * 
	 * @param house
	 *            House attaced.
	 */
	protected void houseDead(House house) {
		( house ).terminated = true;
	}

	/** create castle. */
	private void createCastle() {
		// The bitmap and height are set before the width is derived from the image ratio. The
		// house then joins the gameplay unit list so units can interact with it.
		hCastle = new House( Unit.PLAYER_CPU, 1003, Tool.percentToPixelWidth( CASTLE_POSITION ),
				Tool.percentToPixelHeight( 72 ), Game.getMe().gp.playerColorCPU,
				false, 3 );
		// The touch handler does nothing, so tapping enemy buildings has no effect.
		hCastle.setEventTouchDown( new Object2D.EventTouch() {

			@Override
			public void action(Object2D myself, float x, float y) {
			}
		} );
		SpriteTool.getInstance().convertToBitmap( hCastle.sprite, "images/house/castle.png" );
		hCastle.sprite.setzIndex( GameContext.ZINDEX_13 );
		hCastle.connectSprite( hCastle.sprite );
		hCastle.setHeight( GameContext.HOUSE_SIZE );
		ObjectTool.getInstance().setWidthForRatio( hCastle );
		Game.getMe().gp.actionListXUnit( Game.getMe().gp.units, 1, hCastle, 0, false );
		hCastleHealth = new Sprite2D();
		// A green vertical health line at the castle's left edge, running from 55 up to 35, which
		// is the full 20 units.
		SpriteTool.getInstance().convertToLine( hCastleHealth, "images/line.png" );
		hCastleHealth.setHeight( 2 );
		hCastleHealth.setY( Tool.percentToPixelHeight( 55 ) );
		hCastleHealth.setY2( Tool.percentToPixelHeight( 55 - 20 ) );
		hCastleHealth.setX( hCastle.getLeft() );
		hCastleHealth.setX2( hCastle.getLeft() );
		hCastleHealth.setzIndex( GameContext.ZINDEX_13 );
		hCastleHealth.setColored( true );
		hCastleHealth.changeColor( 0xFF00FF00 );
		hCastle.setAlignY( 3 );
		// This health baseline is what onStepGame compares against to notice attacks on the
		// castle.
		hCastleHealthLast = hCastle.getHealth();
	}

	/** create archery. */
	protected void createArchery(int position) {
		// The first build after startLevel is free. Later builds need COST_HOUSE_UNIT, and if
		// resources are short the old reference is kept and nothing is built.
		if (resources < GameContext.COST_HOUSE_UNIT && !freeArchery) {
			EngineX.show( "No tiene los recursos suficientes" );
		} else {
			if (!freeArchery) {
				resources -= GameContext.COST_HOUSE_UNIT;
			}
			freeArchery = false;
			hArcheryPosition = position;
			if (hArchery != null) {
				hArchery.terminated = false;
			}
			// X starts at 0 and is set from the slot after sizing. A position outside 1 to 3
			// leaves the house at X 0.
			hArchery = new House( Unit.PLAYER_CPU, 1001, Tool.percentToPixelWidth( 0 ),
					Tool.percentToPixelHeight( 72 ),
					Game.getMe().gp.playerColorCPU, false, 3 );
			hArchery.setEventTouchDown( new Object2D.EventTouch() {

				@Override
				public void action(Object2D myself, float x, float y) {
				}
			} );
			SpriteTool.getInstance().convertToBitmap( hArchery.sprite, "images/house/archery.png" );
			hArchery.sprite.setzIndex( GameContext.ZINDEX_13 );
			hArchery.connectSprite( hArchery.sprite );
			hArchery.setHeight( GameContext.HOUSE_SIZE );
			ObjectTool.getInstance().setWidthForRatio( hArchery );
			if (position == 1) {
				hArchery.setX( Tool.percentToPixelWidth( CPOSITION_1 ) );
			} else if (position == 2) {
				hArchery.setX( Tool.percentToPixelWidth( CPOSITION_2 ) );
			} else if (position == 3) {
				hArchery.setX( Tool.percentToPixelWidth( CPOSITION_3 ) );
			}
			Game.getMe().gp.actionListXUnit( Game.getMe().gp.units, 1, hArchery, 0, false );
			// Built after the house is positioned, so getLeft() places the line at the house's
			// final left edge.
			hArcheryHealth = new Sprite2D();
			SpriteTool.getInstance().convertToLine( hArcheryHealth, "images/line.png" );
			hArcheryHealth.setHeight( 2 );
			hArcheryHealth.setY( Tool.percentToPixelHeight( 59 ) );
			hArcheryHealth.setY2( Tool.percentToPixelHeight( 59 - 15 ) );
			hArcheryHealth.setX( hArchery.getLeft() );
			hArcheryHealth.setX2( hArchery.getLeft() );
			hArcheryHealth.setzIndex( GameContext.ZINDEX_13 );
			hArcheryHealth.setColored( true );
			hArcheryHealth.changeColor( 0xFF00FF00 );
			hArchery.setAlignY( 3 );
		}
	}

	/** create barrack. */
	protected void createBarrack(int position) {
		// Same flow as createArchery, using freeBarrack and hBarrackPosition.
		if (resources < GameContext.COST_HOUSE_UNIT && !freeBarrack) {
			EngineX.show( "No tiene los recursos suficientes" );
		} else {
			if (!freeBarrack) {
				resources -= GameContext.COST_HOUSE_UNIT;
			}
			freeBarrack = false;
			hBarrackPosition = position;
			if (hBarrack != null) {
				hBarrack.terminated = false;
			}
			// The starting X here is replaced by the slot X once the house is sized.
			hBarrack = new House( Unit.PLAYER_CPU, 1003, Tool.percentToPixelWidth( CPOSITION_1 ),
					Tool.percentToPixelHeight( 72 ), Game.getMe().gp.playerColorCPU,
					false, 3 );
			hBarrack.setEventTouchDown( new Object2D.EventTouch() {

				@Override
				public void action(Object2D myself, float x, float y) {
				}
			} );
			SpriteTool.getInstance().convertToBitmap( hBarrack.sprite, "images/house/barrack.png" );
			hBarrack.sprite.setzIndex( GameContext.ZINDEX_13 );
			hBarrack.connectSprite( hBarrack.sprite );
			hBarrack.setHeight( GameContext.HOUSE_SIZE );
			ObjectTool.getInstance().setWidthForRatio( hBarrack );
			if (position == 1) {
				hBarrack.setX( Tool.percentToPixelWidth( CPOSITION_1 ) );
			} else if (position == 2) {
				hBarrack.setX( Tool.percentToPixelWidth( CPOSITION_2 ) );
			} else if (position == 3) {
				hBarrack.setX( Tool.percentToPixelWidth( CPOSITION_3 ) );
			}
			Game.getMe().gp.actionListXUnit( Game.getMe().gp.units, 1, hBarrack, 0, false );
			hBarrackHealth = new Sprite2D();
			SpriteTool.getInstance().convertToLine( hBarrackHealth, "images/line.png" );
			hBarrackHealth.setHeight( 2 );
			hBarrackHealth.setY( Tool.percentToPixelHeight( 59 ) );
			hBarrackHealth.setY2( Tool.percentToPixelHeight( 59 - 15 ) );
			hBarrackHealth.setX( hBarrack.getLeft() );
			hBarrackHealth.setX2( hBarrack.getLeft() );
			hBarrackHealth.setzIndex( GameContext.ZINDEX_13 );
			hBarrackHealth.setColored( true );
			hBarrackHealth.changeColor( 0xFF00FF00 );
			hBarrack.setAlignY( 3 );
		}
	}

	/** create stable. */
	protected void createStable(int position) {
		// Same flow as createArchery, using freeStable and hStablePosition.
		if (resources < GameContext.COST_HOUSE_UNIT && !freeStable) {
			EngineX.show( "No tiene los recursos suficientes" );
		} else {
			if (!freeStable) {
				resources -= GameContext.COST_HOUSE_UNIT;
			}
			freeStable = false;
			hStablePosition = position;
			if (hStable != null) {
				hStable.terminated = false;
			}
			hStable = new House( Unit.PLAYER_CPU, 1002, Tool.percentToPixelWidth( CPOSITION_1 ),
					Tool.percentToPixelHeight( 72 ), Game.getMe().gp.playerColorCPU,
					false, 3 );
			hStable.setEventTouchDown( new Object2D.EventTouch() {

				@Override
				public void action(Object2D myself, float x, float y) {
				}
			} );
			// This X, and the one given to the constructor, are both replaced by the slot X after
			// sizing whenever the position is 1, 2 or 3.
			hStable.setX( Tool.percentToPixelWidth( 60 ) );
			SpriteTool.getInstance().convertToBitmap( hStable.sprite, "images/house/stable.png" );
			hStable.sprite.setzIndex( GameContext.ZINDEX_13 );
			hStable.connectSprite( hStable.sprite );
			hStable.setHeight( GameContext.HOUSE_SIZE );
			ObjectTool.getInstance().setWidthForRatio( hStable );
			if (position == 1) {
				hStable.setX( Tool.percentToPixelWidth( CPOSITION_1 ) );
			} else if (position == 2) {
				hStable.setX( Tool.percentToPixelWidth( CPOSITION_2 ) );
			} else if (position == 3) {
				hStable.setX( Tool.percentToPixelWidth( CPOSITION_3 ) );
			}
			Game.getMe().gp.actionListXUnit( Game.getMe().gp.units, 1, hStable, 0, false );
			hStableHealth = new Sprite2D();
			SpriteTool.getInstance().convertToLine( hStableHealth, "images/line.png" );
			hStableHealth.setHeight( 2 );
			hStableHealth.setY( Tool.percentToPixelHeight( 59 ) );
			hStableHealth.setY2( Tool.percentToPixelHeight( 59 - 15 ) );
			hStableHealth.setX( hStable.getLeft() );
			hStableHealth.setX2( hStable.getLeft() );
			hStableHealth.setzIndex( GameContext.ZINDEX_13 );
			hStableHealth.setColored( true );
			hStableHealth.changeColor( 0xFF00FF00 );
			hStable.setAlignY( 3 );
		}
	}

	/** close resources introduced. */
	public void close() {
		// Each object is removed only if it was created. Units and villagers live in the gameplay
		// unit list and are not removed here.
		if (mine != null) {
			mine.remove();
		}
		if (hCastle != null) {
			hCastle.remove();
		}
		if (hArchery != null) {
			hArchery.remove();
		}
		if (hBarrack != null) {
			hBarrack.remove();
		}
		if (hStable != null) {
			hStable.remove();
		}
		if (hCastleHealth != null) {
			hCastleHealth.remove();
		}
		if (hArcheryHealth != null) {
			hArcheryHealth.remove();
		}
		if (hBarrackHealth != null) {
			hBarrackHealth.remove();
		}
		if (hStableHealth != null) {
			hStableHealth.remove();
		}
	}

	/** create mine. */
	private void createMine() {
		// The mine has a fixed 16 by 12 size and sits at height 75, under the villagers placed in
		// show().
		mine = new Sprite2D();
		mine.setWidth( 16 );
		mine.setHeight( 12 );
		mine.setX( Tool.percentToPixelWidth( MINE_POSITION ) );
		mine.setY( Tool.percentToPixelHeight( 75 ) );
		mine.setzIndex( GameContext.ZINDEX_13 );
		// Levels below 6 and levels 11 to 20 use mine.png, and levels 6 to 10 use mine2.png. Level
		// 21 and above get no bitmap.
		if (Game.getMe().sl.levelSelected < 6) {
			SpriteTool.getInstance().convertToBitmap( mine, "images/mine.png" );
		} else if (Game.getMe().sl.levelSelected < 11) {
			SpriteTool.getInstance().convertToBitmap( mine, "images/mine2.png" );
		} else if (Game.getMe().sl.levelSelected < 16) {
			SpriteTool.getInstance().convertToBitmap( mine, "images/mine.png" );
		} else if (Game.getMe().sl.levelSelected < 21) {
			SpriteTool.getInstance().convertToBitmap( mine, "images/mine.png" );
		}
	}
}

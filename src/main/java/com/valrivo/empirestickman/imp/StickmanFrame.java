/*
 * Builds the frame lists for the stickman unit animations: villager dig and walk, plus walk,
 * attack and death for archer, swordsman and cavalry. Each Frame pairs an image path with an int
 * equal to a fixed per-frame multiplier times the caller's speed. Callers reach the builders
 * through the shared object from getMe. Apart from that lazily created object the class keeps no
 * state, so every builder call returns a newly allocated ArrayList that the caller can change
 * without affecting later calls.
 */
package com.valrivo.empirestickman.imp;

import com.valrivo.enginex.animation.Frame;

import java.util.ArrayList;
import java.util.List;

public class StickmanFrame {
	/**
	 * The single shared object handed out by getMe; it stays null until the first call.
	 */
	private static StickmanFrame instance;
	
	/**
	 * The animation ids run from 1 through 11, and each value is used exactly once across all
	 * units. They are not grouped in blocks per unit (archer has 1, 2 and 5, villager has 3 and
	 * 4), so a unit cannot be inferred from a numeric range.
	 */
	public static final int ANI_VILLAGER_DIG = 3;
	public static final int ANI_VILLAGER_WALK = 4;
	
	public static final int ANI_ARCHER_ATACK = 1;
	public static final int ANI_ARCHER_WALK = 2;
	public static final int ANI_ARCHER_DEAD = 5;
	
	public static final int ANI_SWORDSMAN_WALK = 6;
	public static final int ANI_SWORDSMAN_ATACK = 7;
	public static final int ANI_SWORDSMAN_DEAD = 8;
	
	public static final int ANI_CAVALRY_WALK = 9;
	public static final int ANI_CAVALRY_DEAD = 10;
	public static final int ANI_CAVALRY_ATACK = 11;
	
	/**
	 * The first call creates the instance and every later call returns that same object. The class
	 * holds no other state, so the object only gives access to the frame builders.
	 */
	public static StickmanFrame getMe(){
		if(instance == null){
			instance = new StickmanFrame() ;
		}
		return instance;
	}
	
	/**
	 * Builds 17 frames from dig images i01 to i17, and frame n gets n*speed, so speed 4 gives 4,
	 * 8, ... 68. A speed of 0 makes every value 0, and a negative speed makes every value
	 * negative.
	 */
	public List<Frame> digFrames(int speed){
		List<Frame> digFrames = new ArrayList<Frame>();
		digFrames.add(new Frame("images/villager/dig/i01.png", 1*speed));
		digFrames.add(new Frame("images/villager/dig/i02.png", 2*speed));
		digFrames.add(new Frame("images/villager/dig/i03.png", 3*speed));
		digFrames.add(new Frame("images/villager/dig/i04.png", 4*speed));
		digFrames.add(new Frame("images/villager/dig/i05.png", 5*speed));
		digFrames.add(new Frame("images/villager/dig/i06.png", 6*speed));
		digFrames.add(new Frame("images/villager/dig/i07.png", 7*speed));
		digFrames.add(new Frame("images/villager/dig/i08.png", 8*speed));
		digFrames.add(new Frame("images/villager/dig/i09.png", 9*speed));
		digFrames.add(new Frame("images/villager/dig/i10.png", 10*speed));
		digFrames.add(new Frame("images/villager/dig/i11.png", 11*speed));
		digFrames.add(new Frame("images/villager/dig/i12.png", 12*speed));
		digFrames.add(new Frame("images/villager/dig/i13.png", 13*speed));
		digFrames.add(new Frame("images/villager/dig/i14.png", 14*speed));
		digFrames.add(new Frame("images/villager/dig/i15.png", 15*speed));
		digFrames.add(new Frame("images/villager/dig/i16.png", 16*speed));
		digFrames.add(new Frame("images/villager/dig/i17.png", 17*speed));
		return digFrames;
	}
	
	/**
	 * Uses only the odd-numbered walk images (i01, i03 ... i25), 13 in all, while the value still
	 * steps by a single multiple of speed. For example, the seventh frame is i13 with 7*speed.
	 */
	public List<Frame> walkFrames(int speed){
		List<Frame> digFrames = new ArrayList<Frame>();
		digFrames.add(new Frame("images/villager/walk/i01.png", 1*speed));
		digFrames.add(new Frame("images/villager/walk/i03.png", 2*speed));
		digFrames.add(new Frame("images/villager/walk/i05.png", 3*speed));
		digFrames.add(new Frame("images/villager/walk/i07.png", 4*speed));
		digFrames.add(new Frame("images/villager/walk/i09.png", 5*speed));
		digFrames.add(new Frame("images/villager/walk/i11.png", 6*speed));
		digFrames.add(new Frame("images/villager/walk/i13.png", 7*speed));
		digFrames.add(new Frame("images/villager/walk/i15.png", 8*speed));
		digFrames.add(new Frame("images/villager/walk/i17.png", 9*speed));
		digFrames.add(new Frame("images/villager/walk/i19.png", 10*speed));
		digFrames.add(new Frame("images/villager/walk/i21.png", 11*speed));
		digFrames.add(new Frame("images/villager/walk/i23.png", 12*speed));
		digFrames.add(new Frame("images/villager/walk/i25.png", 13*speed));
		return digFrames;
	}
	
	/**
	 * Uses the same odd-numbered image pattern as walkFrames, but the multipliers are odd as well
	 * (1, 3 ... 25), so consecutive values differ by 2*speed. Speed 3 gives 3, 9, 15 ... 75. With
	 * 25 as the largest multiplier in the class, any speed above Integer.MAX_VALUE / 25 (about
	 * 85.9 million) wraps the int into negative values.
	 */
	public List<Frame> walkArcherFrames(int speed){
		List<Frame> digFrames = new ArrayList<Frame>();
		digFrames.add(new Frame("images/archer/walk/i01.png", 1*speed));
		digFrames.add(new Frame("images/archer/walk/i03.png", 3*speed));
		digFrames.add(new Frame("images/archer/walk/i05.png", 5*speed));
		digFrames.add(new Frame("images/archer/walk/i07.png", 7*speed));
		digFrames.add(new Frame("images/archer/walk/i09.png", 9*speed));
		digFrames.add(new Frame("images/archer/walk/i11.png", 11*speed));
		digFrames.add(new Frame("images/archer/walk/i13.png", 13*speed));
		digFrames.add(new Frame("images/archer/walk/i15.png", 15*speed));
		digFrames.add(new Frame("images/archer/walk/i17.png", 17*speed));
		digFrames.add(new Frame("images/archer/walk/i19.png", 19*speed));
		digFrames.add(new Frame("images/archer/walk/i21.png", 21*speed));
		digFrames.add(new Frame("images/archer/walk/i23.png", 23*speed));
		digFrames.add(new Frame("images/archer/walk/i25.png", 25*speed));
		return digFrames;
	}

	/**
	 * Builds twelve attack frames, pairing consecutive images i01 to i12 with multipliers 1 to 12.
	 */
	public List<Frame> atkArcherFrames(int speed){
		List<Frame> digFrames = new ArrayList<Frame>();
		digFrames.add(new Frame("images/archer/atk/i01.png", 1*speed));
		digFrames.add(new Frame("images/archer/atk/i02.png", 2*speed));
		digFrames.add(new Frame("images/archer/atk/i03.png", 3*speed));
		digFrames.add(new Frame("images/archer/atk/i04.png", 4*speed));
		digFrames.add(new Frame("images/archer/atk/i05.png", 5*speed));
		digFrames.add(new Frame("images/archer/atk/i06.png", 6*speed));
		digFrames.add(new Frame("images/archer/atk/i07.png", 7*speed));
		digFrames.add(new Frame("images/archer/atk/i08.png", 8*speed));
		digFrames.add(new Frame("images/archer/atk/i09.png", 9*speed));
		digFrames.add(new Frame("images/archer/atk/i10.png", 10*speed));
		digFrames.add(new Frame("images/archer/atk/i11.png", 11*speed));
		digFrames.add(new Frame("images/archer/atk/i12.png", 12*speed));
		return digFrames;
	}
	
	/**
	 * Builds sixteen death frames, pairing consecutive images with multipliers 1 to 16. At speed 2
	 * the last frame, i16, gets 32.
	 */
	public List<Frame> deadArcherFrames(int speed){
		List<Frame> digFrames = new ArrayList<Frame>();
		digFrames.add(new Frame("images/archer/dead/i01.png", 1*speed));
		digFrames.add(new Frame("images/archer/dead/i02.png", 2*speed));
		digFrames.add(new Frame("images/archer/dead/i03.png", 3*speed));
		digFrames.add(new Frame("images/archer/dead/i04.png", 4*speed));
		digFrames.add(new Frame("images/archer/dead/i05.png", 5*speed));
		digFrames.add(new Frame("images/archer/dead/i06.png", 6*speed));
		digFrames.add(new Frame("images/archer/dead/i07.png", 7*speed));
		digFrames.add(new Frame("images/archer/dead/i08.png", 8*speed));
		digFrames.add(new Frame("images/archer/dead/i09.png", 9*speed));
		digFrames.add(new Frame("images/archer/dead/i10.png", 10*speed));
		digFrames.add(new Frame("images/archer/dead/i11.png", 11*speed));
		digFrames.add(new Frame("images/archer/dead/i12.png", 12*speed));
		digFrames.add(new Frame("images/archer/dead/i13.png", 13*speed));
		digFrames.add(new Frame("images/archer/dead/i14.png", 14*speed));
		digFrames.add(new Frame("images/archer/dead/i15.png", 15*speed));
		digFrames.add(new Frame("images/archer/dead/i16.png", 16*speed));
		return digFrames;
	}
	
	/**
	 * Pairs consecutive images i01 to i11 with odd multipliers, so image n gets (2n-1)*speed. For
	 * example, i06 gets 11*speed and i11 gets 21*speed.
	 */
	public List<Frame> walkSwordsmanFrames(int speed){
		List<Frame> digFrames = new ArrayList<Frame>();
		digFrames.add(new Frame("images/swordsman/walk/i01.png", 1*speed));
		digFrames.add(new Frame("images/swordsman/walk/i02.png", 3*speed));
		digFrames.add(new Frame("images/swordsman/walk/i03.png", 5*speed));
		digFrames.add(new Frame("images/swordsman/walk/i04.png", 7*speed));
		digFrames.add(new Frame("images/swordsman/walk/i05.png", 9*speed));
		digFrames.add(new Frame("images/swordsman/walk/i06.png", 11*speed));
		digFrames.add(new Frame("images/swordsman/walk/i07.png", 13*speed));
		digFrames.add(new Frame("images/swordsman/walk/i08.png", 15*speed));
		digFrames.add(new Frame("images/swordsman/walk/i09.png", 17*speed));
		digFrames.add(new Frame("images/swordsman/walk/i10.png", 19*speed));
		digFrames.add(new Frame("images/swordsman/walk/i11.png", 21*speed));
		return digFrames;
	}
	
	/**
	 * Images are read from the cavalier folder rather than one named cavalry. The method uses the
	 * same odd-multiplier pattern as walkSwordsmanFrames, cut to six frames, so both walks give
	 * equal values for their first six frames, ending at 11*speed.
	 */
	public List<Frame> walkCavalryFrames(int speed){
		List<Frame> digFrames = new ArrayList<Frame>();
		digFrames.add(new Frame("images/cavalier/walk/i01.png", 1*speed));
		digFrames.add(new Frame("images/cavalier/walk/i02.png", 3*speed));
		digFrames.add(new Frame("images/cavalier/walk/i03.png", 5*speed));
		digFrames.add(new Frame("images/cavalier/walk/i04.png", 7*speed));
		digFrames.add(new Frame("images/cavalier/walk/i05.png", 9*speed));
		digFrames.add(new Frame("images/cavalier/walk/i06.png", 11*speed));
		return digFrames;
	}

	/**
	 * Builds twelve attack frames from the cavalier folder with multipliers 1 to 12, which gives
	 * the same values per position as atkArcherFrames at the same speed.
	 */
	public List<Frame> atkCavalryFrames(int speed){
		List<Frame> digFrames = new ArrayList<Frame>();
		digFrames.add(new Frame("images/cavalier/atk/i01.png", 1*speed));
		digFrames.add(new Frame("images/cavalier/atk/i02.png", 2*speed));
		digFrames.add(new Frame("images/cavalier/atk/i03.png", 3*speed));
		digFrames.add(new Frame("images/cavalier/atk/i04.png", 4*speed));
		digFrames.add(new Frame("images/cavalier/atk/i05.png", 5*speed));
		digFrames.add(new Frame("images/cavalier/atk/i06.png", 6*speed));
		digFrames.add(new Frame("images/cavalier/atk/i07.png", 7*speed));
		digFrames.add(new Frame("images/cavalier/atk/i08.png", 8*speed));
		digFrames.add(new Frame("images/cavalier/atk/i09.png", 9*speed));
		digFrames.add(new Frame("images/cavalier/atk/i10.png", 10*speed));
		digFrames.add(new Frame("images/cavalier/atk/i11.png", 11*speed));
		digFrames.add(new Frame("images/cavalier/atk/i12.png", 12*speed));
		return digFrames;
	}
	
	/**
	 * Builds four frames with a last value of 4*speed. This is the shortest list in the class, so
	 * at equal speed this attack reaches its final value far sooner than the twelve-frame attacks.
	 */
	public List<Frame> atkSwordsmanFrames(int speed){
		List<Frame> digFrames = new ArrayList<Frame>();
		digFrames.add(new Frame("images/swordsman/atk/i01.png", 1*speed));
		digFrames.add(new Frame("images/swordsman/atk/i02.png", 2*speed));
		digFrames.add(new Frame("images/swordsman/atk/i03.png", 3*speed));
		digFrames.add(new Frame("images/swordsman/atk/i04.png", 4*speed));
		return digFrames;
	}

	/**
	 * Builds seven death frames from the cavalier folder, with multipliers 1 to 7 following image
	 * order.
	 */
	public List<Frame> deadCavalryFrames(int speed){
		List<Frame> digFrames = new ArrayList<Frame>();
		digFrames.add(new Frame("images/cavalier/dead/i01.png", 1*speed));
		digFrames.add(new Frame("images/cavalier/dead/i02.png", 2*speed));
		digFrames.add(new Frame("images/cavalier/dead/i03.png", 3*speed));
		digFrames.add(new Frame("images/cavalier/dead/i04.png", 4*speed));
		digFrames.add(new Frame("images/cavalier/dead/i05.png", 5*speed));
		digFrames.add(new Frame("images/cavalier/dead/i06.png", 6*speed));
		digFrames.add(new Frame("images/cavalier/dead/i07.png", 7*speed));
		return digFrames;
	}
	
	/**
	 * Builds sixteen frames with multipliers 1 to 16, the same count and values as
	 * deadArcherFrames, so both death animations give identical values at identical speed.
	 */
	public List<Frame> deadSwordsmanFrames(int speed){
		List<Frame> digFrames = new ArrayList<Frame>();
		digFrames.add(new Frame("images/swordsman/dead/i01.png", 1*speed));
		digFrames.add(new Frame("images/swordsman/dead/i02.png", 2*speed));
		digFrames.add(new Frame("images/swordsman/dead/i03.png", 3*speed));
		digFrames.add(new Frame("images/swordsman/dead/i04.png", 4*speed));
		digFrames.add(new Frame("images/swordsman/dead/i05.png", 5*speed));
		digFrames.add(new Frame("images/swordsman/dead/i06.png", 6*speed));
		digFrames.add(new Frame("images/swordsman/dead/i07.png", 7*speed));
		digFrames.add(new Frame("images/swordsman/dead/i08.png", 8*speed));
		digFrames.add(new Frame("images/swordsman/dead/i09.png", 9*speed));
		digFrames.add(new Frame("images/swordsman/dead/i10.png", 10*speed));
		digFrames.add(new Frame("images/swordsman/dead/i11.png", 11*speed));
		digFrames.add(new Frame("images/swordsman/dead/i12.png", 12*speed));
		digFrames.add(new Frame("images/swordsman/dead/i13.png", 13*speed));
		digFrames.add(new Frame("images/swordsman/dead/i14.png", 14*speed));
		digFrames.add(new Frame("images/swordsman/dead/i15.png", 15*speed));
		digFrames.add(new Frame("images/swordsman/dead/i16.png", 16*speed));
		return digFrames;
	}

}

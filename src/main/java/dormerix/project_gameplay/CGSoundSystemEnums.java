/*
 * Assigns a fixed integer id to each game sound and registers clips for those ids with
 * SoundEngine. initialize passes the count eLastSound to SoundEngine.setNumberOfSounds before any
 * clip is loaded. A compile-time flag then picks the source: bundled raw resources or files under
 * a web base path. Both loaders register the same 30 ids, so an id that is added or moved must be
 * changed in both lists.
 */
package dormerix.project_gameplay;

import dormerix.pethero.R;
import dormerix.system.SoundEngine;

public class CGSoundSystemEnums {
    /**
     * Compile-time switch read by initialize: false selects loadSoundsFromRes and true selects
     * loadSoundsFromWeb. Because it is static final, changing it needs a rebuild.
     */
    public static final boolean SOUNDS_FROM_WEB_SERWER = false;

	/**
	 * Each id is a slot index in SoundEngine, so values must stay unique and below eLastSound. The
	 * numbering is not grouped by kind: ePowerup_size is 12, while the other powerups are 3 to 5.
	 */
	public static final int eEventLost = 0; 			
	public static final int eEventWin = 1;
	public static final int eMenu1 = 2; 			
	public static final int ePowerup_cash = 3;
	public static final int ePowerup_magnet = 4; 	
	public static final int ePowerup_shield = 5;	
	public static final int eHeadKick = 6; 			
	public static final int eKickGood = 7;			
	public static final int eFlyingScore = 8;		
	public static final int eFall = 9;		
	public static final int eBomb = 10;		
	public static final int eDropBomb = 11;		
	public static final int ePowerup_size = 12;	
	public static final int eMoster_eat1 = 13; 		
	public static final int eMoster_eat2 = 14;		
	public static final int eMoster_eat3 = 15; 		
	public static final int eMoster_roar = 16; 		
	public static final int eCandy_ground_crash = 17;		
	public static final int eKickGood2 = 18;		
	public static final int eKickGood3 = 19;		
	public static final int eCandyThrow = 20;
	public static final int eCandyHitUnicornHead = 21;
	public static final int eCandyHitUnicornHead2 = 22;
	public static final int eStart321Go = 23;
	public static final int eBombShieldAbsorb = 24;
	public static final int eCandy_ground_crash2 = 25;
	public static final int eCandy_ground_crash3 = 26;
	public static final int eAchiUnlockSound = 27;
	public static final int eBombHitGround = 28;

	/**
	 * The three star ids are consecutive, so the n-th star sound can be reached as eStarsHUD1 plus
	 * an offset.
	 */
	public static final int eStarsHUD1 = 29;
	public static final int eStarsHUD2 = 30;
	public static final int eStarsHUD3 = 31;
	
	/**
	 * Count of slots, one past the highest id, 31. A new sound needs the next id and a raised
	 * value here, or its id will not be below the count passed to setNumberOfSounds.
	 */
	public static final int eLastSound = 32;

	/**
	 * loadSoundsFromWeb builds each address by plain string concatenation of this prefix and a
	 * file name, so the prefix must end with a slash.
	 */
	public static final String url = "http://sounds.example/bash/candy_bash_sounds/";
	
	public static void initialize(){
		// Runs before either loader, so the slot count is already set when the first id is
		// registered.
		SoundEngine.setNumberOfSounds(eLastSound);
		if(SOUNDS_FROM_WEB_SERWER)
			loadSoundsFromWeb();
		else{
			loadSoundsFromRes();
		}
	}

	/**
	 * Registers each id with the base path plus a .wav file name; for example, eMenu1 gets url
	 * followed by menu_button_click.wav.
	 */
	private static void loadSoundsFromWeb(){
		SoundEngine.initSoundFromURL(eEventLost, url + "level_failed.wav");
		SoundEngine.initSoundFromURL(eEventWin, url + "level_success.wav");
		SoundEngine.initSoundFromURL(eMenu1, url + "menu_button_click.wav");
		SoundEngine.initSoundFromURL(ePowerup_cash, url + "powerup_cash.wav");
		SoundEngine.initSoundFromURL(ePowerup_magnet, url + "powerup_magnet.wav");
		SoundEngine.initSoundFromURL(ePowerup_shield, url + "powerup_shield.wav");
		SoundEngine.initSoundFromURL(ePowerup_size, url + "powerup_size.wav");
		SoundEngine.initSoundFromURL(eHeadKick, url + "bomb_unicorn_bounce.wav");
		SoundEngine.initSoundFromURL(eKickGood, url + "trampoline_bounce_ver1.wav");
		SoundEngine.initSoundFromURL(eKickGood2, url + "trampoline_bounce_ver2.wav");
		SoundEngine.initSoundFromURL(eKickGood3, url + "trampoline_bounce_ver3.wav");
		SoundEngine.initSoundFromURL(eCandy_ground_crash, url + "candy_ground_crash_ver1.wav");
		SoundEngine.initSoundFromURL(eCandy_ground_crash2, url + "candy_ground_crash_ver2.wav");
		SoundEngine.initSoundFromURL(eCandy_ground_crash3, url + "candy_ground_crash_ver2.wav");
		SoundEngine.initSoundFromURL(eCandyHitUnicornHead, url + "bomb_unicorn_bounce.wav");
		SoundEngine.initSoundFromURL(eCandyHitUnicornHead2, url + "bomb_unicorn_bounce.wav");
		SoundEngine.initSoundFromURL(eCandyThrow, url + "candy_fall.wav");
		SoundEngine.initSoundFromURL(eBomb, url + "death.wav");
		SoundEngine.initSoundFromURL(eDropBomb, url + "bomb_indicator.wav");
		SoundEngine.initSoundFromURL(eMoster_eat1, url + "monster_ate1.wav");
		SoundEngine.initSoundFromURL(eMoster_eat2, url + "monster_ate2.wav");
		SoundEngine.initSoundFromURL(eMoster_eat3, url + "monster_ate3.wav");
		SoundEngine.initSoundFromURL(eMoster_roar, url + "monster_roar.wav");
		SoundEngine.initSoundFromURL(eBombShieldAbsorb, url + "bomb_shield_absorb.wav");
		SoundEngine.initSoundFromURL(eBombHitGround, url + "bomb_ground_hit.wav");
		SoundEngine.initSoundFromURL(eAchiUnlockSound, url + "achievement_unlocked.wav");
		SoundEngine.initSoundFromURL(eStart321Go, url + "start321go.wav");
		SoundEngine.initSoundFromURL(eStarsHUD1, url + "win_star1.wav");
		SoundEngine.initSoundFromURL(eStarsHUD2, url + "win_star2.wav");
		SoundEngine.initSoundFromURL(eStarsHUD3, url + "win_star3.wav");	


	}
	
	/**
	 * Same id-to-clip mapping as loadSoundsFromWeb, but it uses raw resource ids from the
	 * generated R class instead of addresses.
	 */
	private static void loadSoundsFromRes(){
		SoundEngine.initSound(eEventLost, R.raw.level_failed);
		SoundEngine.initSound(eEventWin, R.raw.level_success);
		SoundEngine.initSound(eMenu1, R.raw.menu_button_click);
		SoundEngine.initSound(ePowerup_cash, R.raw.powerup_cash);
		SoundEngine.initSound(ePowerup_magnet, R.raw.powerup_magnet);
		SoundEngine.initSound(ePowerup_shield, R.raw.powerup_shield);
		SoundEngine.initSound(ePowerup_size, R.raw.powerup_size);
		SoundEngine.initSound(eHeadKick, R.raw.bomb_unicorn_bounce);
		SoundEngine.initSound(eKickGood, R.raw.trampoline_bounce_ver1);
		SoundEngine.initSound(eKickGood2, R.raw.trampoline_bounce_ver2);
		SoundEngine.initSound(eKickGood3, R.raw.trampoline_bounce_ver3);
		SoundEngine.initSound(eCandy_ground_crash, R.raw.candy_ground_crash_ver1);
		SoundEngine.initSound(eCandy_ground_crash2, R.raw.candy_ground_crash_ver2);
		SoundEngine.initSound(eCandy_ground_crash3, R.raw.candy_ground_crash_ver2);
		SoundEngine.initSound(eCandyHitUnicornHead, R.raw.bomb_unicorn_bounce);
		SoundEngine.initSound(eCandyHitUnicornHead2, R.raw.bomb_unicorn_bounce);
		SoundEngine.initSound(eCandyThrow, R.raw.candy_fall);
		SoundEngine.initSound(eBomb, R.raw.death);
		SoundEngine.initSound(eDropBomb, R.raw.bomb_indicator);
		SoundEngine.initSound(eMoster_eat1, R.raw.monster_ate1);
		SoundEngine.initSound(eMoster_eat2, R.raw.monster_ate2);
		SoundEngine.initSound(eMoster_eat3, R.raw.monster_ate3);
		SoundEngine.initSound(eMoster_roar, R.raw.monster_roar);
		SoundEngine.initSound(eBombShieldAbsorb, R.raw.bomb_shield_absorb);
		SoundEngine.initSound(eBombHitGround, R.raw.bomb_ground_hit);
		SoundEngine.initSound(eAchiUnlockSound, R.raw.achievement_unlocked);
		SoundEngine.initSound(eStart321Go, R.raw.start321go);
		SoundEngine.initSound(eStarsHUD1, R.raw.win_star1);
		SoundEngine.initSound(eStarsHUD2, R.raw.win_star2);
		SoundEngine.initSound(eStarsHUD3, R.raw.win_star3);	
	}
}

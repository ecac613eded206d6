/*
 * Extends the base hero with poison immunity, a count of killed enemies and score counters.
 * Feelings are recomputed from current lives by checkFeeling after poison, healing and XP gains.
 * Status becomes HERO at 20 kills. Levels rise one at a time, using the attribute table keyed by
 * level. The copy constructor makes the snapshots that MyGamefieldHelper stores and restores when
 * the player steps back.
 */
package de.garsavan.levitheknight.engine;

import android.app.Activity;
import android.content.Context;

import de.garsavan.adventure.base.hero.Hero;
import de.garsavan.adventure.base.hero.HeroAttribute;
import de.garsavan.adventure.base.hero.HeroFeeling;
import de.garsavan.adventure.base.hero.HeroStatus;
import de.garsavan.levitheknight.R;
import de.garsavan.levitheknight.actions.TippAnzeigenAction;
import de.garsavan.levitheknight.helper.PreferenceHelper;

import java.util.Map;

public class MyHero extends Hero {
	
	private boolean immunToPoison = false;
	private int enemysKilled = 0;
	private int points_defuseTraps = 0;
	private boolean points_openSecret = false;
	private int points_fallIntoPit = 0;
	private boolean points_killedYoungDragon = false;

	public MyHero() {
	}
	
	/**
	 * Copies every base value and every MyHero field through setters, including the score flags by
	 * their boolean overloads.
	 */
	public MyHero(MyHero myHeroToClone) {
		
		this.setAktuelleLeben(myHeroToClone.getAktuelleLeben());
		this.setAktuelleXp(myHeroToClone.getAktuelleXp());
		this.setCoins(myHeroToClone.getCoins());
		this.setLevel(myHeroToClone.getLevel());
		this.setMaxLeben(myHeroToClone.getMaxLeben());
		this.setMaxXp(myHeroToClone.getMaxXp());
		this.setmHeroAttribute(myHeroToClone.getmHeroAttribute());
		this.setStatus(myHeroToClone.getStatus());
		this.setNbrTools(myHeroToClone.getNbrTools());
		this.setFightUsage(myHeroToClone.getFightUsage());
		this.setNbrKeys(myHeroToClone.getNbrKeys());
		this.setFeeling(myHeroToClone.getFeeling());
		this.setImmunToPoison(myHeroToClone.isImmunToPoison());
		this.setKilledEnemys(myHeroToClone.getKilledEnemys());
		this.points_setDefuseTraps(myHeroToClone.points_getDefuseTraps());
		this.points_setOpenSecret(myHeroToClone.points_isOpenSecret());
		this.points_setFallIntoPit(myHeroToClone.points_getFallIntoPit());
		this.points_setKilledYoungDragon(myHeroToClone.points_isKilledYoungDragon());
	}

	public boolean isImmunToPoison() {
		return immunToPoison;
	}

	public void setImmunToPoison(boolean immunToPoison) {
		this.immunToPoison = immunToPoison;
	}
	
	/**
	 * Ignored when the hero is immune or dead. If only 1 life is left, checkFeeling then turns
	 * POISONED into HURT_AND_POISONED.
	 */
	public void setPoisoned() {
		if (!isImmunToPoison()) {
			if (!isDead()) {
				setFeeling(HeroFeeling.POISONED);
				checkFeeling();
			}
		}
	}
	
	public boolean isPoisoned() {
		if (getFeeling().equals(HeroFeeling.POISONED)
				|| getFeeling().equals(HeroFeeling.HURT_AND_POISONED)) {
			return true;
		} else {
			return false;
		}
	}
	
	/**
	 * Sets NORMAL unconditionally, so a HURT feeling is dropped too until checkFeeling runs again.
	 */
	public void healPoison() {
		setFeeling(HeroFeeling.NORMAL);
	}
	
	public boolean isHurtAndPoisoned() {
		if (getFeeling().equals(HeroFeeling.HURT_AND_POISONED)) {
			return true;
		} else {
			return false;
		}
	}
	
	@Override
	protected void checkFeeling() {
		if (!isDead()) {
			if (getAktuelleLeben() == 1) {
				if (isPoisoned()) {
					setFeeling(HeroFeeling.HURT_AND_POISONED);
				} else {
					setFeeling(HeroFeeling.HURT);
				}
			} else if (getAktuelleLeben() > 1) {
				if (isPoisoned()) {
					setFeeling(HeroFeeling.POISONED);
				} else if (isCovered()) {
					setFeeling(HeroFeeling.MASKED);
				} else {
					setFeeling(HeroFeeling.NORMAL);
				}
			}
		}
	}

	@Override
	public void checkStatus() {
		
		if (!isDead()) {
			// 20 or more kills make the hero a HERO. Fewer reset the status to NORMAL. A dead hero
			// keeps its status.
			if (enemysKilled >= 20) {
				setStatus(HeroStatus.HERO);
			} else {
				setStatus(HeroStatus.NORMAL);
			}
		}		
	}

	@Override
	public boolean healOneWound() {

		nullCheck();
		if (!isDead()) {
		
			for(Map.Entry<Integer, HeroAttribute> map: getmHeroAttribute().entrySet()){
				if (map.getKey() == getLevel()) {
					int maxLeben = map.getValue().getMaxLeben();
					if (isPoisoned()) {
						maxLeben--;
					}
					if (getAktuelleLeben() < maxLeben) {
						setAktuelleLeben(getAktuelleLeben() + 1);
						checkFeeling();
						return true;
					}
				}
			}
		}
		
		return false;
	}

	public boolean cover() {

		// The mask is only allowed for a hero who is neither hurt nor poisoned.
		if (!isHurt() && !isPoisoned() && !isHurtAndPoisoned()) {
			setFeeling(HeroFeeling.MASKED);
			return true;
		}
		return false;
	}

	public boolean isCovered() {
		
		if (getFeeling().equals(HeroFeeling.MASKED)) {
			return true;
		} else {
			return false;
		}
	}

	@Override
	public void attack(int nbrLeben) {
		this.setAktuelleLeben(this.getAktuelleLeben() - nbrLeben);
		checkHeroDie();
		checkStatus();
		if (isCovered()) {
			this.setFeeling(HeroFeeling.NORMAL);
		}
	}

	@Override
	public void addXP(int nbrXp) {
		// The level check runs before status and feeling are recomputed. A dead hero gains no XP.
		if (!isDead()) {
			setAktuelleXp(getAktuelleXp() + nbrXp);
			checkNextLevel();
			checkStatus();
			checkFeeling();
		}
	}

	@Override
	public void checkNextLevel() {
		nullCheck();
		if (!isDead()) {
			// At most one level is gained per call, because the loop stops at the current level's
			// entry. At level 2 with a threshold of 100 and 250 XP, the hero reaches only level 3.
			for(Map.Entry<Integer, HeroAttribute> map: getmHeroAttribute().entrySet()){
				if (map.getKey() == getLevel()) {
					if (map.getValue().getXp() <= getAktuelleXp()) {
						setLevel(getLevel() + 1);
						this.setAttributeFromNextLevel();
					}
					break;
				}
			}
		}
	}
	
	/**
	 * The context must be an Activity, since it is cast to one. The tip about hero status is
	 * requested only on the very first kill.
	 */
	public void killEnemy(Context context) {
		
		enemysKilled++;
		checkStatus();
		if (enemysKilled == 1) {
			TippAnzeigenAction tippAnzeigen = new TippAnzeigenAction();
			tippAnzeigen.runTippAnzeigenAction((Activity) context, R.string.tippErsterGegnerHeldenstatus, PreferenceHelper.getInstance().PREF_TIPPS_ERSTER_GEGNER_HELDENSTATUS);
		}
	}
	
	public int getKilledEnemys() {
		return this.enemysKilled;
	}
	
	public void setKilledEnemys(int enemysKilled) {
		this.enemysKilled = enemysKilled;
	}
	public boolean isHero() {
		if (getStatus().equals(HeroStatus.HERO)) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * @return the points_defuseTraps
	 */
	public int points_getDefuseTraps() {
		return points_defuseTraps;
	}

	/**
	 * @param points_defuseTraps the points_defuseTraps to set
	 */
	public void points_setDefuseTraps(int points_defuseTraps) {
		this.points_defuseTraps = points_defuseTraps;
	}

	/**
	 * @return the points_openSecret
	 */
	public boolean points_isOpenSecret() {
		return points_openSecret;
	}

	/**
	 * Sets the flag to true. The boolean overload below is the one the copy constructor uses.
	 */
	public void points_setOpenSecret() {
		this.points_openSecret = true;
	}

	/**
	 * @return the points_fallIntoPit
	 */
	public int points_getFallIntoPit() {
		return points_fallIntoPit;
	}

	/**
	 * @param points_fallIntoPit the points_fallIntoPit to set
	 */
	public void points_setFallIntoPit(int points_fallIntoPit) {
		this.points_fallIntoPit = points_fallIntoPit;
	}

	/**
	 * @return the points_killedYoungDragon
	 */
	public boolean points_isKilledYoungDragon() {
		return points_killedYoungDragon;
	}

	public void points_setKilledYoungDragon() {
		this.points_killedYoungDragon = true;
	}

	/**
	 * Adds one to the defused-trap count. points_setDefuseTraps overwrites it instead.
	 */
	public void points_defuseTrap() {
		this.points_defuseTraps++;
	}

	public void points_fallIntoPit() {
		this.points_fallIntoPit++;
	}

	/**
	 * @param points_openSecret the points_openSecret to set
	 */
	public void points_setOpenSecret(boolean points_openSecret) {
		this.points_openSecret = points_openSecret;
	}

	/**
	 * @param points_killedYoungDragon the points_killedYoungDragon to set
	 */
	public void points_setKilledYoungDragon(boolean points_killedYoungDragon) {
		this.points_killedYoungDragon = points_killedYoungDragon;
	}
}

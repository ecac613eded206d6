/*
 * Hero's checkFeeling picks NORMAL or HURT; isDead tests DEAD.
 */
package de.garsavan.adventure.base.hero;

public enum HeroFeeling {
    NORMAL,
    HURT,
    POISONED,
    HURT_AND_POISONED,
    MASKED,
    DEAD;
}

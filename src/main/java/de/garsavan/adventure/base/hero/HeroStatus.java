package de.garsavan.adventure.base.hero;

import java.io.Serializable;

/**
 * Hero.checkStatus switches only between NORMAL and HERO.
 */
public enum HeroStatus implements Serializable
{
    /**
     * Den human Heros
     */
    NORMAL,

    /**
     * Der Held hat mindestens drei maximale Leben
     */
    HERO,

    /**
     * Keine Bewegung mehr möglich.
     */
    NOPOSSIBLESTEPS
}

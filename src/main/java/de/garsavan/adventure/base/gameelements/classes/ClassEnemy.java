/*
 * Adds nothing to GameElementBase; only its runtime class sets it apart.
 */
package de.garsavan.adventure.base.gameelements.classes;

import de.garsavan.adventure.base.gameelements.GameElementBase;

public class ClassEnemy extends GameElementBase {

}

/*
 * Grid element that stores the x and y coordinates of the cell it is paired with; both stay 0
 * until set.
 */
package de.garsavan.adventure.base.gameelements.classes;

import de.garsavan.adventure.base.gameelements.GameElementBase;

public class ClassPortal extends GameElementBase {

	private int pairedWith_x;
	private int pairedWith_y;

	public int getPairedWith_x() {
		return pairedWith_x;
	}

	public void setPairedWith_x(int pairedWith_x) {
		this.pairedWith_x = pairedWith_x;
	}

	public int getPairedWith_y() {
		return pairedWith_y;
	}

	public void setPairedWith_y(int pairedWith_y) {
		this.pairedWith_y = pairedWith_y;
	}

}

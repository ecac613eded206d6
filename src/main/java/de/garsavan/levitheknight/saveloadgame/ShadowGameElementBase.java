/*
 * Plain serializable record of one game element: int title and description, x/y position, image
 * and resource ids, step-on and path flags, and a class name.
 */
package de.garsavan.levitheknight.saveloadgame;

import java.io.Serializable;

public class ShadowGameElementBase implements Serializable {

	public int title;
	public int description;
	public int x;
	public int y;
	public boolean canStepOnto;
	protected int image;
	protected int image_bw;
	public int background_resource;
	protected int image_resource;
	public boolean isPath;
	public String classname;


}

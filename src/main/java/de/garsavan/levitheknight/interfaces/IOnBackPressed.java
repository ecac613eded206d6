package de.garsavan.levitheknight.interfaces;

/**
 * Single-method contract, so it can be implemented with a lambda.
 */
public interface IOnBackPressed {
	/**
	 * If you return true the back press will not be taken into account, otherwise the activity will act naturally
	 * 
	 * @return boolean, true will not be taken into account, false do naturally
	 */
	boolean onBackPressed();
}

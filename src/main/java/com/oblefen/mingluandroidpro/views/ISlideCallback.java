/*
 * Callbacks to open or close details, with or without animation.
 */
package com.oblefen.mingluandroidpro.views;

public interface ISlideCallback {

	void openDetails(boolean isAnimation);
	
	void closeDetails(boolean isAnimation);

}

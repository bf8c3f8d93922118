/*
 * onStartGame runs createSprites and then createObjects, both of which have empty bodies.
 */
package com.valrivo.empirestickman;

public class ManagerObject {

	public void onStartGame(){
		createSprites();
		createObjects();
	}
	
	
	
	private void createSprites(){
	
	}
	
	private void createObjects(){
	
	}
	
	
}

/*
 * Holds one jamo table index and a direction preset to -1.
 */
package ixdalin.yface.game.eye;

public class Word {
	public int character;
	public int direction;
	
	public Word(int c){
		this.character = c;
		this.direction = -1;
	}
}

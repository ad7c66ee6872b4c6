/*
 * Plain holder for one talk item: position index, text, optional path and an isProblem flag, all
 * public and mutable.
 */
package ixdalin.yface.game.talk;

public class Talk {

    public int index;
    public String path;
    public String text;

    public boolean isProblem;

    public Talk(int index, int order, String text) {
        this.index = index;
        this.text = text;
    }

    public Talk(int index, String path, String text) {
        this.index = index;
        this.path = path;
        this.text = text;
    }
}

/*
 * Pairs a title with a list of integer scores and keeps the given list reference.
 */
package ixdalin.yface.database.model;

import java.util.List;

public class Promise {

    public String title;
    public List<Integer> scores;

    public Promise(String title, List<Integer> scores) {
        this.title = title;
        this.scores = scores;
    }

}

/*
 * Groups a list of promises with a goal score and a present string; the list reference is stored,
 * not copied, so later changes to it show here.
 */
package ixdalin.yface.api.dto;

import java.util.List;

import ixdalin.yface.database.model.Promise;

public class PraiseDto {

    public List<Promise>    promises;
    public int              goalScore;
    public String           present;

    public PraiseDto(List<Promise> promises, int goalScore, String present) {
        this.promises = promises;
        this.goalScore = goalScore;
        this.present = present;
    }

}

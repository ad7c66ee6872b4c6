/*
 * Holds promises, a goal score, a present string, a list of integer game scores and a week count.
 */
package ixdalin.yface.api.response;

import java.util.List;

import ixdalin.yface.database.model.Promise;

public class PraiseResponse {

    public List<Promise>    promises;
    public int              goalScore;
    public String           present;
    public List<Integer>    gameScores;
    public int              weeks;

}

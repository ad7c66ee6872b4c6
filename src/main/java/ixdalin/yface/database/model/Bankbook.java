/*
 * Holds per-day integer totals: points obtained, points used and total points.
 */
package ixdalin.yface.database.model;

public class Bankbook {

    public int days;
    public int obtain_point;
    public int use_point;
    public int total_point;

}

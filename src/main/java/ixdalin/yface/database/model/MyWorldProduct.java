/*
 * Holds a product together with its idx and its x and y coordinates, all as public fields.
 */
package ixdalin.yface.database.model;

public class MyWorldProduct {

    public Product product;
    public int idx;
    public int coordinateX;
    public int coordinateY;

}

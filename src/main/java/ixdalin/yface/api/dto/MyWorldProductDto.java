/*
 * Collects placed items as snapshots of their idx and x and y coordinates, in a list that starts
 * empty and can be added to.
 */
package ixdalin.yface.api.dto;

import java.util.ArrayList;
import java.util.List;

import ixdalin.yface.database.model.MyWorldProduct;

public class MyWorldProductDto {

    public List<MyWorldProductForSave>    products;

    /**
     * Copies three ints from a MyWorldProduct and leaves out its product reference, so later
     * changes to the source do not show here.
     */
    public static class MyWorldProductForSave {
        int idx;
        int coordinateX;
        int coordinateY;

        public MyWorldProductForSave(MyWorldProduct myWorldProduct) {
            this.idx = myWorldProduct.idx;
            this.coordinateX = myWorldProduct.coordinateX;
            this.coordinateY = myWorldProduct.coordinateY;
        }

    }

    public MyWorldProductDto() {
        products = new ArrayList<>();
    }

}

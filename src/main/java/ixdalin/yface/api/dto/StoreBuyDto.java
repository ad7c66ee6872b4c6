/*
 * Wraps a single integer, pIdx, exactly as passed in.
 */
package ixdalin.yface.api.dto;

public class StoreBuyDto {

    public int pIdx;

    public StoreBuyDto(int pIdx) {
        this.pIdx = pIdx;
    }

}

/*
 * Wraps a single integer, fIdx, exactly as passed to the constructor.
 */
package ixdalin.yface.api.dto;

public class SnsDeleteDto {

    public int fIdx;

    public SnsDeleteDto(int fIdx) {
        this.fIdx = fIdx;
    }

}

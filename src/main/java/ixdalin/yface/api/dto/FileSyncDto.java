/*
 * Bundles a long value t with a list of integers, stored as given.
 */
package ixdalin.yface.api.dto;

import java.util.List;

public class FileSyncDto {

    public long t;
    public List<Integer> files;

    public FileSyncDto(long t, List<Integer> files) {
        this.t = t;
        this.files = files;
    }

}

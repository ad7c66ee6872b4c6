/*
 * Holds a single type string, which every new instance sets to DAILY.
 */
package ixdalin.yface.api.dto;

public class AccumulatedPointDto {

    public String type;

    public AccumulatedPointDto() {
        this.type = "DAILY";
    }

}

/*
 * Carries one version string, v, which the constructor always sets to 2.5.
 */
package ixdalin.yface.api.dto;

public class AppVersionDto {

    public String v;

    public AppVersionDto() {
        this.v = "2.5";
    }

}

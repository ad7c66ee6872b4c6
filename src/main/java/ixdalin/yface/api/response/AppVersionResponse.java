/*
 * Holds two flags, one for whether an update is needed and one for whether it is forced.
 */
package ixdalin.yface.api.response;

public class AppVersionResponse {

    public boolean isUpdateNeeded;
    public boolean isForceUpdate;

}

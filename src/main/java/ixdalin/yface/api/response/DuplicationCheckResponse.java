/*
 * Holds a validity flag and a message string from a duplication check.
 */
package ixdalin.yface.api.response;

public class DuplicationCheckResponse {

    public boolean isValid;
    public String message;

}

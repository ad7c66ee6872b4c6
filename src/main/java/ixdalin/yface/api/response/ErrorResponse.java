/*
 * Holds a single message string describing an error.
 */
package ixdalin.yface.api.response;

public class ErrorResponse {

    public String message;

}

/*
 * Holds id and password strings, both null until assigned.
 */
package ixdalin.yface.api.response;

public class FindAccountResponse {

    public String id;
    public String password;

}

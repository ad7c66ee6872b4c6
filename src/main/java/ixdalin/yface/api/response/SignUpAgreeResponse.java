/*
 * Holds two image entries, each with a ko string and an en string.
 */
package ixdalin.yface.api.response;

public class SignUpAgreeResponse {

    public AgreeImageResponse ycog;
    public AgreeImageResponse yface;

    public static class AgreeImageResponse {
        public String ko;
        public String en;
    }

}

/*
 * Lists editable account fields, and the constructor sets every one of them to null, so each field
 * stays unset until a caller assigns it.
 */
package ixdalin.yface.api.dto;

public class EditUserDto {

    public String email;
    public String password;
    public String nickname;
    public String guardianRelation;
    public String guardianPassword;
    /**
     * Boxed Boolean rather than boolean, so this flag can also stay null.
     */
    public Boolean isPraiseStarted;

    public EditUserDto() {
        this.email              = null;
        this.password           = null;
        this.nickname           = null;
        this.guardianRelation   = null;
        this.guardianPassword   = null;
        this.isPraiseStarted    = null;
    }

}

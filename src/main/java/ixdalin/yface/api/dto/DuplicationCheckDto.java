/*
 * Pairs an id and a nickname, both stored exactly as passed in.
 */
package ixdalin.yface.api.dto;

public class DuplicationCheckDto {

    public String id;
    public String nickname;

    public DuplicationCheckDto(String id, String nickname) {
        this.id = id;
        this.nickname = nickname;
    }

}

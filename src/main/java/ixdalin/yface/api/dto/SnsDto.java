/*
 * Holds uIdx; the no-argument constructor takes it from the current User instance's idx.
 */
package ixdalin.yface.api.dto;

import ixdalin.yface.database.model.User;

public class SnsDto {

    public int uIdx;

    public SnsDto() {
        this(User.getInstance().idx);
    }

    public SnsDto(int uIdx) {
        this.uIdx = uIdx;
    }

}

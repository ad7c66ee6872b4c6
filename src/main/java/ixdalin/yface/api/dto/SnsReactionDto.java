/*
 * Pairs an integer fIdx with the reaction's raw value, stored in the action field.
 */
package ixdalin.yface.api.dto;

import ixdalin.yface.main.activity.SnsActivity;

public class SnsReactionDto {

    public int fIdx;
    public String action;

    public SnsReactionDto(int fIdx, SnsActivity.SnsReaction reaction) {
        this.fIdx = fIdx;
        this.action = reaction.getRawValue();
    }

}

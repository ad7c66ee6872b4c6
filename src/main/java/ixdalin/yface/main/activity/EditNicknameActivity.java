/*
 * Gives EditUserActivity the nickname layout and field. The field starts from the signed-in user's
 * nickname, input is checked with Validator.isValidNickname, and the value is sent in
 * EditUserDto.nickname.
 */
package ixdalin.yface.main.activity;

import ixdalin.yface.R;
import ixdalin.yface.api.dto.EditUserDto;
import ixdalin.yface.database.model.User;
import ixdalin.yface.util.Validator;

/**
 * Changes the user's nickname.
 */
public class EditNicknameActivity extends EditUserActivity {

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_edit_nickname;
    }

    @Override
    protected int getValueViewResId() {
        return R.id.nickname_text;
    }

    @Override
    protected String getCurrentValue() {
        return User.getInstance().nickname;
    }

    @Override
    protected boolean isValid(String value) {
        // A value that fails the check shows the sign-up invalid nickname message and is not sent.
        return Validator.isValidNickname(value);
    }

    @Override
    protected int getInvalidErrorResId() {
        return R.string.sign_up_invalid_nickname_error;
    }

    @Override
    protected void setValue(EditUserDto editUserDto, String value) {
        editUserDto.nickname = value;
    }
}

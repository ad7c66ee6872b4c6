/*
 * Gives EditUserActivity the password layout and field. Input is checked with
 * Validator.isValidPassword and sent in EditUserDto.password. After the server accepts it, the new
 * password is copied into the signed-in user.
 */
package ixdalin.yface.main.activity;

import ixdalin.yface.R;
import ixdalin.yface.api.dto.EditUserDto;
import ixdalin.yface.database.model.User;
import ixdalin.yface.util.Validator;

/**
 * Changes the user's password.
 */
public class EditPasswordActivity extends EditUserActivity {

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_edit_password;
    }

    @Override
    protected int getValueViewResId() {
        return R.id.password_text;
    }

    @Override
    protected String getCurrentValue() {
        // The field always starts blank, so the current password is never shown in it.
        return null;
    }

    @Override
    protected boolean isValid(String value) {
        return Validator.isValidPassword(value);
    }

    @Override
    protected int getInvalidErrorResId() {
        return R.string.sign_up_invalid_password_error;
    }

    @Override
    protected void setValue(EditUserDto editUserDto, String value) {
        editUserDto.password = value;
    }

    /**
     * setFromUser leaves the password alone; the saved one is kept in step so auto sign-in keeps
     * working.
     */
    @Override
    protected void onSaved(String value) {
        User.getInstance().password = value;
        if (User.isUsingAutoSignIn()) {
            // Stored only when auto sign-in is on, so a user without it never has the password
            // saved by this screen.
            User.savePassword(value);
        }
    }
}

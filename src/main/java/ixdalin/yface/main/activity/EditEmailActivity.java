/*
 * Gives EditUserActivity the e-mail layout and field. The field starts from the signed-in user's
 * e-mail, input is checked with Validator.isValidEmail, and the value is sent in
 * EditUserDto.email.
 */
package ixdalin.yface.main.activity;

import ixdalin.yface.R;
import ixdalin.yface.api.dto.EditUserDto;
import ixdalin.yface.database.model.User;
import ixdalin.yface.util.Validator;

/**
 * Changes the user's e-mail address.
 */
public class EditEmailActivity extends EditUserActivity {

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_edit_email;
    }

    @Override
    protected int getValueViewResId() {
        return R.id.email_text;
    }

    @Override
    protected String getCurrentValue() {
        return User.getInstance().email;
    }

    @Override
    protected boolean isValid(String value) {
        // A value that fails the check shows the sign-up invalid e-mail message and is not sent.
        return Validator.isValidEmail(value);
    }

    @Override
    protected int getInvalidErrorResId() {
        return R.string.sign_up_invalid_email_error;
    }

    @Override
    protected void setValue(EditUserDto editUserDto, String value) {
        editUserDto.email = value;
    }
}

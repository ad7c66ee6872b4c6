/*
 * Shows a rules reminder whose ok button plays a click sound and moves to SignInActivity.
 */
package ixdalin.yface.signin.activity;

import android.os.Bundle;
import android.view.View;

import ixdalin.yface.R;
import ixdalin.yface.main.activity.BaseActivity;
import ixdalin.yface.util.SoundEffects;

public class RuleRemindActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rule_remind);

        View okButton = findViewById(R.id.ok_button);
        // LogoActivity sends every flavor except YFACE here after permissions are granted, so this
        // tap leads to sign-in.
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SoundEffects.getInstance().play(SoundEffects.Type.BUTTON_CLICK);
                moveTo(SignInActivity.class);
            }
        });
    }
}

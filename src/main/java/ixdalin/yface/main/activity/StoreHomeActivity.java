/*
 * Menu screen that opens either the store or the bankbook screen for a result, playing a click
 * sound on each button. When either child returns SHOULD_FINISH_RESULT_CODE, this screen finishes
 * as well, so a home request raised inside the store closes the store screens together.
 */
package ixdalin.yface.main.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import ixdalin.yface.R;
import ixdalin.yface.util.SoundEffects;

public class StoreHomeActivity extends BaseActivity {
    /**
     * Holds the same value as StoreActivity's code; the result check below compares against this
     * constant, so the two must stay equal.
     */
    public static final int SHOULD_FINISH_RESULT_CODE = 100;
    /**
     * Request codes that tell onActivityResult which child screen returned.
     */
    private static final int STORE_ACTIVITY_REQUEST_CODE = 1;
    private static final int BANKBOOK_ACTIVITY_REQUEST_CODE = 2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_store_home);

        findViewById(R.id.back_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SoundEffects.getInstance().play(SoundEffects.Type.BUTTON_CLICK);
                finish();
            }
        });

        findViewById(R.id.store_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SoundEffects.getInstance().play(SoundEffects.Type.BUTTON_CLICK);
                Intent intent = new Intent(StoreHomeActivity.this, StoreActivity.class);
                startActivityForResult(intent, STORE_ACTIVITY_REQUEST_CODE);
            }
        });

        findViewById(R.id.bankbook_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SoundEffects.getInstance().play(SoundEffects.Type.BUTTON_CLICK);
                Intent intent = new Intent(StoreHomeActivity.this, BankbookActivity.class);
                startActivityForResult(intent, BANKBOOK_ACTIVITY_REQUEST_CODE);
            }
        });
    }

    @Override
    protected boolean shouldUseBackKey() {
        return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Both children are treated alike: a finish request from either closes this screen, though
        // it sets no result of its own for its caller.
        if((requestCode == STORE_ACTIVITY_REQUEST_CODE && resultCode == SHOULD_FINISH_RESULT_CODE)
                || (requestCode == BANKBOOK_ACTIVITY_REQUEST_CODE && resultCode == SHOULD_FINISH_RESULT_CODE)) {
            finish();
        } else super.onActivityResult(requestCode, resultCode, data);
    }
}

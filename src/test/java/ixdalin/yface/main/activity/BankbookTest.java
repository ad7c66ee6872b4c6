/*
 * Checks the bankbook after one purchase. A new user buys one dino item in the store, and the app
 * is started again to reach the bankbook from the store home. The single line must show day 1,
 * nothing gained, 800 used and a total of 500, which is 1300 less 800.
 */
package ixdalin.yface.main.activity;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import ixdalin.yface.Host;
import ixdalin.yface.R;
import ixdalin.yface.server.Account;

@RunWith(RobolectricTestRunner.class)
public class BankbookTest {
    private final Host host = new Host(System.out);

    @Test
    public void listsTheDaysPointsGainedUsedAndTheTotal() {
        // The 1300 here is the balance the total of 500 below is worked from.
        Account account = StoreFlow.newUser(1300, 0);
        StoreActivity store = StoreFlow.openStore(host, host.startToHome(account.id, StoreFlow.PASSWORD, R.id.dinosaur_button));
        StoreFlow.buy(host, StoreFlow.itemButton(store, "dino", 1, 1));
        // Reaching MyWorldActivity confirms that the purchase went through before the app is
        // restarted.
        host.runUntil(MyWorldActivity.class, 10_000);

        // The app is opened again, and the bankbook from the store home.
        Activity home = host.startToHome(account.id, StoreFlow.PASSWORD, R.id.dinosaur_button);
        Host.tap(home, R.id.store_button);
        Host.tap(host.runUntil(StoreHomeActivity.class, 10_000), R.id.bankbook_button);
        Activity bankbook = host.runUntil(BankbookActivity.class, 10_000);
        // Settling lets the recycler bind and lay out its rows before its children are counted.
        host.settle();

        assertEquals(View.GONE, bankbook.findViewById(R.id.empty_text).getVisibility());
        RecyclerView lines = bankbook.findViewById(R.id.bankbook_recycler_view);
        // With a single day of activity there is one line, so the empty text is gone.
        assertEquals(1, lines.getChildCount());
        ViewGroup line = (ViewGroup) lines.getChildAt(0);
        assertEquals("1일째", text(line, R.id.days_text));
        // The day shows +0 because buying spends points and gains none.
        assertEquals("+0", text(line, R.id.obtain_point_text));
        assertEquals("-800", text(line, R.id.use_point_text));
        assertEquals("500", text(line, R.id.total_point_text));
    }

    private static String text(View line, int id) {
        return ((TextView) line.findViewById(id)).getText().toString();
    }
}

/*
 * Store tests that run the app against the stub server: each makes a user with set points or
 * stars, signs in to the dinosaur theme home and opens the store through StoreFlow. The tests then
 * check a purchase, the page lock by title, and a purchase refused because another device made it
 * first. Each product's state is read from the drawable name on its item button.
 */
package ixdalin.yface.main.activity;

import static ixdalin.yface.main.activity.StoreFlow.buy;
import static ixdalin.yface.main.activity.StoreFlow.callFromOtherDevice;
import static ixdalin.yface.main.activity.StoreFlow.dialogMessage;
import static ixdalin.yface.main.activity.StoreFlow.drawableName;
import static ixdalin.yface.main.activity.StoreFlow.itemButton;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import ixdalin.yface.Host;
import ixdalin.yface.R;
import ixdalin.yface.server.Account;
import ixdalin.yface.util.Theme;
import ixdalin.yface.util.UserTitle;

@RunWith(RobolectricTestRunner.class)
public class StoreTest {
    private final Host host = new Host(System.out);

    @Test
    public void buyingLowersThePointsMarksTheProductSoldAndOpensMyWorldWithIt() {
        Account account = StoreFlow.newUser(1300, 0);
        Activity home = host.startToHome(account.id, StoreFlow.PASSWORD, R.id.dinosaur_button);
        StoreActivity store = StoreFlow.openStore(host, home);
        // With 1300 points the first product shows plain and can be bought, while the third
        // carries the disabled suffix.
        assertEquals("dino_shop_1_1", drawableName(itemButton(store, "dino", 1, 1).getDrawable()));
        assertEquals("dino_shop_1_3_disabled", drawableName(itemButton(store, "dino", 1, 3).getDrawable()));

        // Product 2 costs 1200 here, because 1300 - 1200 leaves the 100 checked below.
        buy(host, itemButton(store, "dino", 1, 2));
        Activity myWorld = host.runUntil(MyWorldActivity.class, 10_000);

        // The server's balance, the store's label and the home screen's label must all agree, so
        // the home screen behind the store is updated as well.
        assertEquals(100, account.userPoints);
        assertEquals("100", text(store, R.id.point_text));
        assertEquals("포인트 100", text(home, R.id.point_count_text));
        assertEquals("dino_shop_1_2_sold", drawableName(itemButton(store, "dino", 1, 2).getDrawable()));
        // Product 1 costs 800 (in the last test 2000 falls to 1200), so with only 100 points left
        // it turns disabled.
        assertEquals("dino_shop_1_1_disabled", drawableName(itemButton(store, "dino", 1, 1).getDrawable()));
        assertTrue(StoreFlow.shownMessages().contains("샀어요! 남은 포인트는 100점이에요. 공룡에서 확인해 보세요."));
        Intent intent = myWorld.getIntent();
        assertSame(Theme.DINOSAUR, intent.getSerializableExtra("selected_theme"));
        // The intent carries the theme and id 2, the product just bought.
        assertEquals(2, intent.getIntExtra("new_product_id_from_store", 0));
    }

    @Test
    public void theNextPageOpensOnlyForATitleAboveIt() {
        // Zero points with exactly the veteran minimum of stars: title enough for page 2, but no
        // points for anything on it.
        Account account = StoreFlow.newUser(0, UserTitle.VETERAN.getMinStarCount());
        StoreActivity store = StoreFlow.openStore(host, host.startToHome(account.id, StoreFlow.PASSWORD, R.id.dinosaur_button));

        Host.tap(store, R.id.next_button);
        host.settle();
        assertEquals("[" + UserTitle.VETERAN.getName() + "]", text(store, R.id.store_level_text));
        assertEquals("dino_shop_2_1_disabled", drawableName(itemButton(store, "dino", 2, 1).getDrawable()));

        // A second next asks for page 3, which needs the professional title, so the error names
        // the needed and current titles and the level label does not change.
        Host.tap(store, R.id.next_button);
        host.settle();
        assertEquals(store.getString(R.string.store_next_unavailable_error_format,
                UserTitle.PROFESSIONAL.getName(), UserTitle.VETERAN.getName()), dialogMessage());
        assertEquals("[" + UserTitle.VETERAN.getName() + "]", text(store, R.id.store_level_text));

        // A drag across the pages does not pass the lock either.
        StoreFlow.tapInDialog(R.id.single_button);
        ViewPager pager = store.findViewById(R.id.store_pager);
        // The pager settles on its page as it draws, as a device's screen does.
        pager.computeScroll();
        // The drag comes after the dialog is closed, so it reaches the pager and not the dialog.
        swipeLeft(pager);
        host.settle();
        // getCurrentItem is zero-based, so 1 means the drag left the pager on page 2.
        assertEquals(1, pager.getCurrentItem());
    }

    /**
     * Synthesises one left drag across the middle of the view: down at 90% of the width, ten moves
     * of 8% each, 10 ms apart, ending at 10%, then up at 110 ms, all sharing one down time so they
     * form a single gesture.
     */
    private static void swipeLeft(View view) {
        long start = SystemClock.uptimeMillis();
        float y = view.getHeight() / 2f;
        float x = view.getWidth() * 0.9f;
        view.dispatchTouchEvent(MotionEvent.obtain(start, start, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int step = 1; step <= 10; step++) {
            x -= view.getWidth() * 0.08f;
            view.dispatchTouchEvent(MotionEvent.obtain(start, start + step * 10, MotionEvent.ACTION_MOVE, x, y, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(start, start + 110, MotionEvent.ACTION_UP, x, y, 0));
    }

    @Test
    public void theServerRefusesAPurchaseAlreadyMadeOnAnotherDevice() {
        Account account = StoreFlow.newUser(2000, 0);
        StoreActivity store = StoreFlow.openStore(host, host.startToHome(account.id, StoreFlow.PASSWORD, R.id.dinosaur_button));
        // Meanwhile the user buys the first product on another device, which leaves 1200 points.
        assertEquals("", callFromOtherDevice(account, "store/products/order", "{\"pIdx\":1}"));

        buy(host, itemButton(store, "dino", 1, 1));
        host.settle();
        // The server refuses the second order, so its balance stays at 1200 while the screen,
        // which is not refreshed, still shows 2000 and product 1 unsold, and the store stays the
        // current screen.
        assertEquals("이미 산 물건이에요.", dialogMessage());
        assertEquals(1200, account.userPoints);
        assertEquals("2000", text(store, R.id.point_text));
        assertEquals("dino_shop_1_1", drawableName(itemButton(store, "dino", 1, 1).getDrawable()));
        assertSame(store, host.current());
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}

/*
 * Drives the app, under Robolectric, from the store into My World against the stub server, then
 * checks what the server kept. A product is first ordered and placed from another device, so My
 * World must show it where it was saved. The app then buys a new item, drags both stickers and
 * saves. The saved coordinates are read back through the server. Last, the home button must close
 * My World and the store under it.
 */
package ixdalin.yface.main.activity;

import static ixdalin.yface.main.activity.StoreFlow.callFromOtherDevice;
import static ixdalin.yface.main.activity.StoreFlow.drawableName;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import ixdalin.yface.Host;
import ixdalin.yface.R;
import ixdalin.yface.database.model.MyWorldProduct;
import ixdalin.yface.main.view.sticker.StickerView;
import ixdalin.yface.server.Account;
import ixdalin.yface.util.Theme;

@RunWith(RobolectricTestRunner.class)
public class MyWorldTest {
    /**
     * Drives the activities for this test; startToHome, runUntil and settle all go through it.
     */
    private final Host host = new Host(System.out);

    @Test
    public void boughtProductsStandAtTheirPlacesAndMovedOnesAreSaved() {
        Account account = StoreFlow.newUser(2000, 0);
        // Product 27 was bought and placed at (10, 20) on another device.
        callFromOtherDevice(account, "store/products/order", "{\"pIdx\":27}");
        // Places product 27 on the server before the app opens, so My World must load it at (10,
        // 20) and not at the middle.
        callFromOtherDevice(account, "me/products/save", "{\"products\":[{\"idx\":27,\"coordinateX\":10,\"coordinateY\":20}]}");
        StoreActivity store = StoreFlow.openStore(host, host.startToHome(account.id, StoreFlow.PASSWORD, R.id.princess_button));

        StoreFlow.buy(host, StoreFlow.itemButton(store, "princess", 1, 1));
        Activity myWorld = host.runUntil(MyWorldActivity.class, 10_000);
        host.settle();
        assertEquals("princess_myworld_1_bg", drawableName(((ImageView) myWorld.findViewById(R.id.my_world_background_image)).getDrawable()));
        ImageView character = myWorld.findViewById(R.id.character_image);
        assertEquals(View.VISIBLE, character.getVisibility());
        assertEquals("princess_myworld_1_character", drawableName(character.getDrawable()));

        // Product 27 by a point it covers only where it was placed, the new product 26 from the middle.
        StickerView stickerView = myWorld.findViewById(R.id.sticker_view);
        // The drags below treat this width as the sticker's size in both directions.
        int size = myWorld.getDrawable(R.drawable.princess_myworld_1_2).getIntrinsicWidth();
        // The drag starts at (10 + size - 5, 20 + size - 5), inside the sticker only if it stands
        // at (10, 20). It moves by (30, 40), so the saved position becomes (40, 60).
        drag(stickerView, 10 + size - 5, 20 + size - 5, 30, 40);
        // A new sticker is expected to be centred. For a 500 px wide view and a 100 px sticker,
        // middleX is 200 and the touch lands at 250; a move of -20 saves 180.
        int middleX = (stickerView.getWidth() - size) / 2;
        int middleY = (stickerView.getHeight() - size) / 2;
        drag(stickerView, middleX + size / 2, middleY + size / 2, -20, 10);
        Host.tap(myWorld, R.id.save_button);
        host.settle();
        assertEquals("마이 월드를 저장했어요.", StoreFlow.dialogMessage());

        // Keyed by idx, so the order of the server's answer does not matter.
        Map<Integer, MyWorldProduct> saved = new HashMap<>();
        for (MyWorldProduct product : new Gson().fromJson(callFromOtherDevice(account, "me/products",
                "{\"theme\":" + Theme.PRINCESS.getRawValue() + "}"), MyWorldProduct[].class))
            saved.put(product.idx, product);
        assertEquals(2, saved.size());
        assertEquals(40, saved.get(27).coordinateX);
        assertEquals(60, saved.get(27).coordinateY);
        assertEquals(middleX - 20, saved.get(26).coordinateX);
        assertEquals(middleY + 10, saved.get(26).coordinateY);

        // Home closes My World and the store under it with the home code.
        Host.tap(myWorld, R.id.home_button);
        assertTrue(myWorld.isFinishing());
        // Robolectric does not hand a finished activity's result back by itself, so My World's
        // result code is given to the store here.
        shadowOf(store).receiveResult(myWorld.getIntent(), shadowOf(myWorld).getResultCode(), null);
        assertTrue(store.isFinishing());
        assertEquals(100, shadowOf(store).getResultCode());
    }

    /**
     * All three events share downTime and are 50 ms apart, so the view sees one gesture. The
     * coordinates are in the view's own space.
     */
    private static void drag(View view, float x, float y, float dx, float dy) {
        long downTime = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(downTime, downTime, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(downTime, downTime + 50, MotionEvent.ACTION_MOVE, x + dx, y + dy, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(downTime, downTime + 100, MotionEvent.ACTION_UP, x + dx, y + dy, 0));
    }
}

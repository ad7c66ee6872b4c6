/*
 * Loads the theme's placed products from the server, joins each to its local Product record
 * through Realm, and shows them as stickers in a StickerView; saving sends every entry back.
 * myWorldProducts is shared state: the fetch replaces it, addStickers reads and edits it, and the
 * stickers write their positions into the same objects, so a save after dragging sends the new
 * places. Stickers are built only after the view has been laid out, and the Realm instance opened
 * in onCreate stays open until onDestroy because addStickers queries it.
 */
package ixdalin.yface.main.activity;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import io.realm.Realm;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import ixdalin.yface.R;
import ixdalin.yface.YFaceApp;
import ixdalin.yface.api.ApiManager;
import ixdalin.yface.api.dto.MyWorldProductDto;
import ixdalin.yface.api.dto.ProductDto;
import ixdalin.yface.database.model.MyWorldProduct;
import ixdalin.yface.database.model.Product;
import ixdalin.yface.database.model.User;
import ixdalin.yface.main.view.CloudDialog;
import ixdalin.yface.main.view.LoadingDialog;
import ixdalin.yface.main.view.sticker.Sticker;
import ixdalin.yface.main.view.sticker.StickerView;
import ixdalin.yface.util.SoundEffects;
import ixdalin.yface.util.Theme;
import ixdalin.yface.util.YFaceLog;

/**
 * The user's My World for one theme: every product bought in that theme stands as a draggable
 * sticker over the theme's background for the user's level, and the places can be saved. The
 * product the store has just sold is put in the middle, on top of the others.
 */
public class MyWorldActivity extends BaseActivity {

    /**
     * Extras read by onCreate: the Theme as a Serializable and the bought product's idx as an int.
     */
    public static final String SELECTED_THEME_KEY = "selected_theme";
    public static final String NEW_PRODUCT_ID_FROM_STORE_KEY = "new_product_id_from_store";
    /**
     * Given by the home button; its value, 100, equals MainActivity.SHOULD_STAY_HOME_RESULT_CODE.
     */
    public static final int SHOULD_FINISH_RESULT_CODE = 100;

    /**
     * Opened in onCreate and closed in onDestroy; addStickers looks up Product rows through it.
     */
    private Realm realm;

    private Theme theme;
    /**
     * Product idx of the product just bought, or 0 when there is none (product ids start at 1).
     */
    private int newProductId;

    private StickerView stickerView;

    /**
     * The placed products; the stickers write their moves into these objects.
     */
    private List<MyWorldProduct> myWorldProducts = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_world);

        realm = Realm.getDefaultInstance();

        // The theme must be present, since the background, the character and the fetch request all
        // use it.
        theme = (Theme) getIntent().getSerializableExtra(SELECTED_THEME_KEY);
        // Defaults to 0 when no product came from the store, so no entry matches and nothing is
        // centred.
        newProductId = getIntent().getIntExtra(NEW_PRODUCT_ID_FROM_STORE_KEY, 0);

        // Back only closes the screen; home closes it with SHOULD_FINISH_RESULT_CODE set.
        finishOnClick(R.id.back_button);
        finishOnClick(R.id.home_button, SHOULD_FINISH_RESULT_CODE);

        findViewById(R.id.save_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SoundEffects.getInstance().play(SoundEffects.Type.BUTTON_CLICK);
                trySaveMyWorldProducts();
            }
        });

        // Title raw values run 1..5 and My World levels 0..4.
        int level = User.getInstance().getUserTitle().getRawValue() - 1;
        // For example, a title raw value of 3 shows the level 2 background.
        ImageView backgroundView = (ImageView) findViewById(R.id.my_world_background_image);
        backgroundView.setImageResource(theme.getMyWorldBackgroundResId(level));

        ImageView characterView = (ImageView) findViewById(R.id.character_image);
        // Only the princess theme has a character; other themes set GONE so the view takes no
        // space.
        if (theme == Theme.PRINCESS) {
            characterView.setImageResource(theme.getMyWorldPrincessCharacterResId(level));
            characterView.setVisibility(View.VISIBLE);
        } else {
            characterView.setVisibility(View.GONE);
        }

        stickerView = (StickerView) findViewById(R.id.sticker_view);

        // The stickers appear only after this request succeeds.
        tryFetchMyWorldProducts();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        realm.close();
    }

    @Override
    protected boolean shouldUseBackKey() {
        return true;
    }

    private void tryFetchMyWorldProducts() {
        final LoadingDialog loadingDialog = LoadingDialog.show(this);

        ApiManager.getMyWorldService().fetchMyWorldProducts(new ProductDto(theme)).enqueue(new Callback<List<MyWorldProduct>>() {
            @Override
            public void onResponse(Call<List<MyWorldProduct>> call, Response<List<MyWorldProduct>> response) {
                YFaceApp.dismissLoadingDialogSafely(loadingDialog);
                if (response.isSuccessful()) {
                    // Replaces the empty starting list; the save button sends whatever this list
                    // holds.
                    myWorldProducts = response.body();
                    // Laid out first, so the new product can be centred in the view's real size.
                    stickerView.post(new Runnable() {
                        @Override
                        public void run() {
                            addStickers();
                        }
                    });
                } else {
                    showErrorResponseDialog(response, true, MyWorldActivity.class);
                }
            }

            @Override
            public void onFailure(Call<List<MyWorldProduct>> call, Throwable t) {
                YFaceApp.dismissLoadingDialogSafely(loadingDialog);
                YFaceLog.e(MyWorldActivity.class, t);
                showNetworkErrorDialog(true);
            }
        });
    }

    /**
     * Each entry's idx is a product idx; its artwork comes from the local Product. Stickers are
     * added in z-index order, the new product last so it is drawn on top.
     */
    private void addStickers() {
        MyWorldProduct newProduct = null;
        for (MyWorldProduct myWorldProduct : myWorldProducts) {
            // Attaches the local Product with the same idx; the sort and the centring below read
            // from it.
            myWorldProduct.product = realm.where(Product.class).equalTo("idx", myWorldProduct.idx).findFirst();
            // If several entries carry newProductId, the last one becomes the new product.
            if (myWorldProduct.idx == newProductId) {
                newProduct = myWorldProduct;
            }
        }

        // A copy is sorted, so myWorldProducts keeps the server order used when saving.
        List<MyWorldProduct> orderedProducts = new ArrayList<>(myWorldProducts);
        Collections.sort(orderedProducts, new Comparator<MyWorldProduct>() {
            @Override
            public int compare(MyWorldProduct a, MyWorldProduct b) {
                // Ascending z-index: lower values are added first and so end up under higher ones.
                return Integer.compare(a.product.getMyWorldZIndex(), b.product.getMyWorldZIndex());
            }
        });

        if (newProduct != null) {
            // Taken out of its sorted place and put at the end, so it is added last.
            orderedProducts.remove(newProduct);
            orderedProducts.add(newProduct);

            Drawable drawable = YFaceApp.getDrawableFromResId(newProduct.product.getMyWorldItemResId());
            // Centres by the drawable's intrinsic size, overwriting the entry's coordinates; a
            // 1000 by 600 view and a 200 by 100 item give (400, 250).
            newProduct.coordinateX = (stickerView.getWidth() - drawable.getIntrinsicWidth()) / 2;
            newProduct.coordinateY = (stickerView.getHeight() - drawable.getIntrinsicHeight()) / 2;
        }

        // Cleared first so the view holds exactly the stickers of this list.
        stickerView.removeAllStickers();
        for (MyWorldProduct myWorldProduct : orderedProducts) {
            // Each sticker wraps the entry object itself, which is how drags reach the saved
            // coordinates.
            stickerView.addSticker(new Sticker(myWorldProduct));
        }
    }

    private void trySaveMyWorldProducts() {
        final LoadingDialog loadingDialog = LoadingDialog.show(this);

        // Every entry is sent in list order, carrying the coordinates the stickers have written
        // into it.
        MyWorldProductDto myWorldProductDto = new MyWorldProductDto();
        for (MyWorldProduct myWorldProduct : myWorldProducts) {
            myWorldProductDto.products.add(new MyWorldProductDto.MyWorldProductForSave(myWorldProduct));
        }

        ApiManager.getMyWorldService().saveMyWorldProducts(myWorldProductDto).enqueue(new Callback<Void>() {
            @Override
            public void onResponse(Call<Void> call, Response<Void> response) {
                YFaceApp.dismissLoadingDialogSafely(loadingDialog);
                if (response.isSuccessful()) {
                    new CloudDialog(MyWorldActivity.this, getString(R.string.dialog_notice_title),
                            getString(R.string.my_world_saved)).show();
                } else {
                    showErrorResponseDialog(response, false, MyWorldActivity.class);
                }
            }

            @Override
            public void onFailure(Call<Void> call, Throwable t) {
                YFaceApp.dismissLoadingDialogSafely(loadingDialog);
                YFaceLog.e(MyWorldActivity.class, t);
                showNetworkErrorDialog(false);
            }
        });
    }
}

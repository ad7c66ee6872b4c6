/*
 * Runs the point store for the user's theme of the day. It shows the user's points and title,
 * fetches each product's purchase state from the server, and pages through five store pages of
 * five item buttons each. onCreate builds the header, navigation and indicators.
 * tryFetchStoreProducts then fills storeProducts, and only after that installs StorePagerAdapter,
 * which joins Realm Product rows with storeProducts by idx to draw each button as sold,
 * unaffordable or buyable. A confirmed purchase goes to the server, lowers the cached points,
 * redraws every page and then opens MyWorldActivity, while SHOULD_FINISH_RESULT_CODE carries a
 * request to close back up through the callers.
 */
package ixdalin.yface.main.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import io.realm.Realm;
import io.realm.RealmResults;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.util.List;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Converter;
import retrofit2.Response;

import ixdalin.yface.R;
import ixdalin.yface.YFaceApp;
import ixdalin.yface.api.ApiManager;
import ixdalin.yface.api.dto.ProductDto;
import ixdalin.yface.api.dto.StoreBuyDto;
import ixdalin.yface.api.response.ErrorResponse;
import ixdalin.yface.database.model.Product;
import ixdalin.yface.database.model.StoreProduct;
import ixdalin.yface.database.model.User;
import ixdalin.yface.main.view.CloudDialog;
import ixdalin.yface.main.view.LoadingDialog;
import ixdalin.yface.util.BGMUtil;
import ixdalin.yface.util.Events;
import ixdalin.yface.util.SoundEffects;
import ixdalin.yface.util.Theme;
import ixdalin.yface.util.UserTitle;
import ixdalin.yface.util.YFaceLog;

public class StoreActivity extends BaseActivity {
    /**
     * Result code that asks the calling activity to finish as well; the home button sets it, and
     * it is passed on when MyWorldActivity returns it.
     */
    public static final int SHOULD_FINISH_RESULT_CODE = 100;
    /**
     * Number of store pages; it also sizes the indicator array and bounds prev/next navigation,
     * with page index p labelled by the title whose raw value is p + 1.
     */
    private static final int PAGE_COUNT = 5;
    private static final int MY_WORLD_ACTIVITY_REQUEST_CODE = 1;

    /**
     * Default Realm opened in onCreate and closed in onDestroy; the network callbacks test
     * isClosed() to tell whether the activity was destroyed before they touch views.
     */
    private Realm realm;

    private Theme theme;

    private TextView pointView;

    private TextView storeLevelView;

    private View prevButton;

    private View nextButton;

    private ImageView[] pageIndicatorImageViews;

    private ViewPager storePager;

    /**
     * Zero-based page index kept in step with the pager; only the prev and next handlers change
     * it, and each calls updateView after moving.
     */
    private int currentPage = 0;

    /**
     * Server purchase state keyed by product idx; it is null until the fetch succeeds, which is
     * why the pager adapter is installed only then.
     */
    private SparseArray<StoreProduct> storeProducts;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_store);

        realm = Realm.getDefaultInstance();

        storePager = findViewById(R.id.store_pager);
        storePager.setOffscreenPageLimit(0);

        // The theme is read once here and drives backgrounds, colours, indicator images and the
        // Realm product query for the whole life of the activity.
        theme = User.getInstance().getUserTodayTheme();

        findViewById(R.id.store_container).setBackgroundResource(theme.getStoreBackgroundResId());
        findViewById(R.id.back_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SoundEffects.getInstance().play(SoundEffects.Type.BUTTON_CLICK);
                finish();
            }
        });

        pointView = findViewById(R.id.point_text);
        pointView.setText(String.valueOf(User.getInstance().userPoints));

        ImageView userTitleImage = findViewById(R.id.user_title_image);
        userTitleImage.setImageResource(theme.getStoreUserTitleImageResId(User.getInstance().getUserTitle()));

        TextView titleTextView = findViewById(R.id.store_title_text);
        titleTextView.setText(theme.getStoreName());
        titleTextView.setTextColor(YFaceApp.getColorFromResId(theme.getStoreTitleColorResId()));

        storeLevelView = findViewById(R.id.store_level_text);
        storeLevelView.setTextColor(YFaceApp.getColorFromResId(theme.getStoreLevelColorResId()));

        findViewById(R.id.home_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SoundEffects.getInstance().play(SoundEffects.Type.BUTTON_CLICK);
                // Tells the caller to close too, so the home button can unwind the store screens
                // in one step.
                setResult(SHOULD_FINISH_RESULT_CODE);
                finish();
            }
        });

        prevButton = findViewById(R.id.prev_button);
        prevButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SoundEffects.getInstance().play(SoundEffects.Type.BUTTON_CLICK);
                // On the first page the tap only plays the sound, since the button is hidden there
                // anyway by updateView.
                if(currentPage > 0) {
                    storePager.setCurrentItem(--currentPage, true);
                    updateView();
                }
            }
        });
        nextButton = findViewById(R.id.next_button);
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SoundEffects.getInstance().play(SoundEffects.Type.BUTTON_CLICK);
                if(currentPage < PAGE_COUNT - 1) {
                    UserTitle userTitle = User.getInstance().getUserTitle();
                    // The next page opens only when the user's title is above it
                    if(userTitle.getRawValue() <= currentPage + 1) {
                        // Worked case: on page 0 with title raw value 1, the check 1 <= 1 blocks
                        // the move and the dialog names title 2 as required; with raw value 2 the
                        // check fails and the pager moves to page 1, so title r reaches pages 0
                        // through r - 1.
                        UserTitle nextTitle = UserTitle.fromRawValue(userTitle.getRawValue() + 1);
                        new CloudDialog(StoreActivity.this, getString(R.string.dialog_notice_title),
                                getString(R.string.store_next_unavailable_error_format, nextTitle.getName(), userTitle.getName()))
                                .show(SoundEffects.Type.ANSWER_CANCEL_AND_STORE_ERROR);
                        return;
                    }
                    // Pre-increment keeps currentPage equal to the item index just handed to the
                    // pager.
                    storePager.setCurrentItem(++currentPage, true);
                    updateView();
                }
            }
        });

        pageIndicatorImageViews = new ImageView[PAGE_COUNT];
        pageIndicatorImageViews[0] = (ImageView) findViewById(R.id.page_indicator_1_image);
        pageIndicatorImageViews[1] = (ImageView) findViewById(R.id.page_indicator_2_image);
        pageIndicatorImageViews[2] = (ImageView) findViewById(R.id.page_indicator_3_image);
        pageIndicatorImageViews[3] = (ImageView) findViewById(R.id.page_indicator_4_image);
        pageIndicatorImageViews[4] = (ImageView) findViewById(R.id.page_indicator_5_image);

        // First call draws the state for page 0: prev hidden, next shown, first indicator
        // selected.
        updateView();

        BGMUtil.getInstance().play(BGMUtil.Type.STORE);

        // Pages stay empty until this fetch succeeds and installs the adapter.
        tryFetchStoreProducts();
    }

    @Override
    protected void onDestroy() {
        // Switches the music back to the main track before teardown; the Realm is closed after
        // super.onDestroy, and pending callbacks check it to stop their view work.
        BGMUtil.getInstance().play(BGMUtil.Type.MAIN);
        super.onDestroy();
        realm.close();
    }

    @Override
    protected boolean shouldUseBackKey() {
        return true;
    }

    /**
     * Refreshes the header for currentPage. Prev is hidden on the first page and next on the last.
     * The level label shows, in brackets, the title name for page currentPage + 1, and only the
     * indicator at currentPage gets the selected image.
     */
    private void updateView() {
        prevButton.setVisibility(currentPage > 0 ? View.VISIBLE : View.GONE);
        nextButton.setVisibility(currentPage < PAGE_COUNT - 1 ? View.VISIBLE : View.GONE);
        storeLevelView.setText("[" + UserTitle.fromRawValue(currentPage + 1).getName() + "]");

        for(int i = 0; i < pageIndicatorImageViews.length; i++) {
            if(currentPage == i)
                pageIndicatorImageViews[i].setImageResource(theme.getStoreSelectedIndicatorImageResId());
            else
                pageIndicatorImageViews[i].setImageResource(theme.getStoreIndicatorImageResId());
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // MyWorldActivity asked to close the chain, so this store forwards the same code to its
        // own caller and finishes; other results go to the base handling.
        if(requestCode == MY_WORLD_ACTIVITY_REQUEST_CODE && resultCode == SHOULD_FINISH_RESULT_CODE) {
            setResult(SHOULD_FINISH_RESULT_CODE);
            finish();
        } else super.onActivityResult(requestCode, resultCode, data);
    }

    private void tryFetchStoreProducts() {
        // The loading dialog is dismissed first in every callback path, success or failure.
        final LoadingDialog loadingDialog = LoadingDialog.show(StoreActivity.this);

        // Products are requested for the theme of the day, the same theme used to query Realm for
        // the page contents.
        ProductDto dto = new ProductDto(User.getInstance().getUserTodayTheme());

        Call<List<StoreProduct>> call = ApiManager.getStoreService().fetchStoreProducts(dto);
        call.enqueue(new Callback<List<StoreProduct>>() {
            @Override
            public void onResponse(Call<List<StoreProduct>> call, Response<List<StoreProduct>> response) {
                YFaceApp.dismissLoadingDialogSafely(loadingDialog);
                // A destroyed activity has already closed its Realm; returning here avoids
                // building an adapter on dead views.
                if(realm.isClosed())
                    return;

                if(response.isSuccessful()) {
                    // A fresh map replaces any earlier one, and a duplicate idx in the body keeps
                    // the last entry.
                    storeProducts = new SparseArray<>();

                    for(StoreProduct product : response.body())
                        storeProducts.put(product.idx, product);

                    // Setting the adapter only now guarantees storeProducts is filled before any
                    // page is instantiated.
                    storePager.setAdapter(new StorePagerAdapter(StoreActivity.this));
                } else {
                    try {
                        // Non-2xx replies carry an error body that Retrofit's registered converter
                        // turns into ErrorResponse; if reading it throws IOException, the generic
                        // network error dialog is shown instead. Fetch errors pass true to the
                        // dialog helpers, while purchase errors pass false.
                        Converter<ResponseBody, ErrorResponse> errorConverter
                                = ApiManager.RETROFIT.responseBodyConverter(ErrorResponse.class, new Annotation[0]);

                        ErrorResponse errorResponse = errorConverter.convert(response.errorBody());
                        showErrorDialog(errorResponse.message, true);
                    } catch (IOException e) {
                        YFaceLog.e(StoreActivity.class, e);
                        showNetworkErrorDialog(true);
                    }
                }
            }

            @Override
            public void onFailure(Call<List<StoreProduct>> call, Throwable t) {
                YFaceApp.dismissLoadingDialogSafely(loadingDialog);

                YFaceLog.e(StoreActivity.class, t);
                showNetworkErrorDialog(true);
            }
        });
    }

    /**
     * Builds store pages on demand; each page inflates five item buttons and asks updateView to
     * set their image, enabled state and click action.
     */
    private class StorePagerAdapter extends PagerAdapter {
        private Context context;

        StorePagerAdapter(Context context) {
            this.context = context;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Inflated without a parent and then added by hand, because instantiateItem must add
            // the page view to the container itself; destroyItem removes the same view.
            View view = LayoutInflater.from(context).inflate(R.layout.layout_store_page, null);

            ImageButton[] storeItemButtons = new ImageButton[5];
            storeItemButtons[0] = view.findViewById(R.id.store_item_1_button);
            storeItemButtons[1] = view.findViewById(R.id.store_item_2_button);
            storeItemButtons[2] = view.findViewById(R.id.store_item_3_button);
            storeItemButtons[3] = view.findViewById(R.id.store_item_4_button);
            storeItemButtons[4] = view.findViewById(R.id.store_item_5_button);

            updateView(storeItemButtons, position);

            container.addView(view);

            return view;
        }

        /**
         * Draws one page's buttons from the user's current points. Products come from Realm
         * filtered by theme and the one-based storePage, button i takes the i-th result, and its
         * state is looked up in storeProducts by idx. Purchased wins over price, then a price
         * above the points disables the button; with 300 points, a 500-point item is disabled
         * while a 300-point item stays buyable because the test is strictly greater.
         */
        private void updateView(final ImageButton[] storeItemButtons, final int page) {
            int userPoint = User.getInstance().userPoints;

            RealmResults<Product> products = realm.where(Product.class)
                    .equalTo("themeCode", theme.getRawValue()).equalTo("storePage", page + 1).findAll();

            for(int i = 0; i < storeItemButtons.length; i++) {
                final ImageButton button = storeItemButtons[i];
                final Product product = products.get(i);

                if(storeProducts.get(product.getIdx()).isUserPurchased) {
                    button.setImageResource(product.getStoreItemResId(Status.SOLD));
                    button.setEnabled(false);
                    button.setOnClickListener(null);
                } else if(product.getPrice() > userPoint) {
                    button.setImageResource(product.getStoreItemResId(Status.DISABLED));
                    button.setEnabled(false);
                    button.setOnClickListener(null);
                } else {
                    button.setImageResource(product.getStoreItemResId(Status.ENABLED));
                    button.setEnabled(true);
                    // Buying needs two confirmations: the first dialog shows the points, price and
                    // name, and only a yes on the second sends the request; any no just closes its
                    // dialog.
                    button.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            SoundEffects.getInstance().play(SoundEffects.Type.BUTTON_CLICK);
                            new CloudDialog(StoreActivity.this, getString(R.string.dialog_notice_title),
                                    getString(R.string.store_buy_message_format,
                                            User.getInstance().userPoints, product.getPrice(), product.getName()),
                                    new CloudDialog.DoubleButtonClickListener() {
                                        @Override
                                        public void onYesClick(CloudDialog dialog) {
                                            dialog.dismiss();
                                            new CloudDialog(StoreActivity.this, getString(R.string.dialog_notice_title),
                                                    getString(R.string.store_buy_confirm_message),
                                                    new CloudDialog.DoubleButtonClickListener() {
                                                        @Override
                                                        public void onYesClick(CloudDialog dialog) {
                                                            dialog.dismiss();
                                                            tryBuyStoreProduct(product, storeItemButtons, page);
                                                        }

                                                        @Override
                                                        public void onNoClick(CloudDialog dialog) {
                                                            dialog.dismiss();
                                                        }
                                                    }).show();
                                        }

                                        @Override
                                        public void onNoClick(CloudDialog dialog) {
                                            dialog.dismiss();
                                        }
                                    }).show();
                        }
                    });
                }
            }
        }

        /**
         * Sends the purchase for one product and, on success, updates the cached points and
         * purchase state before refreshing the screen. Idx and price are copied into finals up
         * front, so the callback uses the values captured at request time.
         */
        private void tryBuyStoreProduct(final Product product, final ImageButton[] storeItemButtons, final int page) {
            final LoadingDialog loadingDialog = LoadingDialog.show(StoreActivity.this);

            final int productIdx = product.getIdx();
            final int productPrice = product.getPrice();

            StoreBuyDto dto = new StoreBuyDto(product.getIdx());

            Call<Void> call = ApiManager.getStoreService().buyStoreProduct(dto);
            call.enqueue(new Callback<Void>() {
                @Override
                public void onResponse(Call<Void> call, Response<Void> response) {
                    YFaceApp.dismissLoadingDialogSafely(loadingDialog);

                    if(response.isSuccessful()) {
                        // Points are lowered locally by the captured price rather than fetched
                        // again, and UserDidUpdate is posted so EventBus subscribers can refresh.
                        User.getInstance().userPoints -= productPrice;
                        EventBus.getDefault().post(new Events.UserDidUpdate());
                        pointView.setText(String.valueOf(User.getInstance().userPoints));

                        // The purchase flag is set before the closed check, so the shared state is
                        // updated even if the activity is gone; only the view work is skipped.
                        storeProducts.get(productIdx).isUserPurchased = true;
                        if(realm.isClosed())
                            return;

                        // Redraws the clicked page at once; notifyDataSetChanged then makes the
                        // pager rebuild the other loaded pages, since the lower balance may make
                        // more items unaffordable.
                        updateView(storeItemButtons, page);
                        storePager.getAdapter().notifyDataSetChanged();

                        new CloudDialog(StoreActivity.this, getString(R.string.dialog_notice_title),
                                getString(R.string.store_buy_success_message_format,
                                        User.getInstance().userPoints, theme.getName()))
                                .show(SoundEffects.Type.STORE_BUY);

                        // Two seconds after the success dialog, MyWorldActivity is started for a
                        // result with the theme and the new product idx, so a close request from
                        // there can be forwarded.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                Intent intent = new Intent(StoreActivity.this, MyWorldActivity.class);
                                intent.putExtra("selected_theme", theme);
                                intent.putExtra("new_product_id_from_store", productIdx);
                                startActivityForResult(intent, MY_WORLD_ACTIVITY_REQUEST_CODE);
                            }
                        }, 2000);
                    } else {
                        try {
                            Converter<ResponseBody, ErrorResponse> errorConverter
                                    = ApiManager.RETROFIT.responseBodyConverter(ErrorResponse.class, new Annotation[0]);

                            ErrorResponse errorResponse = errorConverter.convert(response.errorBody());
                            showErrorDialog(errorResponse.message, false);
                        } catch (IOException e) {
                            YFaceLog.e(StoreActivity.class, e);
                            showNetworkErrorDialog(false);
                        }
                    }
                }

                @Override
                public void onFailure(Call<Void> call, Throwable t) {
                    YFaceApp.dismissLoadingDialogSafely(loadingDialog);

                    YFaceLog.e(StoreActivity.class, t);
                    showNetworkErrorDialog(false);
                }
            });
        }

        @Override
        public int getCount() {
            return PAGE_COUNT;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Pairs with instantiateItem, which returns the page view itself as the key object.
            container.removeView((View)object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        /**
         * Returning POSITION_NONE makes every notifyDataSetChanged destroy and re-instantiate each
         * loaded page; that is how new point totals reach pages other than the one clicked.
         */
        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }
    }

    /**
     * Button state passed to Product.getStoreItemResId to pick the item image.
     */
    public enum Status {
        ENABLED, SOLD, DISABLED
    }
}

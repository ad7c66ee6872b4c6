/*
 * Fetches the user's point history once when the screen opens and shows it in a RecyclerView.
 * tryFetchBankbook handles the loading dialog and errors. On success the whole list goes into a
 * new BankbookAdapter, which binds each entry's days and its gained, used and total points into a
 * BankbookViewHolder. Any error closes the screen once its dialog is dismissed.
 */
package ixdalin.yface.main.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import ixdalin.yface.R;
import ixdalin.yface.YFaceApp;
import ixdalin.yface.api.ApiManager;
import ixdalin.yface.database.model.Bankbook;
import ixdalin.yface.main.view.LoadingDialog;
import ixdalin.yface.util.YFaceLog;

/**
 * Lists, one row a day, the points the user gained and used and the total after that day.
 */
public class BankbookActivity extends BaseActivity {

    /**
     * The home button returns this code so the screen that started this one can tell it from the
     * back button. Its value, 100, matches the codes of the same name on the statistics screens.
     */
    public static final int SHOULD_FINISH_RESULT_CODE = 100;

    private RecyclerView bankbookRecyclerView;
    private View emptyView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bankbook);

        finishOnClick(R.id.back_button);
        // Only the home button sets a result; the back button finishes with the default result.
        finishOnClick(R.id.home_button, SHOULD_FINISH_RESULT_CODE);

        emptyView = findViewById(R.id.empty_text);

        bankbookRecyclerView = (RecyclerView) findViewById(R.id.bankbook_recycler_view);
        bankbookRecyclerView.setLayoutManager(new LinearLayoutManager(this));

        tryFetchBankbook();
    }

    @Override
    protected boolean shouldUseBackKey() {
        // Overrides BaseActivity's default so the hardware back key closes this screen.
        return true;
    }

    private void tryFetchBankbook() {
        final LoadingDialog loadingDialog = LoadingDialog.show(this);

        ApiManager.getStoreService().fetchBankbook().enqueue(new Callback<List<Bankbook>>() {
            @Override
            public void onResponse(Call<List<Bankbook>> call, Response<List<Bankbook>> response) {
                // The dialog is dismissed first in both callbacks so it never stays up over the
                // list or an error dialog.
                YFaceApp.dismissLoadingDialogSafely(loadingDialog);
                if (response.isSuccessful()) {
                    List<Bankbook> bankbooks = response.body();
                    // An empty list shows the empty text and still installs an adapter with no
                    // rows.
                    emptyView.setVisibility(bankbooks.isEmpty() ? View.VISIBLE : View.GONE);
                    bankbookRecyclerView.setAdapter(new BankbookAdapter(bankbooks));
                } else {
                    // true closes the screen once the error dialog's button is pressed, since the
                    // screen has nothing to show without the list.
                    showErrorResponseDialog(response, true, BankbookActivity.class);
                }
            }

            @Override
            public void onFailure(Call<List<Bankbook>> call, Throwable t) {
                YFaceApp.dismissLoadingDialogSafely(loadingDialog);
                YFaceLog.e(BankbookActivity.class, t);
                showNetworkErrorDialog(true);
            }
        });
    }

    /**
     * This class is inner rather than static so onBindViewHolder can call the activity's
     * getString. It keeps the list exactly as given.
     */
    private class BankbookAdapter extends RecyclerView.Adapter<BankbookViewHolder> {

        private List<Bankbook> bankbooks;

        BankbookAdapter(List<Bankbook> bankbooks) {
            this.bankbooks = bankbooks;
        }

        @Override
        public BankbookViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_bankbook, parent, false);
            return new BankbookViewHolder(view);
        }

        @Override
        public void onBindViewHolder(BankbookViewHolder holder, int position) {
            Bankbook bankbook = bankbooks.get(position);
            // Each count is formatted through its own string resource; only the total appears as a
            // bare number.
            holder.daysView.setText(getString(R.string.bankbook_days_format, bankbook.days));
            holder.obtainPointView.setText(getString(R.string.bankbook_obtain_point_format, bankbook.obtain_point));
            holder.usePointView.setText(getString(R.string.bankbook_use_point_format, bankbook.use_point));
            holder.totalPointView.setText(String.valueOf(bankbook.total_point));
        }

        @Override
        public int getItemCount() {
            return bankbooks.size();
        }
    }

    /**
     * Looks up the four text views once per inflated row, so binding does no view searches.
     */
    private static class BankbookViewHolder extends RecyclerView.ViewHolder {

        TextView daysView;
        TextView obtainPointView;
        TextView usePointView;
        TextView totalPointView;

        BankbookViewHolder(View itemView) {
            super(itemView);
            daysView = (TextView) itemView.findViewById(R.id.days_text);
            obtainPointView = (TextView) itemView.findViewById(R.id.obtain_point_text);
            usePointView = (TextView) itemView.findViewById(R.id.use_point_text);
            totalPointView = (TextView) itemView.findViewById(R.id.total_point_text);
        }
    }
}

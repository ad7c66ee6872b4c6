/*
 * Shows a weekly sticker board in which each day of a week gets a game score and up to three
 * promise scores, lets the user page between weeks, and saves the week whose last day is today or
 * later. On the first layout pass it either runs a one-time guided tutorial or fetches the list of
 * weeks from the praise service; the last entry of that list is the one padded, changed by score
 * taps and updated after a save. updatePraise picks an entry by counting whole weeks from the
 * user's praise start date to startDateOfWeek, then fills the header, promise titles, goal,
 * present and achievement mark. PraiseItemAdapter reads the same shared fields to draw a
 * seven-column grid. The tutorial fills a separate set of demo views and, when closed, either
 * restores the real week or starts the first fetch.
 */
package ixdalin.yface.main.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import ixdalin.yface.R;
import ixdalin.yface.YFaceApp;
import ixdalin.yface.api.ApiManager;
import ixdalin.yface.api.dto.PraiseDto;
import ixdalin.yface.api.response.ErrorResponse;
import ixdalin.yface.api.response.PraiseResponse;
import ixdalin.yface.database.model.Promise;
import ixdalin.yface.database.model.User;
import ixdalin.yface.main.view.CloudDialog;
import ixdalin.yface.main.view.LoadingDialog;
import ixdalin.yface.main.view.PraiseTutorialPopupView;
import ixdalin.yface.main.view.tourguide.ChainTourGuide;
import ixdalin.yface.main.view.tourguide.OverlayOption;
import ixdalin.yface.main.view.tourguide.Sequence;
import ixdalin.yface.main.view.tourguide.ToolTipOption;
import ixdalin.yface.util.DateUtil;
import ixdalin.yface.util.SoundEffects;
import ixdalin.yface.util.YFaceLog;

/**
 * hideActiveKeyboard, showErrorDialog, showNetworkErrorDialog and shouldUseBackKey are not defined
 * here, so they come from BaseActivity or above it.
 */
public class PraiseActivity extends BaseActivity {
    /**
     * Read on the first layout pass with a default of true, so the tutorial starts by itself once;
     * the flag is written as false right after that start.
     */
    public static final String SHOULD_SHOW_PRAISE_TUTORIAL_PREFERENCES_KEY = "should_show_praise_tutorial";

    private ImageButton homeButton;
    private ImageButton chartButton;
    private ImageButton tutorialButton;
    private TextView yearMonthView;
    private TextView titleView;
    private ImageButton prevButton;
    private ImageButton nextButton;

    private TextView dateTitleView;
    private TextView gameScoreTitleView;
    /**
     * Three title fields whose order matches promise indices 0 to 2 and grid rows 2 to 4. Whether
     * a field is empty decides if that promise counts toward the totals, both in
     * calculateTotalScore and in the grid's daily totals.
     */
    private EditText[] promiseViews;
    private TextView todayTotalScoreTitleView;

    private RecyclerView praiseRecyclerView;

    private TextView totalScoreView;
    private EditText goalScoreView;
    private EditText presentView;
    private ImageView achieveImageView;
    private Button saveButton;

    /**
     * Null until the first successful fetch. It is indexed by whole weeks since praiseStartDate,
     * and its last entry is the one that tryFetchPraise pads to three promises, score taps change
     * and a successful save updates.
     */
    private List<PraiseResponse> praiseResponses;
    /**
     * The adapter holds this same list instance, and updatePraise clears and refills it with the
     * seven days of the week on screen. Because the list is refilled rather than replaced, the
     * adapter's column dates follow without a new adapter.
     */
    private List<Date> weekDates;
    /**
     * First day of the week on screen. Prev and next shift it by seven days, and both updatePraise
     * and the adapter turn it into an index into praiseResponses.
     */
    private Date startDateOfWeek;
    /**
     * Today normalized to midnight, set once in onCreate. Grid cells for days after it stay blank,
     * and a week ending on or after it counts as editable.
     */
    private Date todayDate;
    /**
     * Set only when the tutorial opens the popup, so every dismiss call checks it for null first.
     */
    private PraiseTutorialPopupView praiseTutorialPopupView;
    /**
     * Kept so onBackPressed can tell whether the tutorial is on screen.
     */
    private Sequence tutorialSequence;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_praise);

        // Asks for confirmation first. On yes it returns result code 100 to the caller and
        // finishes; nothing on the form is saved on this path.
        homeButton = (ImageButton) findViewById(R.id.home_button);
        homeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SoundEffects.getInstance().play(SoundEffects.Type.BUTTON_CLICK);

                hideActiveKeyboard();

                new CloudDialog(PraiseActivity.this, getString(R.string.dialog_notice_title), getString(R.string.praise_home_confirm_message), new CloudDialog.DoubleButtonClickListener() {
                    @Override
                    public void onYesClick(CloudDialog dialog) {
                        dialog.dismiss();

                        setResult(100);
                        finish();
                    }

                    @Override
                    public void onNoClick(CloudDialog dialog) {
                        dialog.dismiss();
                    }
                }).show();
            }
        });

        chartButton = (ImageButton) findViewById(R.id.chart_button);
        chartButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SoundEffects.getInstance().play(SoundEffects.Type.BUTTON_CLICK);

                hideActiveKeyboard();

                // Opens the chart screen on top; this activity is not finished, so returning shows
                // the same week again.
                Intent intent = new Intent(PraiseActivity.this, PraiseChartActivity.class);
                startActivity(intent);
            }
        });

        tutorialButton = (ImageButton) findViewById(R.id.tutorial_button);
        tutorialButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SoundEffects.getInstance().play(SoundEffects.Type.BUTTON_CLICK);

                hideActiveKeyboard();

                // true lets the user close the tutorial at any time, and the close listener then
                // refills the real week from the cached list through updatePraise instead of
                // fetching again.
                startTutorial(true);
            }
        });

        yearMonthView = (TextView) findViewById(R.id.year_month_text);
        titleView = (TextView) findViewById(R.id.title_text);

        // The initial header texts follow the language the app reports. updatePraise sets both
        // views again from string resources once a week is shown.
        if (YFaceApp.isUsingKoreanLanguage()) {
            yearMonthView.setText("2017년 1월");
            titleView.setText("n주차 칭찬스티커");
        } else {
            yearMonthView.setText("2017 Year 1 Month");
            titleView.setText("Good Behavior Point System of nth Week");
        }

        prevButton = (ImageButton) findViewById(R.id.prev_button);
        prevButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SoundEffects.getInstance().play(SoundEffects.Type.BUTTON_CLICK);

                hideActiveKeyboard();

                // Moves back one week and redraws. updatePraise hides this button once the week on
                // screen starts on or before praiseStartDate, so paging back stops at the first
                // week.
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(startDateOfWeek);
                calendar.add(Calendar.DATE, -7);
                startDateOfWeek = calendar.getTime();

                updatePraise();
            }
        });

        nextButton = (ImageButton) findViewById(R.id.next_button);
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SoundEffects.getInstance().play(SoundEffects.Type.BUTTON_CLICK);

                hideActiveKeyboard();

                // Moves forward one week and redraws. updatePraise hides this button while the
                // week on screen is editable, so paging forward stops at the week that ends today
                // or later.
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(startDateOfWeek);
                calendar.add(Calendar.DATE, 7);
                startDateOfWeek = calendar.getTime();

                updatePraise();
            }
        });

        dateTitleView = (TextView) findViewById(R.id.date_title_text);
        gameScoreTitleView = (TextView) findViewById(R.id.game_score_title_text);
        // The order here sets the promise index used for titles, scores, grid rows and saving.
        promiseViews = new EditText[] {
                (EditText) findViewById(R.id.promise_1_text),
                (EditText) findViewById(R.id.promise_2_text),
                (EditText) findViewById(R.id.promise_3_text)
        };
        todayTotalScoreTitleView = (TextView) findViewById(R.id.today_total_score_title_text);

        praiseRecyclerView = (RecyclerView) findViewById(R.id.praise_recycler_view);
        praiseRecyclerView.setHasFixedSize(true);
        // Seven spans give one column per day. The position arithmetic in the adapter relies on
        // this width.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 7) {
            @Override
            public boolean canScrollVertically() {
                // Both scroll directions are disabled so the grid stays a fixed table whose rows
                // line up with the title views beside it.
                return false;
            }

            @Override
            public boolean canScrollHorizontally() {
                return false;
            }
        };
        praiseRecyclerView.setLayoutManager(gridLayoutManager);

        // Start values shown until updatePraise writes the values of a real week.
        totalScoreView = (TextView) findViewById(R.id.total_score_text);
        totalScoreView.setText("0");

        goalScoreView = (EditText) findViewById(R.id.goal_score_text);
        goalScoreView.setText("0");

        presentView = (EditText) findViewById(R.id.present_text);
        presentView.setText("");

        achieveImageView = (ImageView) findViewById(R.id.achieve_image);
        achieveImageView.setVisibility(View.GONE);

        saveButton = (Button) findViewById(R.id.save_button);
        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SoundEffects.getInstance().play(SoundEffects.Type.BUTTON_CLICK);

                hideActiveKeyboard();

                // The total is read from the view, which updatePraise, the title watchers and
                // score taps keep up to date.
                final int totalScore = Integer.parseInt(totalScoreView.getText().toString());

                String goalScoreValue = goalScoreView.getText().toString();
                // An empty goal and a goal that cannot be parsed get separate messages. parseInt
                // also rejects values past the int range, such as 3000000000, while a leading
                // minus sign is accepted.
                if (TextUtils.isEmpty(goalScoreValue)) {
                    new CloudDialog(PraiseActivity.this, getString(R.string.praise_empty_goal_score_error)).show();
                    return;
                }

                int goalScoreTempValue = 0;
                try {
                    goalScoreTempValue = Integer.parseInt(goalScoreValue);
                } catch (NumberFormatException e) {
                    YFaceLog.e(PraiseActivity.class, e);

                    new CloudDialog(PraiseActivity.this, getString(R.string.praise_nan_goal_score_error)).show();
                    return;
                }

                final int goalScore = goalScoreTempValue;

                String present = presentView.getText().toString();
                if (TextUtils.isEmpty(present)) {
                    new CloudDialog(PraiseActivity.this, getString(R.string.praise_empty_present_error)).show();
                    return;
                }
                final String finalPresent = present;

                // Only titled promises are sent. Each one keeps the day scores of the last entry
                // at the same index, so filling titles 1 and 3 but not 2 sends two promises built
                // from entries 0 and 2. The index is always in range because tryFetchPraise pads
                // the last entry to three promises.
                final List<Promise> promises = new ArrayList<>();

                boolean foundValidPromise = false;

                for (int i = 0; i < promiseViews.length; ++i) {
                    String promiseTitle = promiseViews[i].getText().toString();
                    if (!TextUtils.isEmpty(promiseTitle)) {
                        foundValidPromise = true;
                        promises.add(new Promise(promiseTitle, getLastWeekPraiseResponse().promises.get(i).scores));
                    }
                }

                if (!foundValidPromise) {
                    new CloudDialog(PraiseActivity.this, getString(R.string.praise_empty_promise_error)).show();
                    return;
                }

                // Nothing is posted until the user confirms; the values checked above are held in
                // final locals for the dialog callback.
                new CloudDialog(PraiseActivity.this, getString(R.string.dialog_notice_title), getString(R.string.praise_save_confirm_message), new CloudDialog.DoubleButtonClickListener() {
                    @Override
                    public void onYesClick(CloudDialog dialog) {
                        dialog.dismiss();

                        trySavePraise(totalScore, goalScore, finalPresent, promises);
                    }

                    @Override
                    public void onNoClick(CloudDialog dialog) {
                        dialog.dismiss();
                    }
                }).show();
            }
        });

        // Midnight normalization lets the date comparisons in updatePraise and the adapter treat
        // today as a whole day.
        todayDate = DateUtil.getNormalizedMidnightDate(new Date());
        DateUtil.DayOfWeek todayDayOfWeek = DateUtil.getDayOfWeek(todayDate);
        DateUtil.DayOfWeek startDayOfWeek = DateUtil.getDayOfWeek(User.getInstance().praiseStartDate);

        // Finds the start of the current week: today when it falls on the same weekday as
        // praiseStartDate, otherwise an earlier day found from the two weekdays' raw values.
        if (todayDayOfWeek == startDayOfWeek) {
            startDateOfWeek = todayDate;
        } else {
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(todayDate);

            // When today's raw value is higher the offset is start minus today; for example 5 for
            // today and 2 for the start gives -3 days. Otherwise a further week is taken off, so 1
            // for today and 3 for the start gives 3 - 1 - 7 = -5 days.
            if (todayDayOfWeek.getRawValue() > startDayOfWeek.getRawValue()) {
                calendar.add(Calendar.DATE, startDayOfWeek.getRawValue() - todayDayOfWeek.getRawValue());
            } else {
                calendar.add(Calendar.DATE, startDayOfWeek.getRawValue() - todayDayOfWeek.getRawValue() - 7);
            }

            startDateOfWeek = calendar.getTime();
        }

        final View contentContainer = findViewById(R.id.content_container);
        // Waits for the first layout pass because the grid copies its cell heights from measured
        // title views.
        contentContainer.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The listener removes itself at once, so the tutorial check and the fetch run
                // only once per creation.
                contentContainer.getViewTreeObserver().removeOnGlobalLayoutListener(this);

                if (praiseResponses != null) {
                    // Cell heights come from the title views, so rebind once they are laid out.
                    praiseRecyclerView.getAdapter().notifyDataSetChanged();
                }

                // On the first run the tutorial starts and the flag is cleared right away; the
                // fetch is then left to the tutorial's close listener. On later runs the fetch
                // starts here.
                SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(PraiseActivity.this);
                if (prefs.getBoolean(SHOULD_SHOW_PRAISE_TUTORIAL_PREFERENCES_KEY, true)) {
                    startTutorial(false);

                    SharedPreferences.Editor editor = prefs.edit();
                    editor.putBoolean(SHOULD_SHOW_PRAISE_TUTORIAL_PREFERENCES_KEY, false);
                    editor.apply();
                } else {
                    tryFetchPraise();
                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Back presses are ignored while the tutorial sequence is showing, so the screen cannot be
        // left in the middle of it.
        if (tutorialSequence != null && tutorialSequence.isShowing()) {
            return;
        }

        super.onBackPressed();
    }

    /**
     * Requires a fetched, non-empty praiseResponses, since it reads the element at size minus one.
     */
    private PraiseResponse getLastWeekPraiseResponse() {
        return praiseResponses.get(praiseResponses.size() - 1);
    }

    private void tryFetchPraise() {
        // The loading dialog is dismissed first in both callbacks, whatever the outcome.
        final LoadingDialog loadingDialog = LoadingDialog.show(this);
        ApiManager.getPraiseService().fetchPraise().enqueue(new Callback<List<PraiseResponse>>() {
            @Override
            public void onResponse(Call<List<PraiseResponse>> call, Response<List<PraiseResponse>> response) {
                YFaceApp.dismissLoadingDialogSafely(loadingDialog);

                if (response.isSuccessful()) {
                    // Each success creates a new date list and a new adapter holding that same
                    // list, so updatePraise's refill of weekDates reaches the adapter.
                    weekDates = new ArrayList<>();
                    praiseResponses = response.body();

                    // Pads the last entry to three promises with empty titles and seven zero
                    // scores. Score taps, saves and the copy of titles after a save can then index
                    // promises 0 to 2 of this entry without a size check; for example, a last week
                    // with one promise gains two blank ones. Arrays.asList gives a fixed-size list
                    // that still allows set, which is the only change score taps make.
                    PraiseResponse lastWeekPraiseResponse = getLastWeekPraiseResponse();
                    for (int i = lastWeekPraiseResponse.promises.size(); i < promiseViews.length; ++i) {
                        lastWeekPraiseResponse.promises.add(new Promise("", Arrays.asList(0, 0, 0, 0, 0, 0, 0)));
                    }

                    // The adapter must be in place before updatePraise, which ends by notifying
                    // it.
                    praiseRecyclerView.setAdapter(new PraiseItemAdapter(weekDates));
                    updatePraise();

                    // Attached after the first updatePraise has filled the titles. Later title
                    // changes, including the setText calls in updatePraise and the tutorial,
                    // rebind the grid so the daily totals add or drop that promise, and write the
                    // last entry's total into totalScoreView.
                    for (EditText promiseView : promiseViews) {
                        promiseView.addTextChangedListener(new TextWatcher() {
                            @Override
                            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                            }

                            @Override
                            public void onTextChanged(CharSequence s, int start, int before, int count) {

                            }

                            @Override
                            public void afterTextChanged(Editable s) {
                                praiseRecyclerView.getAdapter().notifyDataSetChanged();
                                totalScoreView.setText(String.valueOf(calculateTotalScore(getLastWeekPraiseResponse())));
                            }
                        });
                    }
                } else {
                    try {
                        // The error body is converted with the shared Retrofit instance into
                        // ErrorResponse so its message can be shown; if the body cannot be read,
                        // the generic network error dialog is shown instead. The fetch path passes
                        // true to both dialogs and the save path passes false.
                        ErrorResponse errorResponse = (ErrorResponse) ApiManager.RETROFIT.responseBodyConverter(ErrorResponse.class, new Annotation[0]).convert(response.errorBody());
                        showErrorDialog(errorResponse.message, true);
                    } catch (IOException e) {
                        YFaceLog.e(PraiseActivity.class, e);

                        showNetworkErrorDialog(true);
                    }
                }
            }

            @Override
            public void onFailure(Call<List<PraiseResponse>> call, Throwable t) {
                // Transport failures, such as no connection, end up here rather than in
                // onResponse.
                YFaceApp.dismissLoadingDialogSafely(loadingDialog);

                YFaceLog.e(PraiseActivity.class, t);

                showNetworkErrorDialog(true);
            }
        });
    }

    /**
     * Posts the given titled promises with the goal and present. totalScore is not sent; it is
     * only used afterwards to choose the achievement mark.
     */
    private void trySavePraise(final int totalScore, final int goalScore, final String present, List<Promise> promises) {
        final LoadingDialog loadingDialog = LoadingDialog.show(this);
        PraiseDto dto = new PraiseDto(promises, goalScore, present);
        ApiManager.getPraiseService().savePraise(dto).enqueue(new Callback<Void>() {
            @Override
            public void onResponse(Call<Void> call, Response<Void> response) {
                YFaceApp.dismissLoadingDialogSafely(loadingDialog);

                if (response.isSuccessful()) {
                    // The saved values are kept in the editable week, so prev and next show them.
                    PraiseResponse lastWeekPraiseResponse = getLastWeekPraiseResponse();
                    lastWeekPraiseResponse.goalScore = goalScore;
                    lastWeekPraiseResponse.present = present;
                    // All three titles are copied, blank ones included, which is possible because
                    // the fetch padded the last entry to three promises.
                    for (int i = 0; i < promiseViews.length; ++i) {
                        lastWeekPraiseResponse.promises.get(i).title = promiseViews[i].getText().toString();
                    }

                    new CloudDialog(PraiseActivity.this, getString(R.string.dialog_notice_title), getString(R.string.praise_saved), new CloudDialog.SingleButtonClickListener() {
                        @Override
                        public void onClick(CloudDialog dialog) {
                            dialog.dismiss();

                            // End of the week on screen is its start plus six days.
                            Calendar calendar = Calendar.getInstance();
                            calendar.setTime(startDateOfWeek);
                            calendar.add(Calendar.DATE, 6);
                            Date endDateOfWeek = calendar.getTime();

                            // Only on the last day of the week.
                            if (DateUtil.isToday(endDateOfWeek)) {
                                // Uses the totals captured when save was tapped. For example a
                                // total of 50 against a goal of 45 shows the success mark and the
                                // present message, while 40 against 45 shows only the fail mark.
                                if (totalScore >= goalScore) {
                                    achieveImageView.setImageResource(R.drawable.result_mark_success);

                                    new CloudDialog(PraiseActivity.this, getString(R.string.dialog_notice_title), getString(R.string.praise_achieved_format, present), new CloudDialog.SingleButtonClickListener() {
                                        @Override
                                        public void onClick(CloudDialog dialog) {
                                            dialog.dismiss();
                                        }
                                    }).show();
                                } else {
                                    achieveImageView.setImageResource(R.drawable.result_mark_fail);
                                }

                                achieveImageView.setVisibility(View.VISIBLE);
                            } else {
                                // On any other day the mark is hidden, as updatePraise does for an
                                // editable week that does not end today.
                                achieveImageView.setVisibility(View.GONE);
                            }
                        }
                    }).show();
                } else {
                    try {
                        ErrorResponse errorResponse = (ErrorResponse) ApiManager.RETROFIT.responseBodyConverter(ErrorResponse.class, new Annotation[0]).convert(response.errorBody());
                        showErrorDialog(errorResponse.message, false);
                    } catch (IOException e) {
                        YFaceLog.e(PraiseActivity.class, e);

                        showNetworkErrorDialog(false);
                    }
                }
            }

            @Override
            public void onFailure(Call<Void> call, Throwable t) {
                YFaceApp.dismissLoadingDialogSafely(loadingDialog);

                YFaceLog.e(PraiseActivity.class, t);

                showNetworkErrorDialog(false);
            }
        });
    }

    @Override
    protected boolean shouldUseBackKey() {
        return true;
    }

    /**
     * Redraws every part of the screen for the week at startDateOfWeek. It requires a successful
     * fetch, because weekDates and praiseResponses are only set there.
     */
    private void updatePraise() {
        weekDates.clear();

        Date startDate = User.getInstance().praiseStartDate;
        // Whole weeks between the two dates pick the entry; for example, if the helper gives 14
        // days the index is 2, and the title below shows week 3.
        int weekDifference = DateUtil.getDateDifferenceInDays(startDateOfWeek, startDate) / 7;
        PraiseResponse praiseResponse = praiseResponses.get(weekDifference);

        // Visible by default; only an editable week that does not end today hides it again below.
        achieveImageView.setVisibility(View.VISIBLE);

        // Hides prev on the first week and any week before it.
        if ((DateUtil.isSameDay(startDateOfWeek, startDate) || startDateOfWeek.before(startDate))) {
            prevButton.setVisibility(View.INVISIBLE);
        } else {
            prevButton.setVisibility(View.VISIBLE);
        }

        Calendar calendar = Calendar.getInstance();
        calendar.setTime(startDateOfWeek);
        calendar.add(Calendar.DATE, 6);
        Date endDateOfWeek = calendar.getTime();

        // A week counts as editable when its last day is today or later: the save button and the
        // title, goal and present fields are only enabled for such a week.
        boolean isEditable = DateUtil.isToday(endDateOfWeek) || endDateOfWeek.after(todayDate);
        if (isEditable) {
            nextButton.setVisibility(View.INVISIBLE);
            saveButton.setEnabled(true);

            // Before the week's last day the mark is hidden; on the last day it shows the current
            // success or fail state.
            if (!DateUtil.isToday(endDateOfWeek)) {
                achieveImageView.setVisibility(View.GONE);
            }
        } else {
            nextButton.setVisibility(View.VISIBLE);
            saveButton.setEnabled(false);
        }

        // The header uses the month of the week's first day. Year and month digits are formatted
        // with Locale.KOREA, and the suffixes come from string resources.
        calendar.setTime(startDateOfWeek);
        SimpleDateFormat sdfYear = new SimpleDateFormat("yyyy", Locale.KOREA);
        String yearMonthTitle = sdfYear.format(calendar.getTime()) + getString(R.string.praise_year_title);
        sdfYear.applyPattern("M");
        yearMonthTitle += " " + sdfYear.format(calendar.getTime());
        yearMonthTitle += getString(R.string.praise_month_title);
        yearMonthView.setText(yearMonthTitle);

        titleView.setText(getString(R.string.praise_week_title_format, weekDifference + 1));

        // Seven consecutive days starting at startDateOfWeek; the first pass adds zero, so day 0
        // is the start itself.
        for (int i = 0; i < 7; ++i) {
            calendar.add(Calendar.DATE, i == 0 ? 0 : 1);
            Date date = calendar.getTime();
            weekDates.add(date);
        }

        // Titles are written before the total because each title change makes the watchers write
        // the last entry's total into totalScoreView. Writing the total afterwards keeps the value
        // of the week on screen.
        for (int i = 0; i < promiseViews.length; ++i) {
            // Only the last entry is padded to three promises, so other weeks may hold fewer and
            // their extra fields are cleared.
            if (praiseResponse.promises.size() > i) {
                promiseViews[i].setText(praiseResponse.promises.get(i).title);
            } else {
                promiseViews[i].setText("");
            }

            promiseViews[i].setEnabled(isEditable);
        }

        // For example a total of 45 against a goal of 45 shows success, and 44 shows fail.
        int totalScore = calculateTotalScore(praiseResponse);
        if (totalScore >= praiseResponse.goalScore) {
            achieveImageView.setImageResource(R.drawable.result_mark_success);
        } else {
            achieveImageView.setImageResource(R.drawable.result_mark_fail);
        }
        totalScoreView.setText(String.valueOf(totalScore));

        goalScoreView.setText(String.valueOf(praiseResponse.goalScore));
        goalScoreView.setEnabled(isEditable);

        presentView.setText(praiseResponse.present);
        presentView.setEnabled(isEditable);

        // Rebinds all cells for the new dates and scores.
        praiseRecyclerView.getAdapter().notifyDataSetChanged();
    }

    /**
     * Sums every game score of the entry plus all seven day scores of each promise whose title
     * field is currently non-empty. Titles are read from the fields, not from the entry, so
     * clearing a title drops its points at once. For example, game scores adding up to 30 and two
     * titled promises with four and three ones give 37. The entry must hold a promise, with seven
     * scores, at each titled index.
     */
    private int calculateTotalScore(PraiseResponse praiseResponse) {
        int totalScore = 0;

        for (int i = 0; i < praiseResponse.gameScores.size(); ++i) {
            totalScore += praiseResponse.gameScores.get(i);
        }

        for (int i = 0; i < promiseViews.length; ++i) {
            String promiseTitle = promiseViews[i].getText().toString();
            if (!TextUtils.isEmpty(promiseTitle)) {
                for (int j = 0; j < 7; ++j) {
                    totalScore += praiseResponse.promises.get(i).scores.get(j);
                }
            }
        }

        return totalScore;
    }

    /**
     * Draws the week as six rows of seven cells: dates, game scores, three promise rows and daily
     * totals. Every cell is a TextView whose text, colors, click handler and height are set again
     * on each bind.
     */
    private class PraiseItemAdapter extends RecyclerView.Adapter<PraiseItemViewHolder> {
        private List<Date> weekDates = new ArrayList<>();

        PraiseItemAdapter(List<Date> weekDates) {
            this.weekDates = weekDates;
        }

        @Override
        public PraiseItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_praise, parent, false);
            return new PraiseItemViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(final PraiseItemViewHolder holder, int position) {
            // Position 23, for example, is row 3 and column 2: the second promise on the third day
            // of the week.
            final int row = position / 7;
            final int col = position % 7;
            final Date date = weekDates.get(col);

            // Same week index as updatePraise, so the grid and the side panel read the same entry.
            int weekDifference = DateUtil.getDateDifferenceInDays(startDateOfWeek, User.getInstance().praiseStartDate) / 7;

            // The height is replaced per row below with the height of the matching title view, so
            // grid rows line up with those labels.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0);

            final PraiseResponse praiseResponse = praiseResponses.get(weekDifference);

            if (row == 0) {
                // dates and days of week
                layoutParams.height = dateTitleView.getHeight();
                layoutParams.setMargins(0, 0, YFaceApp.dipToPixel(1), 0);
                holder.textView.setTextColor(YFaceApp.getColorFromResId(R.color.white));

                if (col == 0) {
                    // Only the outer corners of the date row are rounded; the middle cells get a
                    // plain color.
                    holder.textView.setBackgroundResource(R.drawable.roundrect_left_blue_3);
                } else if (col == 6) {
                    holder.textView.setBackgroundResource(R.drawable.roundrect_right_blue_3);
                } else {
                    holder.textView.setBackgroundColor(YFaceApp.getColorFromResId(R.color.blue_3));
                }

                SimpleDateFormat sdf = new SimpleDateFormat("d", Locale.KOREA);
                holder.textView.setText(sdf.format(date) + "\n" + "(" + DateUtil.getDayOfWeek(date).toShortString() + ")");
            } else {
                holder.textView.setTextColor(YFaceApp.getColorFromResId(R.color.dark_gray_1));

                // Rounded backgrounds go on the four corners of the score block, rows 1 and 5 at
                // columns 0 and 6.
                if (row == 1 && col == 0) {
                    holder.textView.setBackgroundResource(R.drawable.roundrect_topleft_gray_5);
                } else if (row == 1 && col == 6) {
                    holder.textView.setBackgroundResource(R.drawable.roundrect_topright_gray_5);
                } else if (row == 5 && col == 0) {
                    holder.textView.setBackgroundResource(R.drawable.roundrect_bottomleft_gray_5);
                } else if (row == 5 && col == 6) {
                    holder.textView.setBackgroundResource(R.drawable.roundrect_bottomright_gray_5);
                } else {
                    holder.textView.setBackgroundColor(YFaceApp.getColorFromResId(R.color.gray_5));
                }

                // Promise cells accept taps only when the entry on screen has the same weeks value
                // as the last entry.
                boolean editing = praiseResponse.weeks == getLastWeekPraiseResponse().weeks;
                layoutParams.setMargins(0, YFaceApp.dipToPixel(1), YFaceApp.dipToPixel(1), 0);
                // Text and click handler are reset first because holders are reused across rows;
                // by default a tap only closes the keyboard.
                holder.textView.setText("");

                holder.textView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        hideActiveKeyboard();
                    }
                });

                if (row == 1) {
                    // game score
                    layoutParams.height = gameScoreTitleView.getHeight();
                    layoutParams.setMargins(0, YFaceApp.dipToPixel(2), YFaceApp.dipToPixel(1), 0);

                    // Days after today stay blank.
                    if (!date.after(todayDate)) {
                        holder.textView.setText(String.valueOf(praiseResponse.gameScores.get(col)));
                    }
                } else if (row >= 2 && row <= 4) {
                    layoutParams.height = promiseViews[0].getHeight();

                    if (!date.after(todayDate)) {
                        // No size check is needed on this path, since the last entry was padded to
                        // three promises.
                        if (editing) {
                            // promise score
                            holder.textView.setText(String.valueOf(praiseResponse.promises.get(row - 2).scores.get(col)));

                            // A tap asks whether the promise was kept that day. An empty title
                            // blocks the question, because a promise without a title does not
                            // count toward the totals.
                            holder.textView.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    SoundEffects.getInstance().play(SoundEffects.Type.BUTTON_CLICK);

                                    hideActiveKeyboard();

                                    final String title = promiseViews[row - 2].getText().toString();
                                    if (TextUtils.isEmpty(title)) {
                                        new CloudDialog(PraiseActivity.this, null, getString(R.string.praise_empty_promise_error_2)).show();
                                        return;
                                    }

                                    new CloudDialog(PraiseActivity.this, getString(R.string.dialog_notice_title), getString(R.string.praise_promise_confirm_format, title), R.drawable.alert_popup_green_bg, new CloudDialog.DoubleButtonClickListener() {
                                        @Override
                                        public void onYesClick(CloudDialog dialog) {
                                            // Yes shows 1 at once. The model, total and grid
                                            // change only when the stored score was 0, so
                                            // answering yes on a cell that already holds 1 changes
                                            // nothing more.
                                            holder.textView.setText("1");

                                            if (praiseResponse.promises.get(row - 2).scores.get(col) == 0) {
                                                praiseResponse.promises.get(row - 2).scores.set(col, 1);

                                                int totalScore = calculateTotalScore(praiseResponse);
                                                totalScoreView.setText(String.valueOf(totalScore));

                                                praiseRecyclerView.getAdapter().notifyDataSetChanged();
                                            }

                                            dialog.dismiss();
                                        }

                                        @Override
                                        public void onNoClick(CloudDialog dialog) {
                                            // No mirrors yes: it shows 0 and only changes the
                                            // stored score when it was 1.
                                            holder.textView.setText("0");

                                            if (praiseResponse.promises.get(row - 2).scores.get(col) == 1) {
                                                praiseResponse.promises.get(row - 2).scores.set(col, 0);

                                                int totalScore = calculateTotalScore(praiseResponse);
                                                totalScoreView.setText(String.valueOf(totalScore));

                                                praiseRecyclerView.getAdapter().notifyDataSetChanged();
                                            }

                                            dialog.dismiss();
                                        }
                                    }).show();
                                }
                            });
                        } else {
                            // Other weeks were not padded, so a missing promise leaves the cell
                            // blank.
                            if (praiseResponse.promises.size() > row - 2) {
                                holder.textView.setText(String.valueOf(praiseResponse.promises.get(row - 2).scores.get(col)));
                            } else {
                                holder.textView.setText("");
                            }
                        }
                    }
                } else if (row == 5) {
                    // today's total score
                    layoutParams.height = todayTotalScoreTitleView.getHeight();

                    if (!date.after(todayDate)) {
                        // The day's game score plus that day's score of each titled promise the
                        // entry holds; for example 6 plus scores 1, 1 and 0 gives 8.
                        int totalScore = praiseResponse.gameScores.get(col);

                        for (int i = 0; i < promiseViews.length; ++i) {
                            String promiseTitle = promiseViews[i].getText().toString();
                            if (!TextUtils.isEmpty(promiseTitle) && praiseResponse.promises.size() > i) {
                                totalScore += praiseResponse.promises.get(i).scores.get(col);
                            }
                        }

                        holder.textView.setText(String.valueOf(totalScore));
                    }
                }
            }

            holder.textView.setLayoutParams(layoutParams);
        }

        @Override
        public int getItemCount() {
            // Date row, game score row, three promise rows and today's total row.
            return weekDates.size() + 7 + 3 * 7 + 7;
        }
    }

    /**
     * The item layout's root view is the TextView itself, so the holder keeps it directly.
     */
    private class PraiseItemViewHolder extends RecyclerView.ViewHolder {
        private TextView textView;

        PraiseItemViewHolder(View itemView) {
            super(itemView);
            this.textView = (TextView) itemView;
        }
    }

    /**
     * Builds and starts a step-by-step tour of the screen. It first blanks the real fields and
     * shows a separate container of demo cells that the steps fill and clear. When the argument is
     * true the user can close the tour, which then restores the cached week; when false, closing
     * clears the form and starts the first fetch.
     */
    private void startTutorial(final boolean shouldUseCloseButton) {
        // Container of demo cells laid over the board; it is shown when the tour starts and hidden
        // again when it closes.
        final View tutorialContentContainer = findViewById(R.id.praise_tutorial_content_container);

        // Steps 1 to 11 point at parts of the board and the top buttons. ROUND_RECT cuts a rounded
        // hole in the overlay around each target.
        ChainTourGuide tourGuide1 = new ChainTourGuide(this).setToolTipOption(new ToolTipOption(getString(R.string.praise_tutorial_1)).setGravity(Gravity.RIGHT))
                .setOverlayOption(new OverlayOption(OverlayOption.HoleStyle.ROUND_RECT)).showOn(gameScoreTitleView);
        ChainTourGuide tourGuide2 = new ChainTourGuide(this).setToolTipOption(new ToolTipOption(getString(R.string.praise_tutorial_2)).setGravity(Gravity.RIGHT))
                .setOverlayOption(new OverlayOption(OverlayOption.HoleStyle.ROUND_RECT)).showOn(findViewById(R.id.promise_container));
        ChainTourGuide tourGuide3 = new ChainTourGuide(this).setToolTipOption(new ToolTipOption(getString(R.string.praise_tutorial_3)).setGravity(Gravity.TOP))
                .setOverlayOption(new OverlayOption(OverlayOption.HoleStyle.ROUND_RECT)).showOn(findViewById(R.id.tutorial_promise_score_3_2_text));
        ChainTourGuide tourGuide4 = new ChainTourGuide(this).setToolTipOption(new ToolTipOption(getString(R.string.praise_tutorial_4)).setGravity(Gravity.RIGHT))
                .setOverlayOption(new OverlayOption(OverlayOption.HoleStyle.ROUND_RECT)).showOn(todayTotalScoreTitleView);
        ChainTourGuide tourGuide5 = new ChainTourGuide(this).setToolTipOption(new ToolTipOption(getString(R.string.praise_tutorial_5)).setGravity(Gravity.LEFT))
                .setOverlayOption(new OverlayOption(OverlayOption.HoleStyle.ROUND_RECT)).showOn(findViewById(R.id.total_score_title_text));
        ChainTourGuide tourGuide6 = new ChainTourGuide(this).setToolTipOption(new ToolTipOption(getString(R.string.praise_tutorial_6)).setGravity(Gravity.LEFT))
                .setOverlayOption(new OverlayOption(OverlayOption.HoleStyle.ROUND_RECT)).showOn(findViewById(R.id.goal_score_title_text));
        ChainTourGuide tourGuide7 = new ChainTourGuide(this).setToolTipOption(new ToolTipOption(getString(R.string.praise_tutorial_7)).setGravity(Gravity.LEFT))
                .setOverlayOption(new OverlayOption(OverlayOption.HoleStyle.ROUND_RECT)).showOn(findViewById(R.id.present_title_text));
        ChainTourGuide tourGuide8 = new ChainTourGuide(this).setToolTipOption(new ToolTipOption(getString(R.string.praise_tutorial_8)).setGravity(Gravity.LEFT))
                .setOverlayOption(new OverlayOption(OverlayOption.HoleStyle.ROUND_RECT)).showOn(findViewById(R.id.achieve_title_text));
        ChainTourGuide tourGuide9 = new ChainTourGuide(this).setToolTipOption(new ToolTipOption(getString(R.string.praise_tutorial_9)).setGravity(Gravity.RIGHT)).showOn(homeButton);
        ChainTourGuide tourGuide10 = new ChainTourGuide(this).setToolTipOption(new ToolTipOption(getString(R.string.praise_tutorial_10))).showOn(chartButton);
        ChainTourGuide tourGuide11 = new ChainTourGuide(this).setToolTipOption(new ToolTipOption(getString(R.string.praise_tutorial_11))).showOn(tutorialButton);

        // Step with no target and an empty tooltip, placed after step 13 in the sequence. Its prev
        // and next buttons dismiss the popup opened on entering it.
        final ChainTourGuide tourGuide12 = new ChainTourGuide(this).setToolTipOption(new ToolTipOption(""))
                .setPrevButtonOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (praiseTutorialPopupView != null) {
                            praiseTutorialPopupView.dismiss();
                        }
                    }
                })
                .setNextButtonOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (praiseTutorialPopupView != null) {
                            praiseTutorialPopupView.dismiss();
                        }

                        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(PraiseActivity.this);
                        SharedPreferences.Editor editor = prefs.edit();
                        // Stores false under the popup check box key when the user moves past this
                        // step.
                        editor.putBoolean("should_show_praise_tutorial_popup_check_box", false);
                        editor.apply();
                    }
                }).showOn();
        ChainTourGuide tourGuide13 = new ChainTourGuide(this).setToolTipOption(new ToolTipOption(getString(R.string.praise_tutorial_12)).setGravity(Gravity.LEFT))
                .setNextButtonOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Opens the popup anchored to step 12's next button; step 12 is the next
                        // one in the sequence.
                        praiseTutorialPopupView = new PraiseTutorialPopupView(PraiseActivity.this);
                        praiseTutorialPopupView.show(tourGuide12.getNextButton());
                    }
                })
                .showOn(saveButton);
        ChainTourGuide tourGuide14 = new ChainTourGuide(this).setToolTipOption(new ToolTipOption(getString(R.string.praise_tutorial_14)))
                .setPrevButtonOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Going back from step 14 returns to step 12, so its popup is opened
                        // again.
                        praiseTutorialPopupView = new PraiseTutorialPopupView(PraiseActivity.this);
                        praiseTutorialPopupView.show();
                    }
                }).showOn();
        ChainTourGuide tourGuide15 = new ChainTourGuide(this).setToolTipOption(new ToolTipOption(getString(R.string.praise_tutorial_15)).setGravity(Gravity.RIGHT))
                .setOverlayOption(new OverlayOption(OverlayOption.HoleStyle.ROUND_RECT)).showOn(promiseViews[0]);
        // From here on a step's next button fills demo values and the following step's prev button
        // clears them, so moving back and forth leaves the fields in the state that matches the
        // current step. Here the demo titles are filled and step 17's prev clears them.
        ChainTourGuide tourGuide16 = new ChainTourGuide(this).setToolTipOption(new ToolTipOption(getString(R.string.praise_tutorial_16)).setGravity(Gravity.RIGHT))
                .setOverlayOption(new OverlayOption(OverlayOption.HoleStyle.ROUND_RECT))
                .setNextButtonOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        promiseViews[0].setText(R.string.praise_tutorial_promise_1);
                        promiseViews[1].setText(R.string.praise_tutorial_promise_2);
                        promiseViews[2].setText(R.string.praise_tutorial_promise_3);
                    }
                }).showOn(promiseViews[0]);
        ChainTourGuide tourGuide17 = new ChainTourGuide(this).setToolTipOption(new ToolTipOption(getString(R.string.praise_tutorial_17)).setGravity(Gravity.RIGHT))
                .setOverlayOption(new OverlayOption(OverlayOption.HoleStyle.ROUND_RECT))
                .setPrevButtonOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        for (EditText promiseView : promiseViews) {
                            promiseView.setText("");
                        }
                    }
                }).showOn(findViewById(R.id.promise_text_container));
        ChainTourGuide tourGuide18 = new ChainTourGuide(this).setToolTipOption(new ToolTipOption(getString(R.string.praise_tutorial_18)).setGravity(Gravity.LEFT))
                .setOverlayOption(new OverlayOption(OverlayOption.HoleStyle.ROUND_RECT)).showOn(goalScoreView);
        ChainTourGuide tourGuide19 = new ChainTourGuide(this).setToolTipOption(new ToolTipOption(getString(R.string.praise_tutorial_19)).setGravity(Gravity.LEFT))
                .setOverlayOption(new OverlayOption(OverlayOption.HoleStyle.ROUND_RECT))
                .setNextButtonOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Demo goal of 45; step 20's prev button clears it.
                        goalScoreView.setText("45");
                    }
                }).showOn(goalScoreView);
        ChainTourGuide tourGuide20 = new ChainTourGuide(this).setToolTipOption(new ToolTipOption(getString(R.string.praise_tutorial_20)).setGravity(Gravity.LEFT))
                .setOverlayOption(new OverlayOption(OverlayOption.HoleStyle.ROUND_RECT))
                .setPrevButtonOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        goalScoreView.setText("");
                    }
                }).showOn(goalScoreView);
        ChainTourGuide tourGuide21 = new ChainTourGuide(this).setToolTipOption(new ToolTipOption(getString(R.string.praise_tutorial_21)).setGravity(Gravity.LEFT))
                .setOverlayOption(new OverlayOption(OverlayOption.HoleStyle.ROUND_RECT)).showOn(presentView);
        ChainTourGuide tourGuide22 = new ChainTourGuide(this).setToolTipOption(new ToolTipOption(getString(R.string.praise_tutorial_22)).setGravity(Gravity.LEFT))
                .setOverlayOption(new OverlayOption(OverlayOption.HoleStyle.ROUND_RECT))
                .setNextButtonOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Demo present; step 23's prev button clears it.
                        presentView.setText(R.string.praise_tutorial_present);
                    }
                }).showOn(presentView);
        ChainTourGuide tourGuide23 = new ChainTourGuide(this).setToolTipOption(new ToolTipOption(getString(R.string.praise_tutorial_23)).setGravity(Gravity.LEFT))
                .setOverlayOption(new OverlayOption(OverlayOption.HoleStyle.ROUND_RECT))
                .setPrevButtonOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        presentView.setText("");
                    }
                }).showOn(presentView);
        ChainTourGuide tourGuide24 = new ChainTourGuide(this).setToolTipOption(new ToolTipOption(getString(R.string.praise_tutorial_24)).setGravity(Gravity.LEFT))
                .showOn(saveButton);
        ChainTourGuide tourGuide25 = new ChainTourGuide(this).setToolTipOption(new ToolTipOption(getString(R.string.praise_tutorial_25)))
                .showOn();
        ChainTourGuide tourGuide26 = new ChainTourGuide(this).setToolTipOption(new ToolTipOption(getString(R.string.praise_tutorial_26)).setGravity(Gravity.RIGHT))
                .setOverlayOption(new OverlayOption(OverlayOption.HoleStyle.ROUND_RECT)).showOn(findViewById(R.id.tutorial_promise_score_1_1_text));
        ChainTourGuide tourGuide27 = new ChainTourGuide(this).setToolTipOption(new ToolTipOption(getString(R.string.praise_tutorial_27)).setGravity(Gravity.RIGHT))
                .setOverlayOption(new OverlayOption(OverlayOption.HoleStyle.ROUND_RECT))
                .setNextButtonOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ((TextView) findViewById(R.id.tutorial_promise_score_1_1_text)).setText("1");
                    }
                }).showOn(findViewById(R.id.tutorial_promise_score_1_1_text));
        ChainTourGuide tourGuide28 = new ChainTourGuide(this).setToolTipOption(new ToolTipOption(getString(R.string.praise_tutorial_28)).setGravity(Gravity.RIGHT))
                .setOverlayOption(new OverlayOption(OverlayOption.HoleStyle.ROUND_RECT))
                .setPrevButtonOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ((TextView) findViewById(R.id.tutorial_promise_score_1_1_text)).setText("");
                    }
                })
                .setNextButtonOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ((TextView) findViewById(R.id.tutorial_game_score_1_text)).setText("6");
                        ((TextView) findViewById(R.id.tutorial_promise_score_2_1_text)).setText("1");
                        ((TextView) findViewById(R.id.tutorial_promise_score_3_1_text)).setText("0");
                        ((TextView) findViewById(R.id.tutorial_today_score_1_text)).setText("8");
                    }
                }).showOn(findViewById(R.id.tutorial_promise_score_1_1_text));
        ChainTourGuide tourGuide29 = new ChainTourGuide(this).setToolTipOption(new ToolTipOption(getString(R.string.praise_tutorial_29)).setGravity(Gravity.LEFT))
                .setPrevButtonOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ((TextView) findViewById(R.id.tutorial_game_score_1_text)).setText("");
                        ((TextView) findViewById(R.id.tutorial_promise_score_2_1_text)).setText("");
                        ((TextView) findViewById(R.id.tutorial_promise_score_3_1_text)).setText("");
                        ((TextView) findViewById(R.id.tutorial_today_score_1_text)).setText("");
                    }
                })
                .showOn(saveButton);
        ChainTourGuide tourGuide30 = new ChainTourGuide(this).setToolTipOption(new ToolTipOption(getString(R.string.praise_tutorial_30)))
                .setNextButtonOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ((TextView) findViewById(R.id.tutorial_game_score_2_text)).setText("6");
                        ((TextView) findViewById(R.id.tutorial_promise_score_1_2_text)).setText("1");
                        ((TextView) findViewById(R.id.tutorial_promise_score_2_2_text)).setText("1");
                        ((TextView) findViewById(R.id.tutorial_promise_score_3_2_text)).setText("0");
                        ((TextView) findViewById(R.id.tutorial_today_score_2_text)).setText("8");
                        ((TextView) findViewById(R.id.tutorial_game_score_3_text)).setText("6");
                        ((TextView) findViewById(R.id.tutorial_promise_score_1_3_text)).setText("1");
                        ((TextView) findViewById(R.id.tutorial_promise_score_2_3_text)).setText("1");
                        ((TextView) findViewById(R.id.tutorial_promise_score_3_3_text)).setText("0");
                        ((TextView) findViewById(R.id.tutorial_today_score_3_text)).setText("8");
                        ((TextView) findViewById(R.id.tutorial_game_score_4_text)).setText("6");
                        ((TextView) findViewById(R.id.tutorial_promise_score_1_4_text)).setText("1");
                        ((TextView) findViewById(R.id.tutorial_promise_score_2_4_text)).setText("1");
                        ((TextView) findViewById(R.id.tutorial_promise_score_3_4_text)).setText("0");
                        ((TextView) findViewById(R.id.tutorial_today_score_4_text)).setText("8");
                        ((TextView) findViewById(R.id.tutorial_game_score_5_text)).setText("6");
                        ((TextView) findViewById(R.id.tutorial_promise_score_1_5_text)).setText("1");
                        ((TextView) findViewById(R.id.tutorial_promise_score_2_5_text)).setText("1");
                        ((TextView) findViewById(R.id.tutorial_promise_score_3_5_text)).setText("0");
                        ((TextView) findViewById(R.id.tutorial_today_score_5_text)).setText("8");
                        ((TextView) findViewById(R.id.tutorial_game_score_6_text)).setText("6");
                        ((TextView) findViewById(R.id.tutorial_promise_score_1_6_text)).setText("1");
                        ((TextView) findViewById(R.id.tutorial_promise_score_2_6_text)).setText("1");
                        ((TextView) findViewById(R.id.tutorial_promise_score_3_6_text)).setText("0");
                        ((TextView) findViewById(R.id.tutorial_today_score_6_text)).setText("8");
                        ((TextView) findViewById(R.id.tutorial_game_score_7_text)).setText("6");
                        ((TextView) findViewById(R.id.tutorial_promise_score_1_7_text)).setText("1");
                        ((TextView) findViewById(R.id.tutorial_promise_score_2_7_text)).setText("1");
                        ((TextView) findViewById(R.id.tutorial_promise_score_3_7_text)).setText("0");
                        ((TextView) findViewById(R.id.tutorial_today_score_7_text)).setText("8");
                        // The demo total equals the demo goal of 45, so the success mark shown by
                        // step 31 fits the rule total >= goal.
                        totalScoreView.setText("45");
                    }
                }).showOn();
        ChainTourGuide tourGuide31 = new ChainTourGuide(this).setToolTipOption(new ToolTipOption(getString(R.string.praise_tutorial_31)).setGravity(Gravity.LEFT))
                .setOverlayOption(new OverlayOption(OverlayOption.HoleStyle.ROUND_RECT))
                .setPrevButtonOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ((TextView) findViewById(R.id.tutorial_game_score_2_text)).setText("");
                        ((TextView) findViewById(R.id.tutorial_promise_score_1_2_text)).setText("");
                        ((TextView) findViewById(R.id.tutorial_promise_score_2_2_text)).setText("");
                        ((TextView) findViewById(R.id.tutorial_promise_score_3_2_text)).setText("");
                        ((TextView) findViewById(R.id.tutorial_today_score_2_text)).setText("");
                        ((TextView) findViewById(R.id.tutorial_game_score_3_text)).setText("");
                        ((TextView) findViewById(R.id.tutorial_promise_score_1_3_text)).setText("");
                        ((TextView) findViewById(R.id.tutorial_promise_score_2_3_text)).setText("");
                        ((TextView) findViewById(R.id.tutorial_promise_score_3_3_text)).setText("");
                        ((TextView) findViewById(R.id.tutorial_today_score_3_text)).setText("");
                        ((TextView) findViewById(R.id.tutorial_game_score_4_text)).setText("");
                        ((TextView) findViewById(R.id.tutorial_promise_score_1_4_text)).setText("");
                        ((TextView) findViewById(R.id.tutorial_promise_score_2_4_text)).setText("");
                        ((TextView) findViewById(R.id.tutorial_promise_score_3_4_text)).setText("");
                        ((TextView) findViewById(R.id.tutorial_today_score_4_text)).setText("");
                        ((TextView) findViewById(R.id.tutorial_game_score_5_text)).setText("");
                        ((TextView) findViewById(R.id.tutorial_promise_score_1_5_text)).setText("");
                        ((TextView) findViewById(R.id.tutorial_promise_score_2_5_text)).setText("");
                        ((TextView) findViewById(R.id.tutorial_promise_score_3_5_text)).setText("");
                        ((TextView) findViewById(R.id.tutorial_today_score_5_text)).setText("");
                        ((TextView) findViewById(R.id.tutorial_game_score_6_text)).setText("");
                        ((TextView) findViewById(R.id.tutorial_promise_score_1_6_text)).setText("");
                        ((TextView) findViewById(R.id.tutorial_promise_score_2_6_text)).setText("");
                        ((TextView) findViewById(R.id.tutorial_promise_score_3_6_text)).setText("");
                        ((TextView) findViewById(R.id.tutorial_today_score_6_text)).setText("");
                        ((TextView) findViewById(R.id.tutorial_game_score_7_text)).setText("");
                        ((TextView) findViewById(R.id.tutorial_promise_score_1_7_text)).setText("");
                        ((TextView) findViewById(R.id.tutorial_promise_score_2_7_text)).setText("");
                        ((TextView) findViewById(R.id.tutorial_promise_score_3_7_text)).setText("");
                        ((TextView) findViewById(R.id.tutorial_today_score_7_text)).setText("");
                        totalScoreView.setText("");
                    }
                })
                .setNextButtonOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Demo success mark, since the demo total of 45 meets the demo goal of 45;
                        // step 32's prev hides it.
                        achieveImageView.setImageResource(R.drawable.result_mark_success);
                        achieveImageView.setVisibility(View.VISIBLE);
                    }
                })
                .showOn(totalScoreView);
        ChainTourGuide tourGuide32 = new ChainTourGuide(this).setToolTipOption(new ToolTipOption(getString(R.string.praise_tutorial_32)).setGravity(Gravity.LEFT))
                .setOverlayOption(new OverlayOption(OverlayOption.HoleStyle.ROUND_RECT))
                .setPrevButtonOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        achieveImageView.setVisibility(View.GONE);
                    }
                }).showOn(findViewById(R.id.achieve_container));
        ChainTourGuide tourGuide33 = new ChainTourGuide(this).setToolTipOption(new ToolTipOption(getString(R.string.praise_tutorial_33)))
                .showOn();
        // Step 13 is added before step 12 so that step 13's next button opens the popup on step
        // 12's next button.
        tutorialSequence = new Sequence.SequenceBuilder()
                .add(tourGuide1, tourGuide2, tourGuide3, tourGuide4, tourGuide5, tourGuide6, tourGuide7, tourGuide8, tourGuide9, tourGuide10, tourGuide11, tourGuide13, tourGuide12, tourGuide14, tourGuide15, tourGuide16, tourGuide17, tourGuide18, tourGuide19, tourGuide20, tourGuide21, tourGuide22, tourGuide23, tourGuide24, tourGuide25, tourGuide26, tourGuide27, tourGuide28, tourGuide29, tourGuide30, tourGuide31, tourGuide32, tourGuide33)
                .setUseCloseButton(shouldUseCloseButton)
                .setCloseButtonOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // When the user opened the tour, the cached week is drawn again. On the
                        // first run the form is cleared and the fetch that onCreate skipped starts
                        // now.
                        if (shouldUseCloseButton) {
                            updatePraise();
                        } else {
                            for (EditText promiseView : promiseViews) {
                                promiseView.setText("");
                            }
                            totalScoreView.setText("");
                            goalScoreView.setText("");
                            presentView.setText("");
                            achieveImageView.setVisibility(View.GONE);

                            tryFetchPraise();
                        }

                        if (praiseTutorialPopupView != null) {
                            praiseTutorialPopupView.dismiss();
                        }

                        // Hides the demo container and blanks every demo cell, so the next tour
                        // starts empty.
                        tutorialContentContainer.setVisibility(View.GONE);

                        ((TextView) findViewById(R.id.tutorial_game_score_1_text)).setText("");
                        ((TextView) findViewById(R.id.tutorial_promise_score_1_1_text)).setText("");
                        ((TextView) findViewById(R.id.tutorial_promise_score_2_1_text)).setText("");
                        ((TextView) findViewById(R.id.tutorial_promise_score_3_1_text)).setText("");
                        ((TextView) findViewById(R.id.tutorial_today_score_1_text)).setText("");
                        ((TextView) findViewById(R.id.tutorial_game_score_2_text)).setText("");
                        ((TextView) findViewById(R.id.tutorial_promise_score_1_2_text)).setText("");
                        ((TextView) findViewById(R.id.tutorial_promise_score_2_2_text)).setText("");
                        ((TextView) findViewById(R.id.tutorial_promise_score_3_2_text)).setText("");
                        ((TextView) findViewById(R.id.tutorial_today_score_2_text)).setText("");
                        ((TextView) findViewById(R.id.tutorial_game_score_3_text)).setText("");
                        ((TextView) findViewById(R.id.tutorial_promise_score_1_3_text)).setText("");
                        ((TextView) findViewById(R.id.tutorial_promise_score_2_3_text)).setText("");
                        ((TextView) findViewById(R.id.tutorial_promise_score_3_3_text)).setText("");
                        ((TextView) findViewById(R.id.tutorial_today_score_3_text)).setText("");
                        ((TextView) findViewById(R.id.tutorial_game_score_4_text)).setText("");
                        ((TextView) findViewById(R.id.tutorial_promise_score_1_4_text)).setText("");
                        ((TextView) findViewById(R.id.tutorial_promise_score_2_4_text)).setText("");
                        ((TextView) findViewById(R.id.tutorial_promise_score_3_4_text)).setText("");
                        ((TextView) findViewById(R.id.tutorial_today_score_4_text)).setText("");
                        ((TextView) findViewById(R.id.tutorial_game_score_5_text)).setText("");
                        ((TextView) findViewById(R.id.tutorial_promise_score_1_5_text)).setText("");
                        ((TextView) findViewById(R.id.tutorial_promise_score_2_5_text)).setText("");
                        ((TextView) findViewById(R.id.tutorial_promise_score_3_5_text)).setText("");
                        ((TextView) findViewById(R.id.tutorial_today_score_5_text)).setText("");
                        ((TextView) findViewById(R.id.tutorial_game_score_6_text)).setText("");
                        ((TextView) findViewById(R.id.tutorial_promise_score_1_6_text)).setText("");
                        ((TextView) findViewById(R.id.tutorial_promise_score_2_6_text)).setText("");
                        ((TextView) findViewById(R.id.tutorial_promise_score_3_6_text)).setText("");
                        ((TextView) findViewById(R.id.tutorial_today_score_6_text)).setText("");
                        ((TextView) findViewById(R.id.tutorial_game_score_7_text)).setText("");
                        ((TextView) findViewById(R.id.tutorial_promise_score_1_7_text)).setText("");
                        ((TextView) findViewById(R.id.tutorial_promise_score_2_7_text)).setText("");
                        ((TextView) findViewById(R.id.tutorial_promise_score_3_7_text)).setText("");
                        ((TextView) findViewById(R.id.tutorial_today_score_7_text)).setText("");
                    }
                })
                .build();

        // Real fields are blanked before the demo container appears. Titles are cleared before the
        // total because title changes can make the watchers write a total into totalScoreView.
        for (EditText promiseView : promiseViews) {
            promiseView.setText("");
        }
        totalScoreView.setText("");
        goalScoreView.setText("");
        presentView.setText("");
        achieveImageView.setVisibility(View.GONE);
        tutorialContentContainer.setVisibility(View.VISIBLE);

        // Starts at step 1; tutorialSequence stays set, so onBackPressed can check whether it is
        // showing.
        tutorialSequence.start();
    }
}

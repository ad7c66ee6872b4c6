/*
 * Shows the signed-in user's survey results as a line chart, one survey at a time, split into
 * guardian ("parent") and child groups. fetchSurveysResults runs once from onCreate: it loads
 * results from the API and copies each pre/post score onto the matching Survey from Realm. It then
 * files each survey into parentSurveys or childSurveys and sorts both lists by idx. Every button
 * handler only changes the shared mode and currentSurveyIndex and then calls updateSurveyResult.
 * That method redraws the category tabs, the prev/next arrows, the instruction text and the chart
 * from those two fields. The Realm instance opened in onCreate is closed in onDestroy.
 */
package ixdalin.yface.main.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import io.github.inflationx.calligraphy3.TypefaceUtils;
import io.realm.Realm;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Converter;
import retrofit2.Response;

import ixdalin.yface.R;
import ixdalin.yface.YFaceApp;
import ixdalin.yface.api.ApiManager;
import ixdalin.yface.api.response.ErrorResponse;
import ixdalin.yface.database.model.Survey;
import ixdalin.yface.database.model.SurveyResult;
import ixdalin.yface.main.view.FullPopupView;
import ixdalin.yface.main.view.LoadingDialog;
import ixdalin.yface.signin.activity.SelectThemeActivity;
import ixdalin.yface.util.SoundEffects;
import ixdalin.yface.util.YFaceLog;

public class SurveyResultActivity extends BaseActivity {
    /**
     * Intent extra key; when true, back and home both go to SelectThemeActivity instead of
     * returning to the caller.
     */
    public static final String IS_COME_FROM_SURVEY_KEY = "is_come_from_survey";

    /**
     * Opened in onCreate and closed in onDestroy; the network callback checks isClosed before
     * using it, because the response can arrive after the activity is gone.
     */
    private Realm realm;

    private Button parentButton;
    private Button childButton;
    /**
     * Exactly four tab buttons, indexed in step with the current survey list, so tab i shows
     * survey i.
     */
    private Button[] categoryButtons;
    private ImageButton prevButton;
    private ImageButton nextButton;
    private TextView instructionView;
    private LineChart surveyResultChart;

    /**
     * Chooses which list (parentSurveys or childSurveys) currentSurveyIndex points into; starts at
     * PARENT.
     */
    private enum Mode { PARENT, CHILD };
    private Mode mode = Mode.PARENT;
    /**
     * Position in the list chosen by mode; the handlers keep it between 0 and that list's size
     * minus one.
     */
    private int currentSurveyIndex = 0;
    /**
     * Both lists start empty in onCreate and are filled only by a successful fetch, so no handler
     * that reads them should run before then.
     */
    private List<Survey> parentSurveys;
    private List<Survey> childSurveys;

    private boolean isComeFromSurvey = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_survey_result);

        // Defaults to false, so an intent without the extra behaves as a normal child screen that
        // just finishes.
        isComeFromSurvey = getIntent().getBooleanExtra(IS_COME_FROM_SURVEY_KEY, false);

        realm = Realm.getDefaultInstance();

        findViewById(R.id.back_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SoundEffects.getInstance().play(SoundEffects.Type.BUTTON_CLICK);
                if(isComeFromSurvey)
                    moveTo(SelectThemeActivity.class);
                else
                    finish();
            }
        });
        findViewById(R.id.home_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SoundEffects.getInstance().play(SoundEffects.Type.BUTTON_CLICK);
                if(isComeFromSurvey)
                    moveTo(SelectThemeActivity.class);
                else {
                    // Result code 100 tells the caller that home was pressed, as opposed to a
                    // plain back, which finishes with no result set.
                    setResult(100);
                    finish();
                }

            }
        });

        parentButton = (Button) findViewById(R.id.parent_button);
        parentButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SoundEffects.getInstance().play(SoundEffects.Type.BUTTON_CLICK);
                parentButton.setBackgroundResource(R.drawable.roundrect_sel_red_1);
                childButton.setBackgroundResource(R.drawable.roundrect_sel_gray_1);

                // Switching groups always restarts at the first survey, because the old index may
                // be past the end of the other list.
                mode = Mode.PARENT;
                currentSurveyIndex = 0;

                updateSurveyResult();
            }
        });
        childButton = (Button) findViewById(R.id.child_button);
        childButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SoundEffects.getInstance().play(SoundEffects.Type.BUTTON_CLICK);
                parentButton.setBackgroundResource(R.drawable.roundrect_sel_gray_1);
                childButton.setBackgroundResource(R.drawable.roundrect_sel_red_1);

                mode = Mode.CHILD;
                currentSurveyIndex = 0;

                updateSurveyResult();
            }
        });
        prevButton = (ImageButton) findViewById(R.id.prev_button);
        prevButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SoundEffects.getInstance().play(SoundEffects.Type.BUTTON_CLICK);
                // Clamped at 0; the arrow is also hidden at index 0 by updateSurveyResult, so this
                // guard only matters for a stray click.
                if(currentSurveyIndex > 0)
                    --currentSurveyIndex;

                updateSurveyResult();
            }
        });
        nextButton = (ImageButton) findViewById(R.id.next_button);
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SoundEffects.getInstance().play(SoundEffects.Type.BUTTON_CLICK);
                // && binds tighter than ||, so this reads as (PARENT and not at last parent) or
                // (CHILD and not at last child). For example, with 3 child surveys at index 2
                // nothing changes.
                if(mode == Mode.PARENT && currentSurveyIndex < parentSurveys.size() - 1 ||
                        mode == Mode.CHILD && currentSurveyIndex < childSurveys.size() - 1)
                    ++currentSurveyIndex;

                updateSurveyResult();
            }
        });

        categoryButtons = new Button[] {
                (Button) findViewById(R.id.category_1_button),
                (Button) findViewById(R.id.category_2_button),
                (Button) findViewById(R.id.category_3_button),
                (Button) findViewById(R.id.category_4_button),
        };
        for(int i = 0; i < categoryButtons.length; ++i) {
            // Copied into a final local so each anonymous listener captures its own tab position,
            // not the loop variable.
            final int index = i;
            categoryButtons[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    SoundEffects.getInstance().play(SoundEffects.Type.BUTTON_CLICK);
                    // Tab position maps straight to a list index; only tabs up to the list size
                    // are made visible, which keeps this in range.
                    currentSurveyIndex = index;

                    updateSurveyResult();
                }
            });
        }
        instructionView = (TextView) findViewById(R.id.instruction_text);

        surveyResultChart = (LineChart) findViewById(R.id.chart);
        surveyResultChart.getDescription().setEnabled(false);
        // Touch is off, so the chart is display-only and no highlight or zoom state can change
        // what updateSurveyResultChartData sets.
        surveyResultChart.setTouchEnabled(false);
        surveyResultChart.setDrawGridBackground(false);

        XAxis surveyResultXAxis = surveyResultChart.getXAxis();
        surveyResultXAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        surveyResultXAxis.setDrawGridLines(false);
        surveyResultXAxis.setTypeface(TypefaceUtils.load(getAssets(), "font/themacaron.otf"));
        surveyResultXAxis.setTextColor(YFaceApp.getColorFromResId(R.color.dark_gray_1));
        surveyResultXAxis.setTextSize(14);
        // Labels only the pre (x = 0) and post (x = 1) points; see SurveyResultXValueFormatter.
        surveyResultXAxis.setValueFormatter(new SurveyResultXValueFormatter());
        surveyResultXAxis.setAxisLineColor(YFaceApp.getColorFromResId(R.color.blue_1));
        surveyResultXAxis.setAxisLineWidth(2);

        YAxis surveyResultRightYAxis = surveyResultChart.getAxisRight();
        // Only the left Y axis is drawn; the right one would duplicate it.
        surveyResultRightYAxis.setEnabled(false);

        YAxis surveyResultLeftYAxis = surveyResultChart.getAxisLeft();
        surveyResultLeftYAxis.setDrawGridLines(true);
        surveyResultLeftYAxis.setTypeface(TypefaceUtils.load(getAssets(), "font/themacaron.otf"));
        surveyResultLeftYAxis.setTextColor(YFaceApp.getColorFromResId(R.color.dark_gray_1));
        surveyResultLeftYAxis.setTextSize(14);
        surveyResultLeftYAxis.setGridColor(YFaceApp.getColorFromResId(R.color.gray_5));
        surveyResultLeftYAxis.setGridLineWidth(1);
        surveyResultLeftYAxis.setAxisLineColor(YFaceApp.getColorFromResId(R.color.green_1));
        surveyResultLeftYAxis.setAxisLineWidth(2);

        Legend legend = surveyResultChart.getLegend();
        legend.setEnabled(true);
        legend.setDirection(Legend.LegendDirection.LEFT_TO_RIGHT);
        legend.setDrawInside(false);
        legend.setForm(Legend.LegendForm.CIRCLE);
        legend.setTypeface(TypefaceUtils.load(getAssets(), "font/themacaron.otf"));
        legend.setTextSize(12);
        legend.setTextColor(YFaceApp.getColorFromResId(R.color.dark_gray_1));

        parentSurveys = new ArrayList<>();
        childSurveys = new ArrayList<>();

        // Runs asynchronously; the screen shows nothing useful until the callback fills the lists
        // and calls updateSurveyResult.
        fetchSurveysResults();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        realm.close();
    }

    @Override
    protected boolean shouldUseBackKey() {
        // Returns false when opened from the survey flow and true otherwise.
        return !isComeFromSurvey;
    }

    private void fetchSurveysResults() {
        final LoadingDialog loadingDialog = LoadingDialog.show(this);
        ApiManager.getSurveyService().fetchSurveyResults().enqueue(new Callback<List<SurveyResult>>() {
            @Override
            public void onResponse(Call<List<SurveyResult>> call, Response<List<SurveyResult>> response) {
                // Dismissed first on every outcome, including when the activity has already been
                // destroyed.
                YFaceApp.dismissLoadingDialogSafely(loadingDialog);
                if(realm.isClosed())
                    return;
                if(response.isSuccessful()) {
                    for(SurveyResult surveyResult: response.body()) {
                        // Looks up the locally stored Survey with the same idx and attaches the
                        // server's pre and post scores to it, so later drawing reads scores from
                        // the Survey object only.
                        Survey survey = realm.where(Survey.class).equalTo("idx", surveyResult.idx).findFirst();
                        survey.preScore = surveyResult.preScore;
                        survey.postScore = surveyResult.postScore;

                        // Every survey that is not GUARDIAN, whatever its target, goes to the
                        // child list.
                        if(survey.getTarget() == Survey.Target.GUARDIAN)
                            parentSurveys.add(survey);
                        else
                            childSurveys.add(survey);
                    }

                    Collections.sort(parentSurveys, new Comparator<Survey>() {
                        @Override
                        public int compare(Survey survey1, Survey survey2) {
                            // Explicit three-way compare by idx in ascending order, e.g. idx 3 vs
                            // 7 gives -1, 7 vs 3 gives 1, equal gives 0; tab order follows this
                            // order.
                            return survey1.getIdx() < survey2.getIdx() ? -1 : (survey1.getIdx() > survey2.getIdx() ? 1 : 0);
                        }
                    });
                    Collections.sort(childSurveys, new Comparator<Survey>() {
                        @Override
                        public int compare(Survey survey1, Survey survey2) {
                            return survey1.getIdx() < survey2.getIdx() ? -1 : (survey1.getIdx() > survey2.getIdx() ? 1 : 0);
                        }
                    });

                    // With no results at all there is nothing to chart, so a full-screen popup is
                    // shown and dismissing it leaves the screen the same way the back button does.
                    if(parentSurveys.isEmpty() && childSurveys.isEmpty()) {
                        FullPopupView.show(SurveyResultActivity.this, getString(R.string.survey_result_empty_error), new FullPopupView.OnDismissListener() {
                            @Override
                            public void onDismiss() {
                                if(isComeFromSurvey)
                                    moveTo(SelectThemeActivity.class);
                                else
                                    finish();
                            }
                        });
                    }
                    else {
                        // If only one group has results, the other group's toggle is hidden and
                        // the remaining one is selected. If both have results, mode keeps its
                        // PARENT default.
                        if(parentSurveys.isEmpty()) {
                            parentButton.setVisibility(View.GONE);
                            childButton.setBackgroundResource(R.drawable.roundrect_sel_red_1);
                            mode = Mode.CHILD;
                        }
                        else if(childSurveys.isEmpty()) {
                            childButton.setVisibility(View.GONE);
                            parentButton.setBackgroundResource(R.drawable.roundrect_sel_red_1);
                            mode = Mode.PARENT;
                        }
                        updateSurveyResult();
                    }
                }
                else {
                    try {
                        // Builds Retrofit's converter for ErrorResponse to parse the server's
                        // error body into a message for the dialog.
                        Converter<ResponseBody, ErrorResponse> converter = ApiManager.RETROFIT.responseBodyConverter(ErrorResponse.class, new Annotation[0]);
                        ErrorResponse errorResponse = converter.convert(response.errorBody());
                        showErrorDialog(errorResponse.message, true);
                    } catch (IOException e) {
                        YFaceLog.e(SurveyResultActivity.class, e);
                        showNetworkErrorDialog(true);
                    }
                }
            }

            @Override
            public void onFailure(Call<List<SurveyResult>> call, Throwable t) {
                // Transport-level failures (no connection, timeout and the like) come here rather
                // than to onResponse.
                YFaceApp.dismissLoadingDialogSafely(loadingDialog);
                YFaceLog.e(SurveyResultActivity.class, t);
                showNetworkErrorDialog(true);
            }
        });
    }

    /**
     * Single redraw path used after every state change; it assumes the list for the current mode
     * is not empty, since it calls get on currentSurveyIndex.
     */
    private void updateSurveyResult() {
        // Tabs are redrawn first so the highlighted tab always matches the survey shown below.
        updateSurveyCategory();

        if(currentSurveyIndex == 0) {
            prevButton.setVisibility(View.INVISIBLE);
        }
        else {
            prevButton.setVisibility(View.VISIBLE);
        }
        // Hides the next arrow on the last survey; with a one-item list both arrows are hidden.
        if(mode == Mode.PARENT && currentSurveyIndex == parentSurveys.size() - 1 ||
                mode == Mode.CHILD && currentSurveyIndex == childSurveys.size() - 1) {
            nextButton.setVisibility(View.INVISIBLE);
        }
        else {
            nextButton.setVisibility(View.VISIBLE);
        }

        Survey survey = mode == Mode.PARENT ? parentSurveys.get(currentSurveyIndex) : childSurveys.get(currentSurveyIndex);
        updateSurveyResultInstrunction(survey);
        updateSurveyResultChartData(survey);
    }

    private void updateSurveyCategory() {
        // All four tabs are hidden first, so tabs past the end of a shorter list (e.g. after
        // switching from 4 parent surveys to 2 child surveys) do not stay visible.
        for(Button button: categoryButtons)
            button.setVisibility(View.INVISIBLE);

        List<Survey> curSurveys = mode == Mode.PARENT ? parentSurveys : childSurveys;
        for(int i = 0; i < curSurveys.size(); ++i) {
            categoryButtons[i].setVisibility(View.VISIBLE);

            Survey curSurvey = curSurveys.get(i);
            // Only the current tab gets its category colour; every other visible tab is grey.
            if(i == currentSurveyIndex)
                categoryButtons[i].setBackgroundResource(getCategoryBackgroundResId(curSurvey));
            else
                categoryButtons[i].setBackgroundResource(R.drawable.roundrect_sel_gray_1);
            // A SOCIALITY survey that has a following survey is shown as a pair. Tabs i and i+1
            // are numbered "(i+1)-1." and "(i+1)-2." and both carry the SOCIALITY name, e.g.
            // SOCIALITY at index 1 gives "2-1." and "2-2.".
            if(curSurvey.getCategory() == Survey.Category.SOCIALITY) {
                if(i + 1 < curSurveys.size()) {
                    categoryButtons[i + 1].setVisibility(View.VISIBLE);

                    categoryButtons[i].setText(String.valueOf(i + 1) + "-1. " + curSurvey.getCategory().getName());
                    categoryButtons[i + 1].setText(String.valueOf(i + 1) + "-2. " + curSurvey.getCategory().getName());

                    // The second tab of the pair is coloured from the SOCIALITY survey at i, not
                    // from the survey at i+1.
                    if(i + 1 == currentSurveyIndex)
                        categoryButtons[i + 1].setBackgroundResource(getCategoryBackgroundResId(curSurvey));
                    else
                        categoryButtons[i + 1].setBackgroundResource(R.drawable.roundrect_sel_gray_1);

                    // Returning here ends the loop after labelling the pair, so no tab after i+1
                    // is made visible or labelled.
                    return;
                }
                else {
                    // A SOCIALITY survey that is last in the list gets ordinary numbering like any
                    // other tab.
                    categoryButtons[i].setText(String.valueOf(i + 1) + ". " + curSurvey.getCategory().getName());
                }
            }
            else {
                categoryButtons[i].setText(String.valueOf(i + 1) + ". " + curSurvey.getCategory().getName());
            }
        }
    }

    /**
     * Maps a category to its selected-tab background. STRESS_FROM_BREEDING is blue, SOCIALITY and
     * EXECUTIVE_FUNCTION are red, and every other category falls through to green.
     */
    private int getCategoryBackgroundResId(Survey survey) {
        switch (survey.getCategory()) {
            case STRESS_FROM_BREEDING:
                return R.drawable.roundrect_sel_blue_1;
            case SOCIALITY:
            case EXECUTIVE_FUNCTION:
                return R.drawable.roundrect_sel_red_1;
        }
        return R.drawable.roundrect_sel_green_1;
    }

    private void updateSurveyResultInstrunction(Survey survey) {
        instructionView.setText(survey.getResultInstruction());
    }

    /**
     * Rebuilds the chart data from scratch for one survey, so nothing from the previously shown
     * survey remains.
     */
    private void updateSurveyResultChartData(Survey survey) {
        List<Entry> scoreEntries = new ArrayList<>();
        // The user's score is a two-point line: pre-score at x = 0 and post-score at x = 1.
        scoreEntries.add(new Entry(0, (float) survey.preScore));
        scoreEntries.add(new Entry(1, (float) survey.postScore));

        LineDataSet scoreDataSet = new LineDataSet(scoreEntries, getString(R.string.survey_result_my_score));
        scoreDataSet.setColor(YFaceApp.getColorFromResId(R.color.yellow_1));
        scoreDataSet.setCircleColor(YFaceApp.getColorFromResId(R.color.yellow_1));
        scoreDataSet.setCircleRadius(6.0F);
        scoreDataSet.setLineWidth(3.0F);
        scoreDataSet.setDrawValues(false);
        scoreDataSet.setDrawCircleHole(false);
        scoreDataSet.setDrawFilled(false);

        List<ILineDataSet> dataSets = new ArrayList<>();
        dataSets.add(scoreDataSet);

        // Surveys other than idx 10 also get a flat reference line at the survey's average score.
        // For idx 5 it is labelled as a cut-off score instead of an average.
        if(survey.getIdx() != 10) {
            List<Entry> averageEntries = new ArrayList<>();
            // The same value at x = 0 and x = 1 draws a horizontal line across both points.
            averageEntries.add(new Entry(0, (float) survey.getAverageScore()));
            averageEntries.add(new Entry(1, (float) survey.getAverageScore()));

            LineDataSet averageDataSet = new LineDataSet(averageEntries, getString(survey.getIdx() == 5 ? R.string.survey_result_cut_off_score : R.string.survey_result_average_score));
            averageDataSet.setColor(YFaceApp.getColorFromResId(R.color.red_1));
            averageDataSet.setCircleColor(YFaceApp.getColorFromResId(R.color.red_1));
            averageDataSet.setCircleRadius(4.0F);
            averageDataSet.setLineWidth(2.0F);
            averageDataSet.setDrawValues(false);
            averageDataSet.setDrawCircleHole(false);
            averageDataSet.setDrawFilled(false);

            dataSets.add(averageDataSet);
        }

        LineData data = new LineData(dataSets);
        data.setHighlightEnabled(false);

        surveyResultChart.setData(data);
        // Pads the X axis by one unit on each side of the score points, giving a range of -1 to 2,
        // so the two points sit inside the plot instead of on its edges.
        surveyResultChart.getXAxis().setAxisMinimum(scoreDataSet.getXMin() - 1.0F);
        surveyResultChart.getXAxis().setAxisMaximum(scoreDataSet.getXMax() + 1.0F);
        surveyResultChart.getXAxis().setLabelCount(3);
        surveyResultChart.setVisibleXRangeMaximum(3);
        // invalidate redraws with the new data, and animateY then grows the lines up over 500 ms
        // on each survey change.
        surveyResultChart.invalidate();
        surveyResultChart.animateY(500);
    }

    /**
     * Inner class so it can call the activity's getString for the pre/post label strings.
     */
    private class SurveyResultXValueFormatter implements IAxisValueFormatter {
        @Override
        public String getFormattedValue(float value, AxisBase axis) {
            // The padded axis ends at -1 and 2 get no label. At any other value, 0 gets the pre
            // label and any other value gets the post label.
            if(value != axis.getAxisMinimum() && value != axis.getAxisMaximum())
                return getString(((int) value) == 0 ? R.string.survey_result_x_pre : R.string.survey_result_x_post);
            else
                return "";
        }
    }
}

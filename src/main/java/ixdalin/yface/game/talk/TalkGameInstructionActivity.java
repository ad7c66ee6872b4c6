/*
 * Runs a guided tutorial round of a two-speaker dialog game. It loads one picture with its example
 * lines and answer choices, then plays the dialog one clip at a time and blanks out one line. It
 * waits for the highlighted answer, replays the full exchange, then walks the player through
 * recording and replaying their own voice before finishing. A single GameState value drives
 * everything: step() dispatches on it, onClick advances it on taps, and Handler-posted runnables
 * advance it after each clip or feedback delay. The index fields are shared by all three paths,
 * and recordDone resets them before another round.
 */
package ixdalin.yface.game.talk;

import android.graphics.Rect;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.media.SoundPool;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;

import ixdalin.yface.R;
import ixdalin.yface.YFaceApp;
import ixdalin.yface.game.activity.GameInstructionActivity;
import ixdalin.yface.game.correction.Correction;
import ixdalin.yface.game.correction.CorrectionRecyclerView;
import ixdalin.yface.util.YFaceLog;

/**
 * All taps from the next button, the answer choices and the three record controls arrive at the
 * single onClick, which branches first on view id and then on gameState.
 */
public class TalkGameInstructionActivity extends GameInstructionActivity implements View.OnClickListener {
    //edit level related value here
    private TalkOption talkOption = new TalkOption(1, 5.0, 2, 1);

    //contents value
    private String[] DESCRIPTION;
    /**
     * These arrays are filled in setView, because getString needs the Activity's resources. Each
     * is read through its own counter, which the matching show method advances after every use.
     */
    private String[] RECORD_DESCRIPTION;
    private String[] RECORD_DONE_DESCRIPTION;
    /**
     * Size of answerText. showProblem indexes answerText by answer position, so a problem array
     * must not have more entries than this.
     */
    private static final int ANSWER_COUNT = 4;
    /**
     * Sound-file keys for the example lines, by position. Even positions belong to speaker a and
     * odd ones to b, matching the even/odd choice between aText and bText. An example array longer
     * than four entries would index past this array in generateGameData.
     */
    private static final String[] TALK_ORDER_KEY = {"a_1", "b_1", "a_2", "b_2"};

    //game view
    private FrameLayout mainWrapper;
    private LinearLayout correctionDescriptionTextWrapper;
    private LinearLayout earnStarDescriptionWrapper;
    private TextView descriptionText;
    private ImageView exampleImage;
    private ImageView promptImage;
    private ImageView correctionImage;
    private ImageView speechBubbleImage;
    private ImageButton tutorialNextButton;
    private TextView aText;
    private TextView bText;
    private LinearLayout answerWrapper;
    private TextView[] answerText;

    private LinearLayout recordWrapper;
    private ImageButton recordStartButton;
    private CorrectionRecyclerView correctionRecyclerView;

    //for correction view
    private ImageView tutorialHandImage;
    private RelativeLayout correctionDescriptionWrapper;

    /**
     * Talk 운동 데이터 관리
     */
    private ArrayList<TalkProblem> talkProblemList;

    /**
     * 선택한 답 목록
     */
    private ArrayList<Talk> answerList;

    //game variables;
    private int gamePlayCount;
    private int recordDescriptionIndex;
    private int recordDoneDescriptionIndex;
    private int descriptionIndex;
    private int exampleIndex; //재생한 문제의 index
    private int problemIndex; //진행한 에피소드 수
    /**
     * Position of the chosen answer. showCorrection turns the answer view at this position green.
     */
    private int currentAnswerIndex;

    /**
     * Shared by example playback, the full replay and playback of the user's recording. A new
     * instance replaces the reference each time a clip starts.
     */
    private MediaPlayer mediaPlayer;
    private MediaRecorder mediaRecorder;

    //for sound
    private SoundPool soundPool;
    /**
     * Sound id returned by soundPool.load in init; showRecord plays it when the recording screen
     * opens.
     */
    private int recordButtonSoundId;

    /**
     * Posts both the per-clip example runnable and the replay runnable, each delayed by the clip's
     * duration plus 100 ms; correctionHandler posts the feedback delay.
     */
    private Handler playExampleSoundHandler;
    private Handler correctionHandler;

    /**
     * Toggled by the record button; while true, the play and done buttons are ignored.
     */
    private boolean isRecording = false;
    /**
     * Cleared on each record tap and set back to true at the end of startRecording or
     * stopRecording, so the next tap is accepted only after the previous start or stop has
     * returned.
     */
    private boolean safeRecord = true;

    /**
     * Set in playExampleSound to talk_<gamePlayCount>.3gp in the external cache directory, for
     * example talk_0.3gp in the first round; startRecording writes it and startPlaying reads it.
     */
    private String fileName;

    private Runnable playExampleSoundRunnable;
    private Runnable correctionRunnable;
    private Runnable playProblemSoundRunnable;


    public enum GameState {
        A_INIT, B_SHOW_DESCRIPTION1, B_SHOW_DESCRIPTION2, C_PLAY_EXAMPLE_TALK, D_SHOW_PROBLEM, E_SHOW_CORRECTION, F_CORRECT_TALK, G_RECORD_DESCRIPTION1, G_RECORD_DESCRIPTION2, H_RECORD, I_RECORD_DONE_DESCRIPTION1, I_RECORD_DONE_DESCRIPTION2, I_RECORD_DONE_DESCRIPTION3, I_RECORD_DONE_DESCRIPTION4, TUTORIAL1, TUTORIAL2, J_FINISH
    }

    /**
     * Starting in A_INIT makes the first step() from onCreate run init, so handlers and runnables
     * exist before anything can post them.
     */
    private GameState gameState = GameState.A_INIT;

    /**
     * The step() here only builds the players and runnables. The visible sequence starts from the
     * layout listener registered in setView.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_game_talk_instruction);
        setView();
        step();
    }

    private void setView() {
        //Bind events to elements;
        ImageButton recordPlayButton = findViewById(R.id.record_play_button);
        ImageButton recordDoneButton = findViewById(R.id.record_done_button);
        tutorialNextButton = findViewById(R.id.tutorial_next_button);

        mainWrapper = findViewById(R.id.wrapper);
        descriptionText = findViewById(R.id.description_text);
        exampleImage = findViewById(R.id.example_image);
        promptImage = findViewById(R.id.prompt_image);
        correctionImage = findViewById(R.id.correction_image);
        speechBubbleImage = findViewById(R.id.speech_bubble);
        aText = findViewById(R.id.talk_a_text);
        bText = findViewById(R.id.talk_b_text);

        answerWrapper = findViewById(R.id.answer_wrapper);
        answerText = new TextView[ANSWER_COUNT];
        answerText[0] = findViewById(R.id.answer_1);
        answerText[1] = findViewById(R.id.answer_2);
        answerText[2] = findViewById(R.id.answer_3);
        answerText[3] = findViewById(R.id.answer_4);

        recordWrapper = findViewById(R.id.record_wrapper);
        recordStartButton = findViewById(R.id.record_start_button);
        correctionRecyclerView = findViewById(R.id.correction_recycler_view);
        // Two correction slots, matching the two marks TUTORIAL2 fills in.
        correctionRecyclerView.initCorrections(2);

        DESCRIPTION = new String[]{getString(R.string.talk_game_description_init1), getString(R.string.talk_game_description_init2)};
        RECORD_DESCRIPTION = new String[]{getString(R.string.talk_game_description_record1), getString(R.string.talk_game_description_record2)};
        RECORD_DONE_DESCRIPTION = new String[]{getString(R.string.talk_game_description_record_done1), getString(R.string.talk_game_description_record_done2), getString(R.string.talk_game_description_record_done3), getString(R.string.talk_game_description_record_done4)};

        recordStartButton.setOnClickListener(this);
        recordPlayButton.setOnClickListener(this);
        recordDoneButton.setOnClickListener(this);

        correctionDescriptionWrapper = findViewById(R.id.correction_description_wrapper);
        correctionDescriptionTextWrapper = findViewById(R.id.correction_description_text_wrapper);
        earnStarDescriptionWrapper = findViewById(R.id.earn_star_description_text_wrapper);

        tutorialNextButton.setOnClickListener(this);

        // View sizes are zero until the first layout pass. Sizing the speaker labels, generating
        // data and showing the first description therefore wait for this callback.
        speechBubbleImage.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Removing the listener first makes this run once; otherwise every later relayout
                // would regenerate the data and restart the description.
                speechBubbleImage.getViewTreeObserver().removeOnGlobalLayoutListener(this);

                // Each size and margin is the bubble's measured size scaled by a fraction of 1164
                // wide and 655 high, using integer division. A 582 by 327 px bubble gives label A
                // 175 by 64 px at margins 70, 24, and label B 190 by 64 px at margins 337, 27.
                RelativeLayout.LayoutParams layoutParamsA = new RelativeLayout.LayoutParams((speechBubbleImage.getWidth() * 350) / 1164, (speechBubbleImage.getHeight() * 130) / 655);
                layoutParamsA.setMargins((speechBubbleImage.getWidth() * 140) / 1164, (speechBubbleImage.getHeight() * 50) / 655, 0, 0);

                RelativeLayout.LayoutParams layoutParamsB = new RelativeLayout.LayoutParams((speechBubbleImage.getWidth() * 380) / 1164, (speechBubbleImage.getHeight() * 130) / 655);
                layoutParamsB.setMargins((speechBubbleImage.getWidth() * 675) / 1164, (speechBubbleImage.getHeight() * 55) / 655, 0, 0);

                aText.setLayoutParams(layoutParamsA);
                bText.setLayoutParams(layoutParamsB);

                generateGameData(talkOption);

                gameState = GameState.B_SHOW_DESCRIPTION1;

                step();
            }
        });
    }

    /**
     * Points the tutorial hand at a view, placed at 90% of its width and at its top edge, both
     * taken from its on-screen visible rectangle. With left 100 and width 400, the left margin is
     * 460.
     */
    private void setHand(View view) {
        // A previous hand is only hidden, not removed from mainWrapper, before a new one is added.
        if (tutorialHandImage != null)
            tutorialHandImage.setVisibility(View.GONE);

        final Rect rect = new Rect();
        view.getGlobalVisibleRect(rect);

        tutorialHandImage = new ImageView(this);
        tutorialHandImage.setImageResource(R.drawable.touch_left);

        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(rect.left + rect.width() * 9 / 10, rect.top, 0, 0);
        tutorialHandImage.setLayoutParams(layoutParams);
        mainWrapper.addView(tutorialHandImage);
    }

    /**
     * Builds the one-stream sound pool and the handlers and runnables that later states post.
     * step() calls it for A_INIT, before any runnable can run.
     */
    private void init() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            AudioAttributes audioAttributes = new AudioAttributes.Builder()
                    .setUsage(AudioAttributes.USAGE_GAME)
                    .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                    .build();

            soundPool = new SoundPool.Builder()
                    .setAudioAttributes(audioAttributes)
                    .setMaxStreams(1)
                    .build();
        } else {
            // Before Lollipop, SoundPool.Builder is unavailable, so the older constructor with the
            // music stream is used.
            soundPool = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
        }
        recordButtonSoundId = soundPool.load(this, R.raw.talk_record_start, 1);

        playExampleSoundHandler = new Handler();
        correctionHandler = new Handler();

        // Runs after each example clip finishes. At level 1, getProblemIndex returns 1: after clip
        // 0, exampleIndex becomes 1, 1 >= 1 switches to D_SHOW_PROBLEM, and since 1 is odd,
        // speaker B's label shows the blank. Below the threshold, step() plays the next clip.
        playExampleSoundRunnable = new Runnable() {
            @Override
            public void run() {
                // gameRunning is false once the game has stopped, so a delayed post is dropped and
                // the sequence halts.
                if (!gameRunning) {
                    return;
                }
                exampleIndex++;
                if (exampleIndex >= getProblemIndex(talkOption.level)) {
                    gameState = GameState.D_SHOW_PROBLEM;

                    if ((exampleIndex % 2) == 0) {
                        aText.setText("?");
                    } else {
                        bText.setText("?");
                    }
                }
                step();
            }
        };

        // Fires 2000 ms after a correct answer. It clears the feedback images and answer
        // highlights, then moves to the full replay.
        correctionRunnable = new Runnable() {
            @Override
            public void run() {
                if (!gameRunning) {
                    return;
                }
                promptImage.setVisibility(View.GONE);
                correctionImage.setVisibility(View.GONE);

                answerWrapper.setVisibility(View.INVISIBLE);
                for (TextView textView : answerText) {
                    textView.setBackgroundResource(R.drawable.roundrect_sel_blue_1);
                }

                gameState = GameState.F_CORRECT_TALK;
                step();
            }
        };

        playProblemSoundRunnable = new Runnable() {
            @Override
            public void run() {
                if (!gameRunning) {
                    return;
                }
                if (problemIndex < getProblemIndex(talkOption.level)) {
                    problemIndex++;
                } else {
                    gameState = GameState.G_RECORD_DESCRIPTION1;
                }
                step();
            }
        };
    }

    /**
     * State dispatcher. Many states share one show method, which tells them apart only through its
     * own counter, so the call order set by onClick must be kept.
     */
    private void step() {
        switch (gameState) {
            case A_INIT:
                init();
                break;
            case B_SHOW_DESCRIPTION1:
                showDescription();
                break;
            case B_SHOW_DESCRIPTION2:
                showDescription();
                break;
            case C_PLAY_EXAMPLE_TALK:
                playExampleSound();
                break;
            case D_SHOW_PROBLEM:
                showProblem();
                break;
            case E_SHOW_CORRECTION:
                showCorrection();
                break;
            case F_CORRECT_TALK:
                playCompleteSound();
                break;
            case G_RECORD_DESCRIPTION1:
                showRecordDescription();
                break;
            case G_RECORD_DESCRIPTION2:
                showRecordDescription();
                break;
            case H_RECORD:
                showRecord();
                break;
            case I_RECORD_DONE_DESCRIPTION1:
                showRecordDoneDescription();
                break;
            case I_RECORD_DONE_DESCRIPTION2:
                showRecordDoneDescription();
                break;
            case I_RECORD_DONE_DESCRIPTION3:
                showRecordDoneDescription();
                break;
            case I_RECORD_DONE_DESCRIPTION4:
                showRecordDoneDescription();
                break;
            // The hand exists here because showProblem placed it earlier in the same run.
            case TUTORIAL1:
                tutorialHandImage.setVisibility(View.GONE);
                correctionDescriptionWrapper.setVisibility(View.VISIBLE);
                correctionDescriptionTextWrapper.setVisibility(View.VISIBLE);
                earnStarDescriptionWrapper.setVisibility(View.GONE);
                break;
            // Fills both correction slots as correct to show what a perfect score looks like.
            case TUTORIAL2:
                earnStarDescriptionWrapper.setVisibility(View.VISIBLE);

                correctionDescriptionTextWrapper.setVisibility(View.GONE);
                earnStarDescriptionWrapper.setVisibility(View.VISIBLE);
                //perfect score
                for (int i = 0; i < 2; i++) {
                    correctionRecyclerView.setCorrection(i, Correction.CORRECT);
                }
                break;
            case J_FINISH:
                processGameInstructionEnd();
                break;
            default:
                break;
        }
    }

    /**
     * Builds the single TalkProblem used by this tutorial, always with image index 1 at
     * talkOption.level. Example lines get a sound file path per TALK_ORDER_KEY entry; answer
     * choices carry only text.
     */
    private void generateGameData(TalkOption talkOption) {
        talkProblemList = new ArrayList<>();
        answerList = new ArrayList<>();
        ArrayList<Talk> exampleList = new ArrayList<>();
        ArrayList<Talk> problemList = new ArrayList<>();

        TalkProblem talkProblem = new TalkProblem();
        //by level related imageIndex
        talkProblem.imageBitmap = game.getGameResourceBitmap(getTalkImageName(talkOption.level, 1));

        //by level related index
        String[] exampleTextArray = getTalkStringArray(true, talkOption.level, 1);
        String[] problemTextArray = getTalkStringArray(false, talkOption.level, 1);

        //by level related index
        for (int i = 0; i < exampleTextArray.length; i++) {
            // Example line i pairs text i with the sound for key i, for instance talk1_1_a_1.mp3
            // for i = 0 at level 1 in Korean.
            exampleList.add(new Talk(i, game.getGameResourceFile(getTalkSoundName(talkOption.level, 1, TALK_ORDER_KEY[i])).getPath(), exampleTextArray[i]));
        }

        for (int i = 0; i < problemTextArray.length; i++) {
            problemList.add(new Talk(i, 0, problemTextArray[i]));
        }

        talkProblem.exampleList = exampleList;
        talkProblem.problemList = problemList;

        talkProblemList.add(talkProblem);
    }

    /**
     * Shows DESCRIPTION[descriptionIndex] and advances the counter, so B_SHOW_DESCRIPTION1 shows
     * entry 0 and B_SHOW_DESCRIPTION2 shows entry 1.
     */
    private void showDescription() {
        exampleImage.setImageBitmap(talkProblemList.get(gamePlayCount).imageBitmap);
        descriptionText.setText(DESCRIPTION[descriptionIndex]);
        descriptionIndex++;
    }

    /**
     * Plays example line exampleIndex and shows its text under speaker a for even indices and b
     * for odd ones. It then schedules playExampleSoundRunnable for when the clip ends.
     */
    private void playExampleSound() {
        //save file with number of play
        fileName = getExternalCacheDir().getAbsolutePath() + "/" + "talk_" + gamePlayCount + ".3gp";

        exampleImage.setImageBitmap(talkProblemList.get(gamePlayCount).imageBitmap);
        if (mediaPlayer != null) {
            mediaPlayer.reset();
        }

        if (exampleIndex % 2 == 0) {
            aText.setText(talkProblemList.get(gamePlayCount).exampleList.get(exampleIndex).text);
        } else {
            bText.setText(talkProblemList.get(gamePlayCount).exampleList.get(exampleIndex).text);
        }

        // The delay is the clip's duration plus 100 ms, so a 1500 ms clip moves on after 1600 ms.
        mediaPlayer = MediaPlayer.create(this, Uri.parse(talkProblemList.get(gamePlayCount).exampleList.get(exampleIndex).path));
        mediaPlayer.start();

        playExampleSoundHandler.postDelayed(playExampleSoundRunnable, mediaPlayer.getDuration() + 100);
    }

    /**
     * Fills one answer view per choice and enables its taps, then points the hand at the fourth
     * answer.
     */
    private void showProblem() {
        answerWrapper.setVisibility(View.VISIBLE);
        for (int i = 0; i < talkProblemList.get(gamePlayCount).problemList.size(); i++) {
            answerText[i].setText(talkProblemList.get(gamePlayCount).problemList.get(i).text);
            answerText[i].setOnClickListener(this);
        }
        // The hand always marks answerText[3], the only choice onClick accepts in this state.
        setHand(answerText[3]);
    }

    /**
     * Checks the chosen answer against the blanked example line. A match shows correct feedback,
     * highlights the chosen view green and schedules correctionRunnable.
     */
    private void showCorrection() {
        if (tutorialHandImage != null) {
            tutorialHandImage.setVisibility(View.GONE);
        }

        // At level 1, the answer's text is compared, ignoring case, with exampleList[1], the line
        // the example loop stopped on.
        if (answerList.get(gamePlayCount).text.equalsIgnoreCase(talkProblemList.get(gamePlayCount).exampleList.get(getProblemIndex(talkOption.level)).text)) {
            correctionImage.setImageResource(R.drawable.response_correct);
            descriptionText.setText(R.string.talk_game_correct);
            correctionHandler.postDelayed(correctionRunnable, 2000);
            answerText[currentAnswerIndex].setBackgroundResource(R.drawable.roundrect_sel_green_1);
        }
        // Both labels are cleared so the replay starts with empty bubbles.
        aText.setText("");
        bText.setText("");
        correctionImage.setVisibility(View.VISIBLE);
    }

    /**
     * Replays example line problemIndex with its text and sound. Each clip's end runs
     * playProblemSoundRunnable, which either advances problemIndex and calls back here or leaves
     * for the record description.
     */
    private void playCompleteSound() {
        descriptionText.setText(R.string.talk_game_description_complete);
        if ((problemIndex % 2) == 0) {
            aText.setText(talkProblemList.get(gamePlayCount).exampleList.get(problemIndex).text);
        } else {
            bText.setText(talkProblemList.get(gamePlayCount).exampleList.get(problemIndex).text);
        }

        // The player from the last example clip is reset before a new one replaces it.
        mediaPlayer.reset();
        mediaPlayer = MediaPlayer.create(this, Uri.parse(talkProblemList.get(gamePlayCount).exampleList.get(problemIndex).path));
        mediaPlayer.start();

        playExampleSoundHandler.postDelayed(playProblemSoundRunnable, mediaPlayer.getDuration() + 100);
    }

    /**
     * Shows RECORD_DESCRIPTION[recordDescriptionIndex], so G_RECORD_DESCRIPTION1 and
     * G_RECORD_DESCRIPTION2 show entries 0 and 1.
     */
    private void showRecordDescription() {
        descriptionText.setText(RECORD_DESCRIPTION[recordDescriptionIndex]);
        recordDescriptionIndex++;

        tutorialNextButton.setVisibility(View.VISIBLE);
    }

    /**
     * Plays the record cue, then swaps the answer area for the record controls.
     */
    private void showRecord() {
        soundPool.play(recordButtonSoundId, 1, 1, 1, 0, 1);

        answerWrapper.setVisibility(View.GONE);
        recordWrapper.setVisibility(View.VISIBLE);
    }

    private void showRecordDoneDescription() {
        descriptionText.setText(RECORD_DONE_DESCRIPTION[recordDoneDescriptionIndex]);
        recordDoneDescriptionIndex++;
    }

    /**
     * Records microphone audio as AMR narrowband in a 3GP file at fileName. MediaRecorder needs
     * the source set before the format, and the format before the encoder.
     */
    private void startRecording() {
        mediaRecorder = new MediaRecorder();
        mediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
        mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.THREE_GPP);
        mediaRecorder.setOutputFile(fileName);
        mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);

        // On a failed prepare or start, stopRecording releases the recorder and, in H_RECORD,
        // still advances the state.
        try {
            mediaRecorder.prepare();
            mediaRecorder.start();

            //초기상태 복구
            safeRecord = true;
        } catch (Exception e) {
            YFaceLog.e(TalkGameInstructionActivity.class, e);
            stopRecording();
        }
    }

    /**
     * MediaRecorder.stop throws a RuntimeException when no valid audio was captured, as with a
     * very short take. The recorder is therefore released in finally either way.
     */
    private void stopRecording() {
        try {
            if (mediaRecorder != null) {
                mediaRecorder.stop();
            }
        } catch (RuntimeException e) {
            YFaceLog.e(TalkGameInstructionActivity.class, e);
        } finally {
            if (mediaRecorder != null) {
                mediaRecorder.release();
            }
            mediaRecorder = null;
            // Only the first stop advances the state. Recording again in
            // I_RECORD_DONE_DESCRIPTION1 leaves the state where it is.
            if (gameState == GameState.H_RECORD) {
                tutorialNextButton.setVisibility(View.VISIBLE);
                gameState = GameState.I_RECORD_DONE_DESCRIPTION1;
                step();
            }

            //초기상태 복구
            safeRecord = true;
        }
    }

    /**
     * Plays back the user's recording from fileName with a new player; errors are logged.
     */
    private void startPlaying() {
        mediaPlayer = new MediaPlayer();
        try {
            mediaPlayer.setDataSource(fileName);
            mediaPlayer.prepare();
            mediaPlayer.start();
        } catch (Exception e) {
            YFaceLog.e(TalkGameInstructionActivity.class, e);
        }
    }

    /**
     * Ends a round. Once gamePlayCount reaches talkOption.playCount it finishes; otherwise it
     * resets every round counter and record flag and restarts the example dialog.
     */
    private void recordDone() {
        gamePlayCount++;
        if (gamePlayCount >= talkOption.playCount) {
            gameState = GameState.J_FINISH;
        } else {
            aText.setText("");
            bText.setText("");
            recordDescriptionIndex = 0;
            recordDoneDescriptionIndex = 0;
            currentAnswerIndex = 0;
            exampleIndex = 0;
            problemIndex = 0;
            isRecording = false;

            recordWrapper.setVisibility(View.GONE);
            answerWrapper.setVisibility(View.INVISIBLE);
            gameState = GameState.C_PLAY_EXAMPLE_TALK;
        }
        step();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tutorial_next_button) {
            switch (gameState) {
                case B_SHOW_DESCRIPTION1:
                    gameState = GameState.B_SHOW_DESCRIPTION2;
                    step();
                    break;
                case B_SHOW_DESCRIPTION2:
                    tutorialNextButton.setVisibility(View.GONE);
                    gameState = GameState.C_PLAY_EXAMPLE_TALK;
                    step();
                    break;
                case G_RECORD_DESCRIPTION1:
                    tutorialNextButton.setVisibility(View.VISIBLE);
                    gameState = GameState.G_RECORD_DESCRIPTION2;
                    step();
                    break;
                case G_RECORD_DESCRIPTION2:
                    tutorialNextButton.setVisibility(View.GONE);
                    gameState = GameState.H_RECORD;
                    step();
                    break;
                case I_RECORD_DONE_DESCRIPTION1:
                    tutorialNextButton.setVisibility(View.VISIBLE);
                    gameState = GameState.I_RECORD_DONE_DESCRIPTION2;
                    step();
                    break;
                case I_RECORD_DONE_DESCRIPTION2:
                    gameState = GameState.I_RECORD_DONE_DESCRIPTION3;
                    step();
                    break;
                case I_RECORD_DONE_DESCRIPTION3:
                    gameState = GameState.I_RECORD_DONE_DESCRIPTION4;
                    step();
                    break;
                case I_RECORD_DONE_DESCRIPTION4:
                    gameState = GameState.TUTORIAL1;
                    step();
                    break;
                case TUTORIAL1:
                    gameState = GameState.TUTORIAL2;
                    step();
                    break;
                case TUTORIAL2:
                    gameState = GameState.J_FINISH;
                    step();
                    break;
                default:
                    break;
            }
        } else {
            // Taps on answers only count while the problem is showing, so feedback can't be
            // triggered twice.
            if (gameState == GameState.D_SHOW_PROBLEM && v.getId() == R.id.answer_4) {
                // Only the fourth answer, where the hand points, counts; the others are ignored.
                if (v.getId() == R.id.answer_4) {
                    currentAnswerIndex = 3;
                }
                answerList.add(talkProblemList.get(gamePlayCount).problemList.get(currentAnswerIndex));
                gameState = GameState.E_SHOW_CORRECTION;
                step();
            }
            // Record controls respond in H_RECORD and in I_RECORD_DONE_DESCRIPTION1, which
            // stopping a recording enters, so the user can re-record or play back after the first
            // take.
            if (gameState == GameState.H_RECORD || gameState == GameState.I_RECORD_DONE_DESCRIPTION1) {
                switch (v.getId()) {
                    case R.id.record_start_button:
                        // The first tap starts recording and the second stops it; the button image
                        // follows the toggle.
                        if (safeRecord) {
                            safeRecord = false;
                            if (!isRecording) {
                                isRecording = true;
                                startRecording();
                                recordStartButton.setImageResource(R.drawable.record_start);
                            } else {
                                isRecording = false;
                                stopRecording();
                                recordStartButton.setImageResource(R.drawable.record_bt);
                            }
                        }
                        break;
                    case R.id.record_play_button:
                        if (!isRecording) {
                            startPlaying();
                        }
                        break;
                    case R.id.record_done_button:
                        if (!isRecording) {
                            recordDone();
                        }
                        break;
                    default:
                        break;
                }
            }
        }
    }

    /**
     * Stops playing audio before the superclass finishes the screen after repeated back presses.
     */
    @Override
    protected void onFinishByConsecutiveBackPressDetector() {
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.stop();
        }
        super.onFinishByConsecutiveBackPressDetector();
    }

    /**
     * Loads the string array named talk_<type>_<level>_<imageIndex>, for example talk_example_1_1.
     * If no such array exists, getIdentifier returns 0 and getStringArray throws.
     */
    private String[] getTalkStringArray(boolean example, int level, int imageIndex) {
        String type = "problem";
        if (example) {
            type = "example";
        }

        int stringListId = getResources().getIdentifier("talk_" + type + "_" + level + "_" + imageIndex, "array", getPackageName());
        return getResources().getStringArray(stringListId);
    }

    /**
     * Korean builds talk<level>_<imageIndex>_<key>.mp3, as in talk1_1_b_2.mp3; other languages use
     * the talk_eng_ prefix.
     */
    private String getTalkSoundName(int level, int imageIndex, String key) {
        if (YFaceApp.isUsingKoreanLanguage()) {
            return "talk" + level + "_" + imageIndex + "_" + key + ".mp3";
        }

        return "talk_eng_" + level + "_" + imageIndex + "_" + key + ".mp3";
    }

    /**
     * Image name for a level and image, for example talk1_1.png.
     */
    private String getTalkImageName(int level, int imageIndex) {
        //by level related imageIndex
        return "talk" + level + "_" + imageIndex + ".png";
    }

    /**
     * Position of the line hidden as the problem, which also ends the example loop. Levels 1 to 5
     * give 1, even levels 6 to 14 give 3, odd levels 7 to 15 give 2, and any other level gives 0.
     */
    private int getProblemIndex(int level) {
        switch (level) {
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
                return 1;//level 1~5
            case 6:
            case 8:
            case 10:
            case 12:
            case 14:
                return 3; //level 6, 8, 10, 12, 14
            case 7:
            case 9:
            case 11:
            case 13:
            case 15:
                return 2; //level 7, 9, 11, 13, 15
            default:
                return 0;
        }
    }
}

/*
 * Runs a dialogue-completion game: each round plays the recorded lines of a short two-person
 * dialogue over a picture, hides one line behind a "?", lets the player pick the missing line from
 * shuffled choices, replays the full exchange, and then has the player record themselves. Control
 * moves through the GameState enum: step() dispatches on gameState, and most stages end by posting
 * a delayed Runnable that advances an index or the state and calls step() again, while onClick
 * drives the answer and recording stages. Rounds share per-round indices, which recordDone()
 * resets before looping back to the example stage. After playCount rounds the score, response
 * times, answer strings and recording files go to the result screen.
 */
package ixdalin.yface.game.talk;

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

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

import ixdalin.yface.R;
import ixdalin.yface.YFaceApp;
import ixdalin.yface.game.activity.GameActivity;
import ixdalin.yface.game.correction.Correction;
import ixdalin.yface.game.correction.CorrectionRecyclerView;
import ixdalin.yface.util.SoundEffects;
import ixdalin.yface.util.VibratorUtil;
import ixdalin.yface.util.YFaceLog;

/**
 * Also the click listener for the four answer boxes and the three recording buttons; onClick
 * ignores clicks unless gameState is in a stage that accepts them.
 */
public class TalkGameActivity extends GameActivity implements View.OnClickListener {

    /**
     * Number of dialogue sets per level, numbered 1 to 6; generateGameData keeps playCount of
     * them, so playCount is expected to be at most this.
     */
    private static final int MAX_PROBLEM_COUNT = 6;
    /**
     * Fixed number of answer boxes; showProblem writes one box per problem choice, so a problem
     * array must not exceed this.
     */
    private static final int ANSWER_COUNT = 4;
    /**
     * Maps a line's position in a dialogue to the suffix of its sound file. Positions alternate
     * between speakers A and B, so even indices go in aText and odd ones in bText; an example
     * array longer than four entries would overrun this table.
     */
    private static final String[] TALK_ORDER_KEY = {"a_1", "b_1", "a_2", "b_2"};

    /**
     * Localized texts shown one per second by the description stages; filled in setView because
     * getString needs the activity's resources.
     */
    private String[] DESCRIPTION;
    private String[] RECORD_DESCRIPTION;
    private String[] RECORD_DONE_DESCRIPTION;
    private CorrectionRecyclerView correctionRecyclerView;
    private SoundPool soundPool;
    private MediaRecorder mediaRecorder;
    private MediaPlayer mediaPlayer;
    /**
     * One entry per round, indexed by gamePlayCount, true when the chosen line matched the hidden
     * one.
     */
    private boolean[] result;
    /**
     * Choices the player picked, appended one per round in order, so index gamePlayCount reads the
     * current round's pick.
     */
    private List<Talk> answerList;
    private List<String> originAnswerStringList;
    private List<String> userAnswerStringList;
    /**
     * Milliseconds from the answers appearing to the click, one entry per answered round.
     */
    private List<Long> responseTimeList;
    /**
     * Recording files that existed when the player finished each round; handed to the result
     * screen.
     */
    private ArrayList<File> recordList;
    private List<TalkProblem> talkProblemList;
    private FrameLayout talkWrapper;
    private TextView aText, bText;
    private LinearLayout recordWrapper;
    private LinearLayout answerWrapper;
    private TextView descriptionText;
    private ImageView exampleImage;
    private ImageView promptImage;
    private ImageView correctionImage;
    private ImageView speechBubbleImage;
    private ImageButton recordStartButton;
    private ImageButton recordPlayButton;
    private ImageButton recordDoneButton;
    private TextView[] answerText;
    /**
     * isRecording flips with each accepted press of the record button; isRecordStart becomes true
     * on the first recording attempt of a round and gates the done button; safeRecord drops record
     * presses while a start or stop is in progress.
     */
    private boolean isRecording = false;
    private boolean isRecordStart = false;
    private boolean safeRecord = true;
    /**
     * Path of this round's recording in the external cache directory, set in playExampleSound and
     * overwritten if the player records again.
     */
    private String fileName;
    /**
     * Zero-based index of the current round into talkProblemList, result and the answer lists.
     */
    private int gamePlayCount;
    private int correctCount;
    private int wrongCount;
    private double accuracy;
    private long averageResponseTime;
    private int recordButtonSoundId;
    /**
     * problemIndex steps through the dialogue lines when the full exchange is replayed,
     * exampleIndex when they are first played; recordDone resets both each round.
     */
    private int problemIndex;
    private int currentAnswerIndex;
    private int exampleIndex;
    private int descriptionIndex;
    private int recordDescriptionIndex;
    private int recordDoneDescriptionIndex;
    /**
     * Set when the answers appear and subtracted from the click time in E_SHOW_CORRECTION.
     */
    private long currentStartTime;

    /**
     * Drives step(); transitions come from the runnables, the layout callback, onClick,
     * stopRecording and recordDone.
     */
    private GameState gameState = GameState.A_INIT;
    /**
     * Handlers and runnables that time the stages, all created in init(); removeCallbacks on a
     * handler cancels a pending stage, as onClick does for the prompt and recordDone for the done
     * description.
     */
    private Handler correctionHandler;
    private Runnable correctionRunnable;
    private Handler playExampleSoundHandler;
    private Runnable playExampleSoundRunnable;
    private Handler showPromptHandler;
    private Runnable showPromptRunnable;
    private Handler playProblemSoundHandler;
    private Runnable playProblemSoundRunnable;
    private Handler showDescriptionHandler;
    private Runnable showDescriptionRunnable;
    private Handler recordDescriptionHandler;
    private Runnable recordDescriptionRunnable;
    private Handler recordDoneDescriptionHandler;
    private Runnable recordDoneDescriptionRunnable;

    /**
     * setView only looks up views and registers a layout callback, and step() then runs A_INIT
     * synchronously, so init() has built the sound pool, lists and runnables before the layout
     * callback moves to B_SHOW_DESCRIPTION.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_game_talk);

        setView();
        step();
    }

    /**
     * Narrows the base option to TalkOption for level, playCount, promptTime and earnStarCount;
     * the cast throws if the game was started with another option type.
     */
    @Override
    protected TalkOption getGameOption() {
        return (TalkOption) super.getGameOption();
    }

    @Override
    protected void setView() {
        correctionRecyclerView = (CorrectionRecyclerView) findViewById(R.id.correction_recycler_view);
        talkWrapper = findViewById(R.id.talk_wrapper);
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
        recordPlayButton = findViewById(R.id.record_play_button);
        recordDoneButton = findViewById(R.id.record_done_button);
        recordStartButton.setOnClickListener(this);
        recordPlayButton.setOnClickListener(this);
        recordDoneButton.setOnClickListener(this);

        // One correction slot per round, so the indicator row matches playCount.
        correctionRecyclerView.initCorrections(getGameOption().playCount, 1);
        DESCRIPTION = new String[]{
                getString(R.string.talk_game_description_init1),
                getString(R.string.talk_game_description_init2),
        };
        RECORD_DESCRIPTION = new String[]{
                getString(R.string.talk_game_description_record1),
                getString(R.string.talk_game_description_record2),
        };
        RECORD_DONE_DESCRIPTION = new String[]{
                getString(R.string.talk_game_description_record_done1),
                getString(R.string.talk_game_description_record_done2),
                getString(R.string.talk_game_description_record_done3),
                getString(R.string.talk_game_description_record_done4),
        };
        // 말풍선 크기와 텍스트 박스의 상대 위치 설정
        speechBubbleImage.getViewTreeObserver().
                addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        // Removed first because global layout fires on every layout pass; keeping
                        // it would regenerate the game data and restart the state machine each
                        // time.
                        speechBubbleImage.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        // Text boxes are scaled from a 1164 by 655 reference bubble, multiplying
                        // before dividing so integer division keeps precision. Example: a 582 by
                        // 327 bubble gives aText a 175 by 64 box at margins 70 and 24.
                        RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams
                                (speechBubbleImage.getWidth() * 350 / 1164, speechBubbleImage.getHeight() * 130 / 655);
                        params1.setMargins(speechBubbleImage.getWidth() * 140 / 1164, speechBubbleImage.getHeight() * 50 / 655,
                                0, 0);
                        // bText sits on the right of the bubble; for the same 582 by 327 bubble it
                        // is 190 by 64 at margins 337 and 27.
                        RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams
                                (speechBubbleImage.getWidth() * 380 / 1164, speechBubbleImage.getHeight() * 130 / 655);
                        params2.setMargins(speechBubbleImage.getWidth() * 675 / 1164, speechBubbleImage.getHeight() * 55 / 655,
                                0, 0);
                        aText.setLayoutParams(params1);
                        bText.setLayoutParams(params2);
                        // Game data is generated only here, after layout, so the first description
                        // stage can read talkProblemList.
                        generateGameData();
                        gameState = GameState.B_SHOW_DESCRIPTION;
                        step();
                    }
                });
    }

    /**
     * Builds the audio, result storage and all stage runnables; reached once, through A_INIT.
     */
    private void init() {
        // SoundPool.Builder needs API 21, so older devices use the deprecated constructor; one
        // stream is enough for the single record cue.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            AudioAttributes audioAttributes = new AudioAttributes.Builder()
                    .setUsage(AudioAttributes.USAGE_GAME)
                    .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                    .build();
            soundPool = new SoundPool.Builder().setAudioAttributes(audioAttributes).setMaxStreams(1).build();
        } else {
            soundPool = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
        }
        // SoundPool loads asynchronously; the cue is played later, in showRecord.
        recordButtonSoundId = soundPool.load(this, R.raw.talk_record_start, 1);

        // Sized by playCount so each round writes its own slot.
        result = new boolean[getGameOption().playCount];
        responseTimeList = new ArrayList<>();
        originAnswerStringList = new ArrayList<>();
        userAnswerStringList = new ArrayList<>();
        recordList = new ArrayList<>();
        playExampleSoundHandler = new Handler();
        showPromptHandler = new Handler();
        correctionHandler = new Handler();
        showDescriptionHandler = new Handler();
        playProblemSoundHandler = new Handler();
        recordDescriptionHandler = new Handler();
        recordDoneDescriptionHandler = new Handler();

        // Each runnable first returns when gameRunning is false, so a callback still queued after
        // the game stops does nothing.
        showDescriptionRunnable = new Runnable() {
            @Override
            public void run() {
                if (!gameRunning) return;
                // With two DESCRIPTION entries, the second call reaches 2 and switches to the
                // example stage, so each text shows about one second.
                descriptionIndex++;
                if (DESCRIPTION.length <= descriptionIndex)
                    gameState = GameState.C_PLAY_EXAMPLE_TALK;
                step();
            }
        };
        playExampleSoundRunnable = new Runnable() {
            @Override
            public void run() {
                if (!gameRunning) return;
                exampleIndex++;
                if (exampleIndex >= getProblemIndex(getGameOption().level)) {
                    gameState = GameState.D_SHOW_PROBLEM;
                    if (exampleIndex % 2 == 0)
                        aText.setText("?");
                    else
                        bText.setText("?");
                }
                step();
            }
        };
        // Fires promptTime seconds after the answers appear unless onClick cancels it first.
        showPromptRunnable = new Runnable() {
            @Override
            public void run() {
                if (!gameRunning) return;
                SoundEffects.getInstance().play(SoundEffects.Type.TIME_PROMPT_6S);
                promptImage.setVisibility(View.VISIBLE);
            }
        };
        // Runs two seconds after the verdict: clears the feedback, then moves on to the replay.
        correctionRunnable = new Runnable() {
            @Override
            public void run() {
                if (!gameRunning) return;
                promptImage.setVisibility(View.GONE);
                correctionImage.setVisibility(View.GONE);
                answerWrapper.setVisibility(View.INVISIBLE);

                // Restores the blue background over the red and green marks set by showCorrection.
                for (TextView textView : answerText)
                    textView.setBackgroundResource(R.drawable.roundrect_sel_blue_1);
                gameState = GameState.F_CORRECT_TALK;
                step();
            }
        };
        playProblemSoundRunnable = new Runnable() {
            @Override
            public void run() {
                if (!gameRunning) return;
                if (problemIndex < getProblemIndex(getGameOption().level))
                    problemIndex++;
                else {
                    gameState = GameState.G_RECORD_DESCRIPTION;
                }
                step();
            }
        };
        // Same one-second stepping as the opening description, ending in H_RECORD after the second
        // text.
        recordDescriptionRunnable = new Runnable() {
            @Override
            public void run() {
                if (!gameRunning) return;
                recordDescriptionIndex++;
                if (RECORD_DESCRIPTION.length <= recordDescriptionIndex)
                    gameState = GameState.H_RECORD;
                step();
            }
        };
        recordDoneDescriptionRunnable = new Runnable() {
            @Override
            public void run() {
                if (!gameRunning) return;
                recordDoneDescriptionIndex++;
                // All four RECORD_DONE_DESCRIPTION strings are shown; the last call returns
                // without calling step.
                if (RECORD_DONE_DESCRIPTION.length <= recordDoneDescriptionIndex) return;
                step();
            }
        };
    }

    @Override
    protected void step() {
        // Each branch performs one stage and returns; the next call comes from a timer, the layout
        // callback or a click.
        switch (gameState) {
            case A_INIT:
                init();
                break;
            case B_SHOW_DESCRIPTION:
                showDescription();
                break;
            case C_PLAY_EXAMPLE_TALK:
                playExampleSound();
                break;
            case D_SHOW_PROBLEM:
                showProblem();
                // The clock starts after the choices are shown, so response time excludes the
                // example audio.
                currentStartTime = System.currentTimeMillis();
                break;
            case E_SHOW_CORRECTION:
                showCorrection();
                // Stored after showCorrection, giving one entry per answered round.
                responseTimeList.add(System.currentTimeMillis() - currentStartTime);
                break;
            case F_CORRECT_TALK:
                playCompleteSound();
                break;
            case G_RECORD_DESCRIPTION:
                showRecordDescription();
                break;
            case H_RECORD:
                showRecord();
                break;
            case I_RECORD_DONE_DESCRIPTION:
                showRecordDoneDescription();
                break;
            case J_FINISH:
                processGameEnd();
                break;
            default:
                break;
        }
    }

    private void generateGameData() {
        // Builds one TalkProblem per selected dialogue number, with its picture, ordered example
        // lines with sound paths, and shuffled answer choices.
        talkProblemList = new ArrayList<>();
        answerList = new ArrayList<>();
        Random random = new Random();
        ArrayList<Integer> talkNumberList = new ArrayList<>();
        // 6개 중 랜덤으로 n개 선택
        for (int i = 1; i <= MAX_PROBLEM_COUNT; i++) {
            talkNumberList.add(i);
        }
        // Removing 6 - playCount random entries leaves playCount numbers; with playCount 4 two are
        // dropped, with 6 none.
        for (int i = 0; i < MAX_PROBLEM_COUNT - getGameOption().playCount; i++) {
            talkNumberList.remove(random.nextInt(talkNumberList.size()));
        }
        // 뒤섞기
        Collections.shuffle(talkNumberList);

        for (int number : talkNumberList) {
            List<Talk> exampleTalkList = new ArrayList<>();
            List<Talk> problemTalkList = new ArrayList<>();
            TalkProblem talkProblem = new TalkProblem();
            // Picture, lines and sounds are looked up by level and number, so a missing resource
            // for a chosen pair fails here.
            talkProblem.imageBitmap = game.getGameResourceBitmap(getTalkImageName(getGameOption().level, number));
            String[] exampleTalkArray = getTalkStringArray(true, getGameOption().level, number);
            String[] problemTalkArray = getTalkStringArray(false, getGameOption().level, number);
            for (int i = 0; i < exampleTalkArray.length; i++) {
                exampleTalkList.add(
                        new Talk(
                                i,
                                game.getGameResourceFile(
                                        getTalkSoundName(getGameOption().level, number, TALK_ORDER_KEY[i])
                                ).getPath(),
                                exampleTalkArray[i]
                        )
                );
            }
            // Choices carry only position and text; correctness is judged later by comparing text
            // with the hidden example line, so shuffling does not affect scoring.
            for (int i = 0; i < problemTalkArray.length; i++) {
                problemTalkList.add(new Talk(i, 0, problemTalkArray[i]));
            }
            Collections.shuffle(problemTalkList);
            talkProblem.exampleList = exampleTalkList;
            talkProblem.problemList = problemTalkList;
            talkProblemList.add(talkProblem);
        }
    }

    private void showDescription() {
        exampleImage.setImageBitmap(talkProblemList.get(gamePlayCount).imageBitmap);
        descriptionText.setText(DESCRIPTION[descriptionIndex]);
        showDescriptionHandler.postDelayed(showDescriptionRunnable, 1000);
    }

    /**
     * Plays example line exampleIndex and shows its text on the matching speaker's side; the next
     * step waits for the clip's duration plus 100 ms, so lines do not overlap.
     */
    private void playExampleSound() {
        descriptionText.setText(DESCRIPTION[1]);
        // Each round records to its own file, talk_0.mp3, talk_1.mp3 and so on.
        fileName = getExternalCacheDir().getAbsolutePath() + "/talk_" + gamePlayCount + ".mp3";
        exampleImage.setImageBitmap(talkProblemList.get(gamePlayCount).imageBitmap);
        if (mediaPlayer != null) mediaPlayer.reset();
        if (exampleIndex % 2 == 0) aText.setText(talkProblemList.get(gamePlayCount).exampleList.get(exampleIndex).text);
        else bText.setText(talkProblemList.get(gamePlayCount).exampleList.get(exampleIndex).text);
        mediaPlayer = MediaPlayer.create(this,
                Uri.parse(talkProblemList.get(gamePlayCount).exampleList.get(exampleIndex).path));
        mediaPlayer.start();
        playExampleSoundHandler.postDelayed(playExampleSoundRunnable, mediaPlayer.getDuration() + 100);
    }

    /**
     * Fills one answer box per choice in shuffled order and attaches the click listener, then arms
     * the prompt; promptTime 6.0 gives a 6000 ms delay.
     */
    private void showProblem() {
        answerWrapper.setVisibility(View.VISIBLE);
        for (int i = 0; i < talkProblemList.get(gamePlayCount).problemList.size(); i++) {
            answerText[i].setText(talkProblemList.get(gamePlayCount).problemList.get(i).text);
            answerText[i].setOnClickListener(this);
        }
        showPromptHandler.postDelayed(showPromptRunnable, (long) (getGameOption().promptTime * 1000));
    }

    /**
     * Judges the pick by case-insensitive text comparison with the hidden example line at index P,
     * marks the round in result and the indicator row, and shows feedback for two seconds before
     * correctionRunnable continues.
     */
    private void showCorrection() {
        // Stops the prompt sound in case the prompt fired before the click.
        SoundEffects.getInstance().stop(SoundEffects.Type.TIME_PROMPT_6S);
        if (!answerList.get(gamePlayCount).text.equalsIgnoreCase(
                talkProblemList.get(gamePlayCount).exampleList.get(getProblemIndex(getGameOption().level)).text)
        ) { // 오답
            SoundEffects.getInstance().play(SoundEffects.Type.ANSWER_WRONG);
            VibratorUtil.getInstance().vibrate();
            correctionImage.setImageResource(R.drawable.response_wrong);
            correctionHandler.postDelayed(correctionRunnable, 2000);
            answerText[currentAnswerIndex].setBackgroundResource(R.drawable.roundrect_sel_red_1);

            // i ends as the 1-based position of the box holding the expected text and is shown in
            // the incorrect message; with the right text in the third box, i is 3.
            int i = 0;
            for (TextView textView : answerText) {
                i++;
                if (textView.getText().toString().equalsIgnoreCase(
                        talkProblemList.get(gamePlayCount).exampleList.get(getProblemIndex(getGameOption().level)).text)
                ) {
                    textView.setBackgroundResource(R.drawable.roundrect_sel_green_1);
                    break;
                }
            }
            result[gamePlayCount] = false;
            descriptionText.setText(getString(R.string.talk_game_incorrect, i));
            correctionRecyclerView.setCorrection(gamePlayCount, Correction.INCORRECT);
        } else { // 정답
            SoundEffects.getInstance().play(SoundEffects.Type.ANSWER_CORRECT);
            correctionImage.setImageResource(R.drawable.response_correct);
            descriptionText.setText(R.string.talk_game_correct);
            result[gamePlayCount] = true;
            correctionHandler.postDelayed(correctionRunnable, 2000);
            answerText[currentAnswerIndex].setBackgroundResource(R.drawable.roundrect_sel_green_1);
            correctionRecyclerView.setCorrection(gamePlayCount, Correction.CORRECT);
        }
        // The expected line is stored for both outcomes, so originAnswerStringList stays parallel
        // to userAnswerStringList.
        originAnswerStringList.add(
                talkProblemList.get(gamePlayCount).exampleList.get(getProblemIndex(getGameOption().level)).text
        );
        // Both bubbles are cleared so the replay refills them line by line.
        aText.setText("");
        bText.setText("");
        correctionImage.setVisibility(View.VISIBLE);
    }

    /**
     * Replays line problemIndex; mediaPlayer still holds the player from the example stage, so it
     * is non-null here.
     */
    private void playCompleteSound() {
        descriptionText.setText(R.string.talk_game_description_complete);
        if (problemIndex % 2 == 0) aText.setText(talkProblemList.get(gamePlayCount).exampleList.get(problemIndex).text);
        else bText.setText(talkProblemList.get(gamePlayCount).exampleList.get(problemIndex).text);
        mediaPlayer.reset();
        mediaPlayer = MediaPlayer.create(this,
                Uri.parse(talkProblemList.get(gamePlayCount).exampleList.get(problemIndex).path));
        mediaPlayer.start();
        // Posted on playExampleSoundHandler, but the runnable is playProblemSoundRunnable, which
        // advances the replay.
        playExampleSoundHandler.postDelayed(playProblemSoundRunnable, mediaPlayer.getDuration() + 100);
    }

    private void showRecordDescription() {
        descriptionText.setText(RECORD_DESCRIPTION[recordDescriptionIndex]);
        recordDescriptionHandler.postDelayed(recordDescriptionRunnable, 1000);
    }

    /**
     * Plays the record cue and swaps the answers for the record controls; the stage then waits for
     * clicks.
     */
    private void showRecord() {
        soundPool.play(recordButtonSoundId, 1, 1, 1, 0, 1);
        answerWrapper.setVisibility(View.GONE);
        recordWrapper.setVisibility(View.VISIBLE);
    }

    /**
     * Shows the done texts one per second while the player may still re-record, play back or
     * finish; recordDone cancels any pending step.
     */
    private void showRecordDoneDescription() {
        descriptionText.setText(RECORD_DONE_DESCRIPTION[recordDoneDescriptionIndex]);
        recordDoneDescriptionHandler.postDelayed(recordDoneDescriptionRunnable, 1000);
    }

    /**
     * isRecordStart is set before prepare, so the done button unlocks after any attempt. Audio is
     * written as AMR narrowband in a 3GPP container to fileName.
     */
    private void startRecording() {
        isRecordStart = true;
        mediaRecorder = new MediaRecorder();
        mediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
        mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.THREE_GPP);
        mediaRecorder.setOutputFile(fileName);
        mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);

        try {
            mediaRecorder.prepare();
            mediaRecorder.start();
            // Re-enables the record button only once recording has started, so the next press can
            // stop it.
            safeRecord = true;
        } catch (Exception e) {
            YFaceLog.e(TalkGameActivity.class, e);
            // On failure the recorder is released through stopRecording, which also moves H_RECORD
            // to the done description.
            stopRecording();
        }
    }

    /**
     * Releases the recorder in every case, since MediaRecorder.stop throws when no audio was
     * captured. The first stop in a round advances H_RECORD to I_RECORD_DONE_DESCRIPTION; later
     * stops only release.
     */
    private void stopRecording() {
        try {
            if (mediaRecorder != null)
                mediaRecorder.stop();
        } catch (RuntimeException e) {
            YFaceLog.e(TalkGameActivity.class, e);
        } finally {
            if (mediaRecorder != null)
                mediaRecorder.release();
            mediaRecorder = null;

            if (gameState == GameState.H_RECORD) {
                gameState = GameState.I_RECORD_DONE_DESCRIPTION;
                step();
            }
            // Unlocks the record button after any stop.
            safeRecord = true;
        }
    }

    /**
     * Plays back this round's recording through the shared MediaPlayer; reset clears the clip left
     * by the replay stage. Errors, such as no file yet, are only logged.
     */
    private void startPlaying() {
        if (mediaPlayer == null) mediaPlayer = new MediaPlayer();
        try {
            mediaPlayer.reset();
            mediaPlayer.setDataSource(fileName);
            mediaPlayer.prepare();
            mediaPlayer.start();
        } catch (Exception e) {
            YFaceLog.e(TalkGameActivity.class, e);
        }
    }

    /**
     * Finishes the round: keeps the recording if its file exists, cancels the done description,
     * then either ends the game or resets round state and returns to the example stage.
     * descriptionIndex is not reset, so the opening description shows only before the first round.
     */
    private void recordDone() {
        File recordFile = new File(fileName);
        if (recordFile.exists())
            recordList.add(recordFile);
        recordDoneDescriptionHandler.removeCallbacks(recordDoneDescriptionRunnable);
        gamePlayCount++;
        // With playCount 3, the third call makes gamePlayCount 3 and moves to J_FINISH.
        if (gamePlayCount >= getGameOption().playCount) {
            gameState = GameState.J_FINISH;
        } else {
            aText.setText("");
            bText.setText("");
            isRecordStart = false;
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

    /**
     * Answer boxes act only in D_SHOW_PROBLEM and record buttons only in H_RECORD or
     * I_RECORD_DONE_DESCRIPTION. The first branch leaves the state at E or later, so one click
     * cannot also run the record branch.
     */
    @Override
    public void onClick(View view) {
        if (gameState == GameState.D_SHOW_PROBLEM) {
            SoundEffects.getInstance().play(SoundEffects.Type.BUTTON_CLICK);
            // Cancels the pending prompt so it does not fire after the answer.
            showPromptHandler.removeCallbacks(showPromptRunnable);
            switch (view.getId()) {
                case R.id.answer_1:
                    currentAnswerIndex = 0;
                    break;
                case R.id.answer_2:
                    currentAnswerIndex = 1;
                    break;
                case R.id.answer_3:
                    currentAnswerIndex = 2;
                    break;
                case R.id.answer_4:
                    currentAnswerIndex = 3;
                    break;
            }
            // Keeps both the choice and its text for this round, then evaluates it.
            answerList.add(talkProblemList.get(gamePlayCount).problemList.get(currentAnswerIndex));
            userAnswerStringList.add(talkProblemList.get(gamePlayCount).problemList.get(currentAnswerIndex).text);
            gameState = GameState.E_SHOW_CORRECTION;
            step();
        }
        if (gameState == GameState.H_RECORD || gameState == GameState.I_RECORD_DONE_DESCRIPTION) {
            switch (view.getId()) {
                case R.id.record_start_button:
                    // Drops a press while the previous start or stop is still in progress; both
                    // paths reset safeRecord.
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
                    SoundEffects.getInstance().play(SoundEffects.Type.BUTTON_CLICK);
                    // Playback waits until recording has stopped.
                    if (!isRecording) {
                        startPlaying();
                    }
                    break;
                case R.id.record_done_button:
                    SoundEffects.getInstance().play(SoundEffects.Type.BUTTON_CLICK);
                    // Finishing also needs at least one recording attempt this round.
                    if (!isRecording && isRecordStart) {
                        recordDone();
                    }
                    break;
            }
        }
    }

    /**
     * Computes the summary fields; averageResponseTime accumulates into the field and is called
     * only from processGameEnd. Example: rounds of 1200, 1500 and 900 ms average 3600 / 3 = 1200,
     * and 2 correct of 3 give wrongCount 1 and accuracy 0.666.
     */
    private boolean[] getResult() {
        correctCount = 0;
        for (boolean b : result)
            if (b) correctCount++;
        for (long responseTime : responseTimeList)
            averageResponseTime += responseTime;
        // Long division truncates the average; dividing by playCount matches the list size once
        // every round is answered.
        averageResponseTime /= getGameOption().playCount;

        wrongCount = getGameOption().playCount - correctCount;
        accuracy = (double) correctCount / getGameOption().playCount;
        // The star is earned when correct answers reach earnStarCount.
        obtainStar = (getGameOption().earnStarCount <= correctCount);
        return result;
    }

    @Override
    protected void processGameEnd() {
        // Java evaluates arguments left to right, so getResult runs before the DTO reads
        // correctCount, wrongCount, accuracy, averageResponseTime and obtainStar.
        moveToGameResult(getResult(),
                new TalkGameDto(
                        correctCount,
                        wrongCount,
                        accuracy,
                        getGameOption().playCount,
                        responseTimeList,
                        averageResponseTime,
                        originAnswerStringList,
                        userAnswerStringList,
                        obtainStar,
                        getGameOption()),
                "media/mp3", recordList
        );
    }

    /**
     * Stops any playing clip before the base class finishes the activity.
     */
    @Override
    protected void onFinishByConsecutiveBackPressDetector() {
        if (mediaPlayer != null && mediaPlayer.isPlaying())
            mediaPlayer.stop();
        super.onFinishByConsecutiveBackPressDetector();
    }

    /**
     * Stages in play order; each round loops from C_PLAY_EXAMPLE_TALK to
     * I_RECORD_DONE_DESCRIPTION, and J_FINISH ends the game.
     */
    public enum GameState {
        A_INIT,
        B_SHOW_DESCRIPTION,
        C_PLAY_EXAMPLE_TALK,
        D_SHOW_PROBLEM,
        E_SHOW_CORRECTION,
        F_CORRECT_TALK,
        G_RECORD_DESCRIPTION,
        H_RECORD,
        I_RECORD_DONE_DESCRIPTION,
        J_FINISH
    }

    /**
     * Looks up string arrays by name, e.g. talk_example_3_2 or talk_problem_3_2. getIdentifier
     * returns 0 for an unknown name, and getStringArray then throws Resources.NotFoundException.
     */
    private String[] getTalkStringArray(boolean example, int level, int number) {
        String type = example ? "example" : "problem";
        int id = getResources().getIdentifier("talk_" + type + "_" + level + "_" + number, "array", getPackageName());
        return getResources().getStringArray(id);
    }

    /**
     * Korean and other languages differ only by prefix: level 3, number 2, key a_2 gives
     * talk3_2_a_2.mp3 or talk_eng_3_2_a_2.mp3.
     */
    private String getTalkSoundName(int level, int number, String orderKey) {
        return (YFaceApp.isUsingKoreanLanguage()) // 한국어면
                ? "talk" + level + "_" + number + "_" + orderKey + ".mp3" // KR
                : "talk_eng_" + level + "_" + number + "_" + orderKey + ".mp3"; // EN
    }

    /**
     * The picture is shared by both languages, e.g. talk3_2.png.
     */
    private String getTalkImageName(int level, int number) {
        return "talk"+ level + "_" + number + ".png";
    }

    /**
     * Returns P, the position of the hidden line and thus its key in TALK_ORDER_KEY: levels 1 to 5
     * hide b_1, even levels 6 to 14 hide b_2, odd levels 7 to 15 hide a_2.
     */
    private int getProblemIndex(int level) {
        switch (level) {
            case 1: case 2: case 3: case 4: case 5:
                return 1;
            case 6: case 8: case 10: case 12: case 14:
                return 3;
            case 7: case 9: case 11: case 13: case 15:
                return 2;
            default:
                return 0;
        }
    }
}

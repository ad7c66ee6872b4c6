/*
 * Plays short game sound effects through one shared SoundPool, keyed by the Type enum. The
 * constructor reads the saved volume, builds the pool and registers a load listener, then asks
 * each Type for its sample ids, which starts loading at once. The listener records each sample
 * that finishes loading in loadedSounds. play picks one of a type's samples at random and plays it
 * only if that sample has finished loading, remembering the returned stream so stop can halt it.
 * The drum samples for BADUM_TISH are loaded separately by initBadumTishSounds and played one at a
 * time with playBadumTishSound, while setVolume changes the level for later plays and saves it to
 * default shared preferences.
 */
package ixdalin.yface.util;

import android.content.SharedPreferences;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Build;
import android.preference.PreferenceManager;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Random;
import java.util.Set;

import ixdalin.yface.R;
import ixdalin.yface.YFaceApp;

/**
 * 음향 효과를 관리하는 클래스
 */
public class SoundEffects {
    /**
     * Single shared object, created on the first getInstance call.
     */
    private static SoundEffects instance;
    /**
     * Key in default shared preferences under which the volume is saved; load reads it with a
     * default of 1.0.
     */
    private static final String VOLUME_PREFERENCES_KEY = "sound_effects_volume";

    /**
     * Sample ids returned by SoundPool.load for each type; a type with several ids gets one of
     * them at random on each play.
     */
    private Map<Type, int[]> sounds;
    /**
     * Last stream id returned by SoundPool.play for each type, or 0 before any successful play;
     * stop reads it.
     */
    private Map<Type, Integer> streams;
    private SoundPool soundPool;
    /**
     * Sample ids whose load completed with status 0; it is filled from the load callback, so it
     * keeps growing after construction.
     */
    private Set<Integer> loadedSounds;
    private Random soundRandom;
    /**
     * Used as both left and right volume on every play.
     */
    private float volume;

    /**
     * Starts loading the twelve drum samples with priority 0 and returns their sample ids in
     * order; each call loads them again and yields new ids, and the sounds can be played only
     * after the load callback adds them to loadedSounds.
     */
    public int[] getBadumTishSounds() {
        return new int[]{
                soundPool.load(YFaceApp.getGlobalContext(), R.raw.badumtish_drum_1, 0),
                soundPool.load(YFaceApp.getGlobalContext(), R.raw.badumtish_drum_2, 0),
                soundPool.load(YFaceApp.getGlobalContext(), R.raw.badumtish_drum_3, 0),
                soundPool.load(YFaceApp.getGlobalContext(), R.raw.badumtish_drum_4, 0),
                soundPool.load(YFaceApp.getGlobalContext(), R.raw.badumtish_drum_5, 0),
                soundPool.load(YFaceApp.getGlobalContext(), R.raw.badumtish_drum_6, 0),
                soundPool.load(YFaceApp.getGlobalContext(), R.raw.badumtish_drum_7, 0),
                soundPool.load(YFaceApp.getGlobalContext(), R.raw.badumtish_drum_8, 0),
                soundPool.load(YFaceApp.getGlobalContext(), R.raw.badumtish_drum_9, 0),
                soundPool.load(YFaceApp.getGlobalContext(), R.raw.badumtish_drum_10, 0),
                soundPool.load(YFaceApp.getGlobalContext(), R.raw.badumtish_drum_11, 0),
                soundPool.load(YFaceApp.getGlobalContext(), R.raw.badumtish_drum_12, 0),
        };
    }

    /**
     * 음향 효과의 발생 종류를 정의하는 열거형
     */
    public enum Type {
        // Button: Click
        BUTTON_CLICK,

        // Popup: Show
        POPUP_SHOW,

        // Attendance: Stamp
        ATTENDANCE_STAMP,

        // Game: Answer cancel and store error
        ANSWER_CANCEL_AND_STORE_ERROR,

        // Store: Buy
        STORE_BUY,

        // Game: Results
        GAME_RESULT,

        // Obtain star
        OBTAIN_STAR,
        OBTAIN_STAR_FAIL,

        // User: Level up
        LEVEL_UP,

        // User: Title updated
        TITLE_UPDATE,

        // Game: Answer result
        ANSWER_CORRECT,
        ANSWER_WRONG,

        // Game: Countdown
        COUNTDOWN_3S,
        COUNTDOWN_4S,
        COUNTDOWN_5S,

        // Game: Card Flip
        CARD_FLIP,

        // Game: Time prompt
        TIME_PROMPT_2S,
        TIME_PROMPT_6S,

        // Game: Time over
        TIME_OVER,

        // Badumtish
        BADUM_TISH;

        /**
         * Starts loading this type's raw resources into the given pool and returns the sample ids;
         * BADUM_TISH falls through to default and gets an empty array, so its samples come only
         * from initBadumTishSounds.
         */
        private int[] getSoundIds(SoundPool soundPool) {
            switch (this) {
                case BUTTON_CLICK:
                    return new int[]{soundPool.load(
                            YFaceApp.getGlobalContext(), R.raw.button_click, 1)};
                case POPUP_SHOW:
                    return new int[]{soundPool.load(
                            YFaceApp.getGlobalContext(), R.raw.popup_show, 1)};
                case ATTENDANCE_STAMP:
                    return new int[]{soundPool.load(
                            YFaceApp.getGlobalContext(), R.raw.attendance_stamp, 1)};
                case ANSWER_CANCEL_AND_STORE_ERROR:
                    return new int[]{soundPool.load(
                            YFaceApp.getGlobalContext(), R.raw.answer_cancel_and_store_error, 1)};
                case STORE_BUY:
                    return new int[]{soundPool.load(
                            YFaceApp.getGlobalContext(), R.raw.store_buy, 1)};
                case GAME_RESULT:
                    return new int[]{
                            soundPool.load(
                                    YFaceApp.getGlobalContext(), R.raw.game_result_1, 1),
                            soundPool.load(
                                    YFaceApp.getGlobalContext(), R.raw.game_result_2, 1),
                    };
                case OBTAIN_STAR:
                    return new int[]{
                            soundPool.load(
                                    YFaceApp.getGlobalContext(), R.raw.obtain_star_1, 1),
                            soundPool.load(
                                    YFaceApp.getGlobalContext(), R.raw.obtain_star_2, 1),
                            soundPool.load(
                                    YFaceApp.getGlobalContext(), R.raw.obtain_star_3, 1),
                            soundPool.load(
                                    YFaceApp.getGlobalContext(), R.raw.obtain_star_4, 1),
                            soundPool.load(
                                    YFaceApp.getGlobalContext(), R.raw.obtain_star_5, 1),
                    };
                case OBTAIN_STAR_FAIL:
                    return new int[]{soundPool.load(
                            YFaceApp.getGlobalContext(), R.raw.obtain_star_fail, 1)};
                case LEVEL_UP:
                    return new int[]{
                            soundPool.load(
                                    YFaceApp.getGlobalContext(), R.raw.level_up_1, 1),
                            soundPool.load(
                                    YFaceApp.getGlobalContext(), R.raw.level_up_2, 1),
                            soundPool.load(
                                    YFaceApp.getGlobalContext(), R.raw.level_up_3, 1),
                            soundPool.load(
                                    YFaceApp.getGlobalContext(), R.raw.level_up_4, 1),
                            soundPool.load(
                                    YFaceApp.getGlobalContext(), R.raw.level_up_5, 1),
                    };
                case TITLE_UPDATE:
                    return new int[]{soundPool.load(
                            YFaceApp.getGlobalContext(), R.raw.title_update, 1)};
                case ANSWER_CORRECT:
                    return new int[]{
                            soundPool.load(
                                    YFaceApp.getGlobalContext(), R.raw.answer_correct_1, 1),
                            soundPool.load(
                                    YFaceApp.getGlobalContext(), R.raw.answer_correct_2, 1),
                            soundPool.load(
                                    YFaceApp.getGlobalContext(), R.raw.answer_correct_3, 1),
                            soundPool.load(
                                    YFaceApp.getGlobalContext(), R.raw.answer_correct_4, 1),
                            soundPool.load(
                                    YFaceApp.getGlobalContext(), R.raw.answer_correct_5, 1),
                    };
                case ANSWER_WRONG:
                    return new int[]{soundPool.load(
                            YFaceApp.getGlobalContext(), R.raw.answer_wrong, 1)};
                case COUNTDOWN_3S:
                    return new int[]{soundPool.load(
                            YFaceApp.getGlobalContext(), R.raw.countdown_3s, 1)};
                case COUNTDOWN_4S:
                    return new int[]{soundPool.load(
                            YFaceApp.getGlobalContext(), R.raw.countdown_4s, 1)};
                case COUNTDOWN_5S:
                    return new int[]{soundPool.load(
                            YFaceApp.getGlobalContext(), R.raw.countdown_5s, 1)};
                case CARD_FLIP:
                    return new int[]{soundPool.load(
                            YFaceApp.getGlobalContext(), R.raw.card_flip, 1)};
                case TIME_PROMPT_2S:
                    return new int[]{soundPool.load(
                            YFaceApp.getGlobalContext(), R.raw.time_prompt_2s, 1)};
                case TIME_PROMPT_6S:
                    return new int[]{soundPool.load(
                            YFaceApp.getGlobalContext(), R.raw.time_prompt_6s, 1)};
                case TIME_OVER:
                    return new int[]{soundPool.load(
                            YFaceApp.getGlobalContext(), R.raw.time_over, 1)};
                default:
                    return new int[]{};
            }
        }
    }

    /**
     * 인스턴스를 반환한다.
     *
     * @return SoundEffects 인스턴스
     */
    public static SoundEffects getInstance() {
        // The first call builds the instance, which starts every sample loading; later calls
        // return the same object.
        if (instance == null) {
            instance = new SoundEffects();
        }

        return instance;
    }

    /**
     * 인스턴스를 초기화하는 private 생성자
     */
    private SoundEffects() {
        // Order matters: the volume must be read before any play, the pool must exist before
        // initSounds calls load on it, and the listener set in initSoundPool must be in place
        // before loads start so that completions reach loadedSounds.
        load();
        initSoundPool();
        initSounds();
        soundRandom = new Random();
    }

    /**
     * 환경설정 데이터를 메모리에 불러들인다.
     */
    private void load() {
        SharedPreferences appPreferences = PreferenceManager.getDefaultSharedPreferences(
                YFaceApp.getGlobalContext());
        // Falls back to full volume 1.0 when nothing has been saved yet.
        volume = appPreferences.getFloat(VOLUME_PREFERENCES_KEY, 1.0f);
    }

    /**
     * SoundPool 인스턴스를 초기화한다.
     */
    private void initSoundPool() {
        // SoundPool 생성
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // On API 21 and later the pool is tagged as game sonification through AudioAttributes;
            // older devices use the constructor with the music stream.
            AudioAttributes attributes = new AudioAttributes.Builder()
                    .setUsage(AudioAttributes.USAGE_GAME)
                    .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                    .build();
            // At most 10 streams can play at the same time.
            soundPool = new SoundPool.Builder()
                    .setAudioAttributes(attributes)
                    .setMaxStreams(10)
                    .build();
        } else {
            // Same limit of 10 streams; the last argument is the source quality, given as 0.
            soundPool = new SoundPool(10, AudioManager.STREAM_MUSIC, 0);
        }

        // Callback 지정
        loadedSounds = new HashSet<>();

        // Loading is asynchronous: load returns an id at once and this callback fires later,
        // possibly after a play call for that id, which play then refuses and logs.
        soundPool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
            @Override
            public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
                // Log status of loading
                if (status == 0) {
                    // Status 0 means the sample loaded; failed samples are only logged and stay
                    // out of loadedSounds, so play never plays them.
                    loadedSounds.add(sampleId);
                    YFaceLog.d(SoundEffects.class, "Sound is loaded: " + sampleId);
                } else {
                    YFaceLog.e(SoundEffects.class, "Cannot load sound: " + sampleId);
                }
            }
        });
    }

    /**
     * 각 음향 효과를 로드한다.
     */
    private void initSounds() {
        // Rebuilds both maps from scratch, so any BADUM_TISH drum ids set earlier are replaced by
        // an empty array.
        sounds = new HashMap<>();
        streams = new HashMap<>();

        for (SoundEffects.Type soundEffectsType : SoundEffects.Type.values()) {
            sounds.put(soundEffectsType, soundEffectsType.getSoundIds(soundPool));
            // Every type, BADUM_TISH included, gets a stream entry of 0, so stop can unbox it
            // without a null check and isInitBadumTish returns true from here on.
            streams.put(soundEffectsType, 0);
        }
    }

    /**
     * 구간 연주 음향 효과를 로드한다.
     */
    public void initBadumTishSounds() {
        // 초기화되지 않았으면 종료한다.
        if (!isInitBadumTish())
            return;

        if (sounds == null || streams == null)
            initSounds();

        // Replaces the empty BADUM_TISH array with twelve freshly loaded drum ids; each further
        // call loads another twelve samples into the pool.
        sounds.put(Type.BADUM_TISH, getBadumTishSounds());
        streams.put(Type.BADUM_TISH, 0);
    }

    /**
     * 구간 연주 음향 효과가 불러들여졌는지 확인한다.
     *
     * @return boolean 구간 연주 음향 효과가 불러들여졌으면 true, 아니면 false.
     */
    public boolean isInitBadumTish() {
        // True as soon as initSounds has run, since it adds a stream entry for every Type.
        return streams.containsKey(Type.BADUM_TISH);
    }

    /**
     * 음향 효과를 연주한다.
     *
     * @param type SoundEffects 클래스의 Type.
     */
    public void play(SoundEffects.Type type) {
        int[] soundIds = sounds.get(type);
        // Chooses one sample at random: for example OBTAIN_STAR has five ids, so nextInt(5) picks
        // an index from 0 to 4. A type with an empty array, such as BADUM_TISH before
        // initBadumTishSounds, makes nextInt throw IllegalArgumentException.
        int sound = soundIds[soundRandom.nextInt(soundIds.length)];

        if (loadedSounds.contains(sound)) {
            // Uses priority 1, no loop (0) and normal rate 1.0; SoundPool returns 0 when it cannot
            // start the stream.
            int stream = soundPool.play(sound, volume, volume, 1, 0, 1.0f);

            if (stream == 0) {
                String typeString = type.toString();
                YFaceLog.e(SoundEffects.class, "Play sound failed: " + typeString + " (" + sound + ")");
            } else {
                // Only a successful stream replaces the stored one, so stop targets the latest
                // playback of this type.
                streams.put(type, stream);
            }
        } else {
            YFaceLog.e(SoundEffects.class, "Sound is not loaded yet: " + sound);
        }
    }

    /**
     * 구간 연주 음향 효과를 연주한다.
     *
     * @param sound 구간 연주 음향의 SoundPool 사운드 Id
     */
    public void playBadumTishSound(int sound) {
        // The caller passes an id obtained from getBadumTishSounds; ids not yet reported by the
        // load callback are skipped and logged.
        if (loadedSounds.contains(sound)) {
            int stream = soundPool.play(sound, volume, volume, 1, 0, 1.0f);

            if (stream == 0) {
                String typeString = String.valueOf(Type.BADUM_TISH);
                YFaceLog.e(SoundEffects.class, "Play sound failed: " + typeString + " (" + sound + ")");
            } else {
                // Every drum sample shares the BADUM_TISH stream slot, so stop(BADUM_TISH) halts
                // only the most recently started drum.
                streams.put(Type.BADUM_TISH, stream);
            }
        } else {
            YFaceLog.e(SoundEffects.class, "Sound is not loaded yet: " + sound);
        }
    }

    /**
     * Stops the last stream started for the type; a stored 0 means nothing has played yet, so
     * there is nothing to stop.
     */
    public void stop(Type type) {
        int stream = streams.get(type);
        if (stream != 0) {
            soundPool.stop(stream);
        }
    }

    /**
     * 인스턴스를 해제하고 메모리에서 제거한다.
     */
    public void release() {
        if (soundPool != null) {
            // Frees all samples and streams in the pool; the field is then nulled, so a second
            // release call does nothing but log.
            soundPool.release();
            soundPool = null;
        }
        YFaceLog.d(SoundEffects.class, "SoundEffects is released");
    }

    /**
     * 음향 효과 음량을 반환한다.
     *
     * @return 음향 효과 음량
     */
    public float getVolume() {
        return volume;
    }

    /**
     * 음향 효과의 음량을 설정한다.
     *
     * @param volume 설정할 음량
     */
    public void setVolume(float volume) {
        // The new level applies to later plays only; it is passed unchanged to SoundPool.play,
        // whose volume range is 0.0 to 1.0.
        this.volume = volume;
        SharedPreferences appPreferences = PreferenceManager.getDefaultSharedPreferences(
                YFaceApp.getGlobalContext());
        SharedPreferences.Editor editor = appPreferences.edit();
        editor.putFloat(VOLUME_PREFERENCES_KEY, volume);
        // apply writes to disk in the background, so the in-memory volume is already set before
        // the save finishes.
        editor.apply();
    }
}

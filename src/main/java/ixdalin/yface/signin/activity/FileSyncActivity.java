/*
 * Brings the local game resource files up to date with the server, then opens RuleRemindActivity.
 * If a sync time is stored, a background pass first lists the GameResource rows whose file is
 * missing on disk. The stored time and the missing ids go to the server, whose answer either has
 * no update URL (nothing to do) or points to a zip. The zip is downloaded on a single-thread
 * executor and unzipped into native storage, and then the server's updatedDate is saved. The step
 * field records the current phase; updateProgress reads it to pick the progress bar and message,
 * and onStart reads it to restart a download stopped by onStop.
 */
package ixdalin.yface.signin.activity;

import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.widget.ProgressBar;
import android.widget.TextView;

import io.realm.Realm;
import io.realm.RealmResults;

import java.io.File;
import java.io.IOException;
import java.lang.annotation.Annotation;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Converter;
import retrofit2.Response;

import ixdalin.yface.R;
import ixdalin.yface.YFaceApp;
import ixdalin.yface.api.ApiManager;
import ixdalin.yface.api.dto.FileSyncDto;
import ixdalin.yface.api.response.ErrorResponse;
import ixdalin.yface.api.response.FileSyncResponse;
import ixdalin.yface.database.model.GameResource;
import ixdalin.yface.main.activity.BaseActivity;
import ixdalin.yface.main.view.LoadingDialog;
import ixdalin.yface.util.FileDownloadTask;
import ixdalin.yface.util.UnzipUtil;
import ixdalin.yface.util.YFaceLog;

public class FileSyncActivity extends BaseActivity implements FileDownloadTask.OnFileDownloadListener,
        UnzipUtil.OnUnzipListener {
    /**
     * Holds the server's updatedDate in seconds from the last successful unzip; a missing value
     * reads as 0, meaning never synced.
     */
    private static final String LAST_SYNC_TIME_IN_SECS_PREFERENCES_KEY = "last_sync_time_in_secs";

    private TextView messageView;
    private TextView percentageView;
    private ProgressBar progressBar;

    /**
     * Read by updateProgress when its posted runnable runs, and by onStart to decide whether to
     * resume a download.
     */
    private Step step = Step.FILE_CHECK;
    /**
     * Kept after the fetch so onStart can rebuild the download task and the unzip step can save
     * updatedDate.
     */
    private FileSyncResponse fileSyncResponse;
    private FileDownloadTask fileDownloadTask;
    /**
     * Created in startDownloadFile and reused by onStart to run a replacement download task; shut
     * down once the download completes.
     */
    private ExecutorService executorService;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_file_sync);

        messageView = findViewById(R.id.message_text);
        progressBar = findViewById(R.id.download_progress);
        percentageView = findViewById(R.id.percentage_text);

        step = Step.FILE_CHECK;
        updateProgress(0);

        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);
        long lastSyncTimeInSecs = preferences.getLong(LAST_SYNC_TIME_IN_SECS_PREFERENCES_KEY, 0);
        YFaceLog.d(FileSyncActivity.class, "Last file sync time (secs): " + lastSyncTimeInSecs);
        // With no earlier sync the file check is skipped and an empty list of missing ids is sent.
        if (lastSyncTimeInSecs == 0) {
            fetchUpdateUrl(lastSyncTimeInSecs, new ArrayList<>());
        } else {
            checkFilesExist(lastSyncTimeInSecs);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();

        // Only a download that onStop stopped, while still in the DOWNLOAD step, is replaced by a
        // new task with the same URL and file name. After the download completes the step is
        // UNZIP, so this no longer fires.
        if (step == Step.DOWNLOAD
                && fileDownloadTask != null
                && fileDownloadTask.getState() == FileDownloadTask.State.STOPPED
                && fileSyncResponse != null) {
            fileDownloadTask = null;

            fileDownloadTask = new FileDownloadTask(fileSyncResponse.updateUrl, "games.zip", this);
            fileDownloadTask.setWaiting();
            executorService.execute(fileDownloadTask);
        }
    }

    @Override
    protected void onStop() {
        if (fileDownloadTask != null)
            fileDownloadTask.setStopped();

        super.onStop();
    }

    //region File Check

    private void checkFilesExist(long lastSyncTimeInSecs) {
        step = Step.FILE_CHECK;
        updateProgress(0);

        // The disk check runs off the main thread. The Realm instance is opened and closed inside
        // doInBackground because Realm instances belong to the thread that opened them.
        new AsyncTask<Void, Void, List<Integer>>() {
            @Override
            protected List<Integer> doInBackground(Void... voids) {
                List<Integer> nonExistResources = new ArrayList<>();

                Realm realm = Realm.getDefaultInstance();
                RealmResults<GameResource> results = realm.where(GameResource.class).findAll();
                int size = results.size();
                for (int i = 0; i < size; ++i) {
                    GameResource resource = results.get(i);
                    File file = new File(YFaceApp.getGameResourceStorage(resource.getGame()), resource.getFilename());
                    if (!file.exists()) {
                        YFaceLog.d(FileSyncActivity.class, "NonExist: [" + resource.getIdx() + "] " + resource.getFilename());
                        nonExistResources.add(resource.getIdx());
                    }
                    // Progress is i/size in float, so with 4 rows it reports 0, 25, 50 and 75; 100
                    // comes only from onPostExecute. The loop body never runs when size is 0.
                    updateProgress((int) ((float) i / size * 100));
                }
                realm.close();

                return nonExistResources;
            }

            @Override
            protected void onPostExecute(List<Integer> integers) {
                updateProgress(100);
                fetchUpdateUrl(lastSyncTimeInSecs, integers);
            }
        }.execute();
    }

    //endregion

    //region Fetch update URL

    private void fetchUpdateUrl(long lastSyncTimeInSecs, List<Integer> nonExistResources) {
        // Both the response and the failure callback dismiss this dialog before doing anything
        // else.
        final LoadingDialog loadingDialog = LoadingDialog.show(this);

        FileSyncDto fileSyncDto = new FileSyncDto(lastSyncTimeInSecs, nonExistResources);
        ApiManager.getFileSyncService().fetchGameResourcesUpdateUrl(fileSyncDto).enqueue(new Callback<FileSyncResponse>() {
            @Override
            public void onResponse(Call<FileSyncResponse> call, Response<FileSyncResponse> response) {
                YFaceApp.dismissLoadingDialogSafely(loadingDialog);

                if (response.isSuccessful()) {
                    fileSyncResponse = response.body();

                    // A successful response with a null or empty updateUrl means nothing needs
                    // downloading.
                    if (TextUtils.isEmpty(fileSyncResponse.updateUrl)) {
                        moveTo(RuleRemindActivity.class);
                    } else {
                        startDownloadFile();
                    }
                } else {
                    try {
                        // An error body is parsed into ErrorResponse with the shared Retrofit
                        // converter; if that parsing throws IOException, the generic network error
                        // dialog is shown instead.
                        Converter<ResponseBody, ErrorResponse> converter =
                                ApiManager.RETROFIT.responseBodyConverter(ErrorResponse.class, new Annotation[0]);
                        ErrorResponse errorResponse = converter.convert(response.errorBody());
                        showErrorDialog(errorResponse.message, true);
                    } catch (IOException e) {
                        YFaceLog.e(FileSyncActivity.class, e);
                        showNetworkErrorDialog(true);
                    }
                }
            }

            @Override
            public void onFailure(Call<FileSyncResponse> call, Throwable t) {
                YFaceApp.dismissLoadingDialogSafely(loadingDialog);
                YFaceLog.e(FileSyncActivity.class, t);
                showNetworkErrorDialog(true);
            }
        });
    }

    //endregion

    //region File Download

    private void startDownloadFile() {
        step = Step.DOWNLOAD;
        updateProgress(0);

        // One named worker thread runs the download tasks one at a time.
        executorService = Executors.newSingleThreadExecutor(new ThreadFactory() {
            @Override
            public Thread newThread(Runnable r) {
                return new Thread(r, "File Download thread");
            }
        });
        fileDownloadTask = new FileDownloadTask(fileSyncResponse.updateUrl, "games.zip", this);
        fileDownloadTask.setWaiting();
        executorService.execute(fileDownloadTask);
    }

    @Override
    public void onFileDownloadUpdate(FileDownloadTask fileDownloadTask) {
        if (progressBar.getSecondaryProgress() != fileDownloadTask.getProgress()) {
            updateProgress(fileDownloadTask.getProgress());
        }

        // A FAILED state logs the task's error description and shows the download error dialog.
        if (fileDownloadTask.getState() == FileDownloadTask.State.FAILED) {
            String errorDescription = fileDownloadTask.getErrorDescription();
            YFaceLog.e(FileSyncActivity.class, "File Download Error: " + errorDescription);
            showErrorDialog(getString(R.string.file_sync_download_error), true);
        }
    }

    @Override
    public void onFileDownloadComplete(FileDownloadTask fileDownloadTask, File file) {
        updateProgress(100);

        // Stops the download thread now that the zip is complete; startUnzipFile then moves the
        // step on, so onStart will not start another download.
        if (executorService != null)
            executorService.shutdownNow();

        startUnzipFile(file);
    }

    //endregion

    //region Unzip

    private void startUnzipFile(final File zipFile) {
        // The secondary progress is filled to show the finished download, and the unzip drawable
        // is swapped in before the primary progress is reset for the unzip phase.
        step = Step.UNZIP;
        progressBar.setSecondaryProgress(100);
        progressBar.setProgressDrawable(YFaceApp.getDrawableFromResId(R.drawable.progress_bar_file_sync_unzip));
        updateProgress(0);

        new AsyncTask<Void, Void, Boolean>() {
            @Override
            protected Boolean doInBackground(Void... voids) {
                // The unzip runs on the AsyncTask thread, and this activity receives its progress
                // through onUnzipUpdate.
                return UnzipUtil.unzip(zipFile, YFaceApp.getNativeStorage(), true, FileSyncActivity.this);
            }

            @Override
            protected void onPostExecute(Boolean success) {
                updateProgress(100);

                if (success) {
                    SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(YFaceApp.getGlobalContext()).edit();
                    // Milliseconds are converted to seconds to match the stored key; for example,
                    // 123456789000 ms is saved as 123456789.
                    editor.putLong(LAST_SYNC_TIME_IN_SECS_PREFERENCES_KEY, fileSyncResponse.updatedDate.getTime() / 1000);
                    editor.apply();

                    moveTo(RuleRemindActivity.class);
                } else {
                    showErrorDialog(getString(R.string.file_sync_unzip_error), true);
                }
            }
        }.execute();
    }

    @Override
    public void onUnzipUpdate(long completeCount, long totalCount) {
        // The count is multiplied before dividing, in long arithmetic, and capped at 100; for
        // example, 37 of 120 entries gives 3700/120 = 30. A repeated value is skipped so the UI is
        // not posted to again.
        final int progress = Math.min(100, (int) (completeCount * 100 / totalCount));
        if (progressBar.getProgress() == progress)
            return;

        updateProgress(progress);
    }

    //endregion

    private void updateProgress(int progress) {
        // Background threads may call this because the work is posted to the UI thread. step is
        // read when the runnable runs, not when it is posted.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The file check fills the secondary progress, while download and unzip fill the
                // primary progress under their own messages.
                switch (step) {
                    case FILE_CHECK:
                        progressBar.setSecondaryProgress(progress);
                        messageView.setText(R.string.file_sync_check_file);
                        break;
                    case DOWNLOAD:
                        progressBar.setProgress(progress);
                        messageView.setText(R.string.file_sync_download);
                        break;
                    case UNZIP:
                        progressBar.setProgress(progress);
                        messageView.setText(R.string.file_sync_unzip);
                        break;
                }
                percentageView.setText(progress + "%");
            }
        });
    }

    /**
     * The phases in the order they run; an early return to RuleRemindActivity can end the sync
     * after FILE_CHECK.
     */
    private enum Step {
        FILE_CHECK,
        DOWNLOAD,
        UNZIP,
    }
}

/*
 * Downloads one URL into a named file under the app's native storage on a background thread and
 * reports progress and completion to a listener on the main thread. A caller must call setWaiting
 * before run executes, because run returns at once in any other state. Calling setStopped from
 * another thread ends the transfer at its next state check. State and progress are atomics shared
 * between the worker and callers, and every listener call is routed through the main-looper
 * handler unless already on the main thread.
 */
package ixdalin.yface.util;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InterruptedIOException;
import java.lang.ref.WeakReference;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import ixdalin.yface.YFaceApp;

public class FileDownloadTask implements Runnable
{
	/**
	 * Message codes for the handler: MSG_UPDATE carries no payload, and MSG_COMPLETE carries the
	 * finished File in obj.
	 */
	private static final int MSG_UPDATE = 0;
	private static final int MSG_COMPLETE = 1;
	
	private static final int DOWNLOAD_CONNECTION_TIMEOUT_SECONDS = 30;
	private static final int DOWNLOAD_READ_TIMEOUT_SECONDS = 60;
	
	
	private String downloadURL;
	private String fileName;
	/**
	 * Written by the worker and read by other threads, so the state is kept atomic to let a stop
	 * request be seen mid-transfer.
	 */
	private AtomicReference<State> state;
	private AtomicInteger progress;
	private Error error;
	
	private OnFileDownloadListener onFileDownloadListener;
	private DownloadHandler handler;
	
	
	public FileDownloadTask(String downloadURL, String fileName, OnFileDownloadListener onFileDownloadListener)
	{
		this.downloadURL = downloadURL;
		this.fileName = fileName;
		this.onFileDownloadListener = onFileDownloadListener;
		state = new AtomicReference<>(State.STOPPED);
		progress = new AtomicInteger(0);
		
		handler = new DownloadHandler(this);
	}
	
	
	public State getState()
	{
		return state.get();
	}
	
	/**
	 * Every state change resets progress to 0 and notifies the listener.
	 */
	private void setState(State state)
	{
		this.state.set(state);
		progress.set(0);
		sendUpdateMessage();
	}
	
	public void setWaiting()
	{
		setState(State.WAITING);
	}
	
	public void setStopped()
	{
		setState(State.STOPPED);
	}
	
	public int getProgress()
	{
		return progress.get();
	}
	
	@Override
	public void run()
	{
		// Stopped, failed or completed tasks are ignored, so a task must be re-armed with
		// setWaiting before each run.
		if(getState() != State.WAITING) return;
		
		InputStream inputStream = null;
		long totalSize = 0;
		
		error = null;
		setState(State.DOWNLOADING);
		String dirPath = YFaceApp.getNativeStorage().getPath();
		File file = new File(dirPath, fileName);
		File dirFile = new File(dirPath);
		// The directory is created before the stream opens; a failure here shows up as
		// FileNotFoundException below.
		dirFile.mkdirs();
		
		FileOutputStream outputStream;
		try
		{
			outputStream = new FileOutputStream(file);
		}
		catch(FileNotFoundException e)
		{
			YFaceLog.e(FileDownloadTask.class, e);
			error = Error.FILE;
			setState(State.FAILED);
			
			IOUtil.deleteFileOrDirectory(file);
			return;
		}
		
		try
		{
			// Each path through the body leaves the DOWNLOADING state or exits the method, so the
			// body runs once per call.
			while(isDownloading())
			{
				YFaceLog.d(FileDownloadTask.class, "Download file from: " + downloadURL);
				
				OkHttpClient okHttpClient = new OkHttpClient.Builder()
					.connectTimeout(DOWNLOAD_CONNECTION_TIMEOUT_SECONDS, TimeUnit.SECONDS)
					.readTimeout(DOWNLOAD_READ_TIMEOUT_SECONDS, TimeUnit.SECONDS)
					.build();
					
				Request request = new Request.Builder().url(downloadURL).build();
				Call call = okHttpClient.newCall(request);
				Response response = call.execute();
				// A stop requested while the request was blocking is honoured here; the finally
				// block then deletes the partial file.
				if(!isDownloading()) return;
					
				if(response.isSuccessful() == false)
				{
					String serverErrorMessage = response.message();
					int serverErrorCode = response.code();
					
					YFaceLog.e(FileDownloadTask.class, "File download error: " + serverErrorMessage + " (" + serverErrorCode + ")");
					error = Error.SERVER;
					setState(State.FAILED);
					
					continue;
				}
				
				totalSize = response.body().contentLength();
				
				// No space check is done here when the server gives no length.
				long availableSize = file.getUsableSpace();
				if(totalSize > availableSize)
				{
					YFaceLog.e(FileDownloadTask.class, "Insufficient space for file (Total: " + totalSize + " / Available: " + availableSize + ")");
					error = Error.INSUFFICIENT_SPACE;
					setState(State.FAILED);
					
					return;
				}
				
				long read = 0;
				byte[] data = new byte[1024];
				inputStream = response.body().byteStream();
				while(true)
				{
					int count = inputStream.read(data);
					if(count <= 0) break;
					// This is checked after each read so a stop request ends the copy within one
					// 1024-byte chunk.
					if(isDownloading() == false) return;
					
					outputStream.write(data, 0, count);
					read += count;
					
					int lastProgress = progress.get();
					// Percent of bytes received, for example 512 of 2048 bytes gives 25; the
					// listener is notified only when the whole percent changes.
					progress.set((int)(read * 100.0 / totalSize));
					if(lastProgress != progress.get()) sendUpdateMessage();
				}
				
				// state.set is used instead of setState so progress keeps its final value rather
				// than being reset to 0.
				state.set(State.COMPLETED);
				handler.sendMessage(handler.obtainMessage(MSG_COMPLETE, file));
			}
		}
		catch(InterruptedIOException e)
		{
			YFaceLog.e(FileDownloadTask.class, e);
			setState(State.STOPPED);
		}
		catch(Exception e)
		{
			YFaceLog.e(FileDownloadTask.class, e);
			error = Error.NETWORK;
			setState(State.FAILED);
		}
		finally
		{
			try
			{
				outputStream.close();
			}
			catch(IOException e)
			{
				YFaceLog.e(FileDownloadTask.class, e);
			}
			
			if(inputStream != null)
			{
				try
				{
					inputStream.close();
				}
				catch(IOException e)
				{
					YFaceLog.e(FileDownloadTask.class, e);
				}
			}
			
			// Anything short of completion removes the partly written file.
			if(state.get() != State.COMPLETED) IOUtil.deleteFileOrDirectory(file);
		}
	}
	
	/**
	 * Calls the listener directly on the main thread, and otherwise posts to the handler.
	 */
	private void sendUpdateMessage()
	{
		if(Looper.myLooper() == Looper.getMainLooper())
		{
			onFileDownloadListener.onFileDownloadUpdate(this);
		}
		else
		{
			// Dropping a pending update before posting collapses rapid progress changes into one
			// main-thread callback.
			handler.removeMessages(MSG_UPDATE);
			handler.sendEmptyMessage(MSG_UPDATE);
		}
	}
	
	/**
	 * Maps the recorded error to a fixed user-facing text.
	 */
	public String getErrorDescription()
	{
		switch(error)
		{
			case FILE:
			{
				return "파일 생성 실패";
			}
			case NETWORK:
			{
				return "네트워크 오류";
			}
			case INSUFFICIENT_SPACE:
			{
				return "저장 공간 부족";
			}
			case SERVER:
			{
				return "서버 오류";
			}
			default:
			{
				return null;
			}
		}
	}
	
	public boolean isDownloading()
	{
		return (state.get() == State.DOWNLOADING);
	}
	
	
	/**
	 * Holds the task weakly so queued messages do not keep a discarded task alive.
	 */
	private static class DownloadHandler extends Handler
	{
		private WeakReference<FileDownloadTask> taskRef;
		
		
		public DownloadHandler(FileDownloadTask task)
		{
			super(Looper.getMainLooper());
			taskRef = new WeakReference<>(task);
		}
		
		@Override
		public void handleMessage(Message msg)
		{
			FileDownloadTask task = taskRef.get();
			// Messages for a collected task, or one without a listener, are dropped.
			if((task == null) || (task.onFileDownloadListener == null)) return;
			
			switch(msg.what)
			{
				case MSG_UPDATE:
				{
					task.onFileDownloadListener.onFileDownloadUpdate(task);
					break;
				}
				case MSG_COMPLETE:
				{
					task.onFileDownloadListener.onFileDownloadComplete(task, (File)msg.obj);
					break;
				}
			}
		}
	}
	
	public interface OnFileDownloadListener
	{
		void onFileDownloadUpdate(FileDownloadTask task);
		void onFileDownloadComplete(FileDownloadTask task, File file);
	}
	
	public enum State
	{
		STOPPED,
		WAITING,
		DOWNLOADING,
		FAILED,
		COMPLETED
	}
	
	public enum Error
	{
		FILE,
		NETWORK,
		INSUFFICIENT_SPACE,
		SERVER
	}
}

/*
 * Shows a row of Model bitmaps whose size is fixed once from the given area. The adapter colors
 * the wrapper of each answer red and reports taps by adapter position to the one registered
 * listener.
 */
package ixdalin.yface.game.model;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import ixdalin.yface.R;
import ixdalin.yface.YFaceApp;

public class ModelAdapter extends RecyclerView.Adapter<ModelViewHolder> {
	private Context context;
	private ArrayList<Model> itemList;
	private OnItemClickListener onItemClickListener;
	private FrameLayout.LayoutParams imageParams;

	/**
	 * The list must be non-empty, because its size divides the width.
	 */
	public ModelAdapter(Context context, ArrayList<Model> itemList, int width, int height) {
		this.context = context;
		this.itemList = itemList;

		int imageWidth;
		int imageHeight;

		// Each image gets an equal share of the width, capped at half the height, and is 1.2 times
		// as tall as it is wide. For width 1000, 4 items and height 400, the shares are 250 and
		// 200, so the image is 200 by 240.
		imageWidth = width / itemList.size();
		imageHeight = height / 2;
		if(imageWidth > imageHeight) imageWidth = imageHeight;

		imageParams = new FrameLayout.LayoutParams(imageWidth, (int) (imageWidth * 1.2), Gravity.CENTER);
	}

	public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
		this.onItemClickListener = onItemClickListener;
	}

	public ArrayList<Model> getItemList() {
		return itemList;
	}

	public interface OnItemClickListener {
		void onItemClick(int position);
	}

	@NonNull
	@Override
	public ModelViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
		// Inflated without a parent, so the layout's root parameters are not applied and the image
		// size comes from imageParams alone.
		View view = LayoutInflater.from(parent.getContext())
				.inflate(R.layout.layout_model, null);

		return new ModelViewHolder(view);
	}

	@Override
	public void onBindViewHolder(@NonNull ModelViewHolder holder, int position) {
		final Model model = itemList.get(position);
		// Every holder is given the same LayoutParams instance.
		holder.modelImageView.setLayoutParams(imageParams);

		holder.modelImageView.setImageBitmap(model.resourceBitmap);
		if(model.isAnswer) holder.modelWrapper.setBackgroundColor(YFaceApp.getColorFromResId(R.color.red_1));
		else holder.modelWrapper.setBackgroundColor(YFaceApp.getColorFromResId(R.color.white));

		// The position is read at click time so that it stays current after items move;
		// setOnItemClickListener must be called before any tap, or the call fails on a null
		// listener.
		holder.modelImageView.setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						onItemClickListener.onItemClick(holder.getAdapterPosition());
					}
				}
		);
	}

	@Override
	public int getItemCount() {
		return itemList.size();
	}
}

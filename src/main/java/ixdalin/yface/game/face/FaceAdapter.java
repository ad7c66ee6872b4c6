/*
 * A RecyclerView adapter that lays out a row of faces at one shared size, marks answer faces with
 * a red background and reports image taps by position.
 */
package ixdalin.yface.game.face;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import ixdalin.yface.R;
import ixdalin.yface.YFaceApp;

public class FaceAdapter extends RecyclerView.Adapter<FaceViewHolder> {

    private ArrayList<Face> itemList;

    private OnItemClickListener onItemClickListener;

    private Context context;

    private FrameLayout.LayoutParams imageParams;

    public FaceAdapter(Context context, ArrayList<Face> itemList, int parentWidth, int parentHeight) {

        this.context = context;

        this.itemList = itemList;

        // Takes the smaller of an equal share of the width and half the height, e.g. width 1000, 4
        // items and height 400 give min(250, 200) = 200 and an image height of 240; an empty list
        // divides by zero.
        int imageWidth = parentWidth / itemList.size() > parentHeight / 2 ? parentHeight / 2 : parentWidth / itemList.size();

        imageParams = new FrameLayout.LayoutParams(imageWidth, (int) (imageWidth * 1.2), Gravity.CENTER);

    }

    public void setOnItemClickListener (OnItemClickListener onItemClickListener) {

        this.onItemClickListener = onItemClickListener;

    }

    public ArrayList<Face> getItemList() {

        return this.itemList;
    }

    public FaceViewHolder onCreateViewHolder(ViewGroup viewGroup, final int i) {

        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.layout_model, null);

        return new FaceViewHolder(view);

    }

    public void onBindViewHolder(FaceViewHolder holder, int position) {

        final Face face = itemList.get(position);

        // Every holder gets the same LayoutParams instance built in the constructor.
        holder.modelImageView.setLayoutParams(imageParams);

        holder.modelImageView.setImageBitmap(face.resourceBitmap);

        if (face.isAnswer) {
            holder.faceWrapper.setBackgroundColor(YFaceApp.getColorFromResId(R.color.red_1));
        } else {
            holder.faceWrapper.setBackgroundColor(YFaceApp.getColorFromResId(R.color.white));
        }

        // The listener must be set before any tap, since it is called without a null check.
        holder.modelImageView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                // Reads the position at click time, so the index stays correct after items shift.
                onItemClickListener.onItemClick(holder.getAdapterPosition());

            }
        });
    }

    public int getItemCount() {

        return itemList.size();

    }

    public interface OnItemClickListener {

        public void onItemClick(int position);

    }
}

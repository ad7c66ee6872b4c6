/*
 * Runs a scripted, single-problem tutorial for the match game as a state machine over GameState.
 * onCreate inflates the layout and binds the views. A one-time layout listener then waits until
 * the match wrapper has a measured size, builds the sample data, sizes the adapter to that wrapper
 * and renders the first state. step draws whatever gameState holds, while the next button and a
 * tap on the first grid item move gameState forward. Every transition sets gameState first and
 * then calls step, and the last press hands off to processGameInstructionEnd.
 */
package ixdalin.yface.game.match;

import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import ixdalin.yface.R;
import ixdalin.yface.game.activity.GameInstructionActivity;
import ixdalin.yface.game.correction.Correction;
import ixdalin.yface.game.correction.CorrectionRecyclerView;
import ixdalin.yface.util.SoundEffects;

public class MatchGameInstructionActivity extends GameInstructionActivity
		implements View.OnClickListener, MatchAdapter.OnItemClickListener {
	/**
	 * Current tutorial stage; both click handlers read it to decide what a press means, and it
	 * must be set before each call to step.
	 */
	private MatchGameInstructionActivity.GameState gameState = MatchGameInstructionActivity.GameState.TUTORIAL_1;

	/**
	 * Holds the single example the player must find; showCorrection compares its index with the
	 * chosen answer.
	 */
	private ArrayList<Match> exampleList;
	/**
	 * One candidate list per problem; only the first entry is used, as the grid's items.
	 */
	private ArrayList<ArrayList<Match>> problemList;
	/**
	 * Receives the tapped candidate; showCorrection reads its first entry.
	 */
	private ArrayList<Match> answerList;

	private CorrectionRecyclerView correctionRecyclerView;

	private RelativeLayout correctionDescriptionWrapper;
	private LinearLayout correctionDescriptionTextWrapper;
	private LinearLayout earnStarDescriptionWrapper;

	private FrameLayout matchWrapper;
	private TextView descriptionText;
	private ImageView exampleImage;
	private RecyclerView matchRecycler;
	private MatchAdapter matchAdapter;
	private ImageView correctionImage;
	private ImageView tutorialHandImage;
	private ImageView tutorialImage;
	private ImageButton tutorialNextButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_game_match_instruction);
		setView();
		// Runs before layout, so the TUTORIAL_1 text and image appear at once; the layout listener
		// later calls step again for the same state once the grid exists.
		step();
	}

	private void setView() {
		correctionRecyclerView = findViewById(R.id.correction_recycler_view);
		matchWrapper = findViewById(R.id.match_wrapper);
		descriptionText = findViewById(R.id.description_text);
		exampleImage = findViewById(R.id.example_image);
		matchRecycler = findViewById(R.id.thief_recycler);
		correctionImage = findViewById(R.id.correction_image);
		tutorialImage = findViewById(R.id.tutorial_image);
		tutorialNextButton = findViewById(R.id.tutorial_next_button);
		correctionDescriptionWrapper = findViewById(R.id.correction_description_wrapper);
		correctionDescriptionTextWrapper = findViewById(R.id.correction_description_text_wrapper);
		earnStarDescriptionWrapper = findViewById(R.id.earn_star_description_text_wrapper);

		tutorialNextButton.setOnClickListener(this);

		LinearLayoutManager horizontalLayoutManager = new LinearLayoutManager(this);
		horizontalLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);

		correctionRecyclerView.initCorrections(10);

		// Grid item sizes come from the wrapper's width and height, which are zero before the
		// first layout pass, so adapter setup waits for it.
		matchWrapper.getViewTreeObserver().addOnGlobalLayoutListener(
				new ViewTreeObserver.OnGlobalLayoutListener() {
					@Override
					public void onGlobalLayout() {
						// Removed first so the setup runs only once, even when later layout passes
						// fire the listener again.
						matchWrapper.getViewTreeObserver().removeOnGlobalLayoutListener(this);

						// Lays the two candidates out in two columns.
						GridLayoutManager verticalLayoutManager = new GridLayoutManager(MatchGameInstructionActivity.this, 2);

						// Must run before the adapter is built, because the adapter takes
						// problemList.get(0).
						generateGameData();
						matchAdapter = new MatchAdapter(
								problemList.get(0),
								matchWrapper.getWidth(),
								matchWrapper.getHeight());
						matchAdapter.setOnItemClickListener(MatchGameInstructionActivity.this);

						matchRecycler.setAdapter(matchAdapter);
						matchRecycler.setLayoutManager(verticalLayoutManager);
						matchAdapter.notifyDataSetChanged();

						gameState = GameState.TUTORIAL_1;
						step();
					}
				}
		);
	}

	/**
	 * Renders the current gameState without changing it; all transitions happen in onClick and
	 * onItemClick.
	 */
	private void step() {
		switch (gameState) {
			case TUTORIAL_1:
				descriptionText.setText(R.string.match_game_description_instruction_init);
				tutorialImage.setVisibility(View.VISIBLE);
				tutorialNextButton.setVisibility(View.VISIBLE);
				tutorialImage.setImageResource(R.drawable.match_tutorial_1);
				break;
			case TUTORIAL_2:
				// Only swaps the picture; the text and the next button from TUTORIAL_1 stay as
				// they are.
				tutorialImage.setImageResource(R.drawable.match_tutorial_2);
				break;
			case B_SHOW_EXAMPLE_IMAGE:
				showExampleImage();
				break;
			case C_WAIT_USER_INPUT:
				showProblemImage();
				break;
			case D_SHOW_CORRECTION:
				showCorrection();
				break;
			case TUTORIAL_3:
				correctionImage.setVisibility(View.GONE);
				// tutorialHandImage is created only by the delayed task in showProblemImage, so
				// it may still be null here if that task has not run.
				if (tutorialHandImage != null) tutorialHandImage.setVisibility(View.GONE);
				tutorialNextButton.setVisibility(View.VISIBLE);
				correctionDescriptionWrapper.setVisibility(View.VISIBLE);
				correctionDescriptionTextWrapper.setVisibility(View.VISIBLE);
				earnStarDescriptionWrapper.setVisibility(View.GONE);
				break;
			case TUTORIAL_4:
				earnStarDescriptionWrapper.setVisibility(View.VISIBLE);
				correctionDescriptionTextWrapper.setVisibility(View.GONE);
				earnStarDescriptionWrapper.setVisibility(View.VISIBLE);
				// Marks slots 0 to 7 of the ten created in setView as correct, to show how a star
				// is earned.
				for(int i = 0; i < 8; i++) {
					correctionRecyclerView.setCorrection(i, Correction.CORRECT);
				}
				break;
			case E_FINISH:
				processGameInstructionEnd();
				break;
		}
	}

	/**
	 * Builds one example with index 1 and two candidates with indices 1 and 2, so the candidate at
	 * grid position 0 shares the example's index.
	 */
	private void generateGameData() {
		this.exampleList = new ArrayList<>();
		this.problemList = new ArrayList<>();
		this.answerList = new ArrayList<>();

		this.exampleList.add(new Match(1, game.getGameResourceBitmap(getMatchImageName(true, 1))));

		ArrayList<Match> matchList = new ArrayList<>();
		for(int i = 1; i <= 2; i++) matchList.add(new Match(i, game.getGameResourceBitmap(getMatchImageName(false, i))));

		problemList.add(matchList);
	}

	private void showExampleImage() {
		tutorialImage.setVisibility(View.GONE);
		descriptionText.setText(R.string.match_game_description_init);
		exampleImage.setVisibility(View.VISIBLE);
		matchRecycler.setVisibility(View.GONE);

		exampleImage.setImageBitmap(exampleList.get(0).resourceBitmap);
	}

	private void showProblemImage() {
		descriptionText.setText(R.string.match_game_description_problem);
		exampleImage.setVisibility(View.GONE);
		matchRecycler.setVisibility(View.VISIBLE);
		tutorialNextButton.setVisibility(View.GONE);
		// After 300 ms a hand image is overlaid on the first grid cell to point at the matching
		// candidate.
		new Handler().postDelayed(
				new Runnable() {
					@Override
					public void run() {
						// Skips adding the hand if the game stopped or moved on during the delay.
						if (!gameRunning || gameState != GameState.C_WAIT_USER_INPUT) return;
						Rect frame = new Rect();
						matchRecycler.getChildAt(0).getGlobalVisibleRect(frame);
						tutorialHandImage = new ImageView(MatchGameInstructionActivity.this);
						tutorialHandImage.setImageResource(R.drawable.touch_left);

						FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
						// Puts the hand's top-left corner at the cell's horizontal center and a
						// quarter of the way down. For a cell at left 100 and top 200 that is 300
						// wide and 400 high, the margins are 250 and 300.
						params.setMargins(frame.left + frame.width() / 2, frame.top + frame.height() / 4, 0, 0);
						tutorialHandImage.setLayoutParams(params);
						matchWrapper.addView(tutorialHandImage);
					}
				},
				300
		);
	}

	/**
	 * Advances one state per next-button press. C_WAIT_USER_INPUT and E_FINISH have no case, so
	 * presses there do nothing, and a grid tap is the only way out of C_WAIT_USER_INPUT.
	 */
	@Override
	public void onClick(View v) {
		if(v.getId() == R.id.tutorial_next_button) {
			SoundEffects.getInstance().play(SoundEffects.Type.BUTTON_CLICK);
			switch (gameState) {
				case TUTORIAL_1:
					gameState = GameState.TUTORIAL_2;
					step();
					break;
				case TUTORIAL_2:
					gameState = GameState.B_SHOW_EXAMPLE_IMAGE;
					step();
					break;
				case B_SHOW_EXAMPLE_IMAGE:
					gameState = GameState.C_WAIT_USER_INPUT;
					step();
					break;
				case D_SHOW_CORRECTION:
					gameState = GameState.TUTORIAL_3;
					step();
					break;
				case TUTORIAL_3:
					gameState = GameState.TUTORIAL_4;
					step();
					break;
				case TUTORIAL_4:
					gameState = GameState.E_FINISH;
					step();
					break;
			}
		}
	}

	@Override
	public void onItemClick(int index) {
		if(gameState == GameState.C_WAIT_USER_INPUT) {
			if(index == 0) {
				answerList.add(problemList.get(0).get(index));
				gameState = GameState.D_SHOW_CORRECTION;
				step();
			}
		}
	}

	private void showCorrection() {
		tutorialNextButton.setVisibility(View.VISIBLE);
		// The answer from position 0 has index 1, equal to the example's index, so the correct
		// image and the praise text are set.
		if(answerList.get(0).index == exampleList.get(0).index) {
			correctionImage.setImageResource(R.drawable.response_correct);
			descriptionText.setText(R.string.match_game_instruction_description_good);
		}
		correctionImage.setVisibility(View.VISIBLE);
	}

	/**
	 * Formats index + 1 as two digits after the m06_ prefix, with _o marking the origin image. For
	 * example, (true, 1) gives m06_02_o.png and (false, 2) gives m06_03.png.
	 */
	private String getMatchImageName(boolean isOrigin, int index) {
		String name;
		if(isOrigin) name = "m06_" + String.format("%02d", index + 1) + "_o.png";
		else name = "m06_" + String.format("%02d", index + 1) + ".png";

		return name;
	}

	/**
	 * Listed in the order the tutorial passes through; the handlers move forward one state at a
	 * time and never back.
	 */
	public enum GameState {
		TUTORIAL_1,
		TUTORIAL_2,
		B_SHOW_EXAMPLE_IMAGE,
		C_WAIT_USER_INPUT,
		D_SHOW_CORRECTION,
		TUTORIAL_3,
		TUTORIAL_4,
		E_FINISH
	}
}

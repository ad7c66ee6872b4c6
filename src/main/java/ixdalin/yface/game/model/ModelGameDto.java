package ixdalin.yface.game.model;

import java.util.List;

import ixdalin.yface.game.util.GameDto;

/**
 * Result record for the model game. Gesture lists hold the target and user answers side by side.
 */
public class ModelGameDto extends GameDto {
	private List<Integer> originAnswerGestureList;
	private List<Integer> userAnswerGestureList;
	private int imGoodCount;
	private int yourGoodCount;

	public ModelGameDto(
			int type,
			int stage,
			double totalTime,
			int score,
			List<Long> answerTimes,
			long startFinishTime,
			List<Integer> originAnswerGestureList,
			List<Integer> userAnswerGestureList,
			int imGoodCount,
			int yourGoodCount,
			boolean isGameFinished,
			ModelOption option) {
		// The superclass takes score before totalTime, which is the reverse of this constructor's
		// order.
		super(type, stage, score, totalTime, answerTimes, startFinishTime, isGameFinished, option);
		this.originAnswerGestureList = originAnswerGestureList;
		this.userAnswerGestureList = userAnswerGestureList;
		this.imGoodCount = imGoodCount;
		this.yourGoodCount = yourGoodCount;
	}
}

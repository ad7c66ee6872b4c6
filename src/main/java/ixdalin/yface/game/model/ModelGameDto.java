/*
 * Carries the results of one model game round. The counts, accuracy, timings, star flag and option
 * go to GameDto, and this class keeps the two gesture lists and the two good counts.
 */
package ixdalin.yface.game.model;

import java.util.List;

import ixdalin.yface.game.util.GameDto;

public class ModelGameDto extends GameDto {
	private List<Integer> originAnswerGestureList;
	private List<Integer> userAnswerGestureList;
	private int imGoodCount;
	private int yourGoodCount;

	public ModelGameDto(
			int correctCount,
			int wrongCount,
			double accuracy,
			int playCount,
			List<Long> responseTimeList,
			long averageResponseTime,
			List<Integer> originAnswerGestureList,
			List<Integer> userAnswerGestureList,
			int imGoodCount,
			int yourGoodCount,
			boolean obtainStar,
			ModelOption option) {
		// The superclass takes playCount before accuracy, which is the reverse of this constructor's
		// order.
		super(correctCount, wrongCount, playCount, accuracy, responseTimeList, averageResponseTime, obtainStar, option);
		// The lists are stored by reference, so later changes by the caller show through.
		this.originAnswerGestureList = originAnswerGestureList;
		this.userAnswerGestureList = userAnswerGestureList;
		this.imGoodCount = imGoodCount;
		this.yourGoodCount = yourGoodCount;
	}
}

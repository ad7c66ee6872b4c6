/*
 * Carries an order game's scores, timings and star flag to the base GameDto, adding the player's
 * answer strings, one per graded round.
 */
package ixdalin.yface.game.order;

import java.util.List;

import ixdalin.yface.game.util.GameDto;

public class OrderGameDto extends GameDto {

	//유저가 입력한 답안순 string List
    private List<String> userOrderList;

    public OrderGameDto(int correctCount, int wrongCount, double accuracy, int playCount, List<String> userOrderList, List<Long> responseTimeList, long averageResponseTime, boolean obtainStar, OrderOption option) {
        super(correctCount, wrongCount, playCount, accuracy, responseTimeList, averageResponseTime, obtainStar, option);
        this.userOrderList = userOrderList;
    }
}

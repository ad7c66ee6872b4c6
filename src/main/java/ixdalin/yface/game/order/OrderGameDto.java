package ixdalin.yface.game.order;

import java.util.List;

import ixdalin.yface.game.util.GameDto;

/**
 * Game result that adds the answer strings to the shared GameDto fields.
 */
public class OrderGameDto extends GameDto {

	//유저가 입력한 답안순 string List
    private List<String> userOrderList;

    public OrderGameDto(int correctCount, int wrongCount, double accuracy, int gamePlay, List<String> userOrderList, List<Long> responseTimeList, long averageResponseTime, boolean obtainStart, OrderOption option) {
        super(correctCount, wrongCount, gamePlay, accuracy, responseTimeList, averageResponseTime, obtainStart, option);
        this.userOrderList = userOrderList;
    }
}

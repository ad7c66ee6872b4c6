package ixdalin.yface.game.eye_fight;

import java.util.List;

import ixdalin.yface.game.util.GameDto;

public class EyeFightGameDto extends GameDto {
    /**
     * Despite its name and comment, this holds the average response time over answered trials
     * only. Unanswered trials are left out.
     */
    private double activeAccuracy;                      //응답한 시행의 평균 반응시간

    private int bothCount;                              //양쪽 눈이 같은 경우 등장 횟수
    private int bothCorrectCount;                       //양쪽 눈이 같다고 맞춘 횟수
    private double bothCorrectAccuracy;                 //양쪽 눈이 같은 경우 정답률
    private int bothWrongCount;                         //양쪽 눈이 같을 때 틀린 횟수
    private int bothTimeoutCount;                       //양쪽 눈이 같을 때 타임아웃 된 횟수
    /**
     * These are in milliseconds and are 0 when no trial of this kind appeared.
     */
    private long bothAverageResponseTime;               //양쪽 눈이 같은 경우 반응시간 평균

    private int oneSideCount;                           //양쪽 눈이 다른 경우 등장 횟수
    private int oneSideCorrectCount;                    //양쪽 눈이 다르다고 맞춘 횟수
    private double oneSideCorrectAccuracy;              //양쪽 눈이 다른 경우 정답률
    private int oneSideWrongCount;                      //양쪽 눈이 다를 때 틀린 횟수
    private int oneSideTimeoutCount;                    //양쪽 눈이 다를 때 타임아웃 된 횟수
    private long oneSideAverageResponseTime;            //양쪽 눈이 다른 경우 반응시간 평균

    /**
     * The base fields go to GameDto, and this class keeps the split between "both" and one-side
     * trials. trialCount is filled from playCount.
     */
    public EyeFightGameDto(int correctCount,
                           int wrongCount,
                           int trialCount,
                           double accuracy,
                           double activeAccuracy,
                           int bothCount,
                           int bothCorrectCount,
                           double bothCorrectAccuracy,
                           int bothWrongCount,
                           int bothTimeoutCount,
                           long bothAverageResponseTime,
                           int oneSideCount,
                           int oneSideCorrectCount,
                           double oneSideCorrectAccuracy,
                           int oneSideWrongCount,
                           int oneSideTimeoutCount,
                           long oneSideAverageResponseTime,
                           List<Long> responseTimeList,
                           long averageResponseTime,
                           boolean obtainStar,
                           EyeFightOption option) {
        super(correctCount, wrongCount, trialCount, accuracy, responseTimeList, averageResponseTime, obtainStar, option);
        this.activeAccuracy = activeAccuracy;
        this.bothCount = bothCount;
        this.bothCorrectCount = bothCorrectCount;
        this.bothCorrectAccuracy = bothCorrectAccuracy;
        this.bothWrongCount = bothWrongCount;
        this.bothTimeoutCount = bothTimeoutCount;
        this.bothAverageResponseTime = bothAverageResponseTime;

        this.oneSideCount = oneSideCount;
        this.oneSideCorrectCount = oneSideCorrectCount;
        this.oneSideCorrectAccuracy = oneSideCorrectAccuracy;
        this.oneSideWrongCount = oneSideWrongCount;
        this.oneSideTimeoutCount = oneSideTimeoutCount;
        this.oneSideAverageResponseTime = oneSideAverageResponseTime;
    }
}

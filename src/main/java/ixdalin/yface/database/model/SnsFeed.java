/*
 * Holds one feed post: its index, the author's index and nickname, the date and image URL, four
 * reaction counts and four matching active flags.
 */
package ixdalin.yface.database.model;

import java.util.Date;

public class SnsFeed {

    public int idx;
    public int uIdx;
    public String nickname;
    public Date regDate;
    public int likeCount;
    public int enviousCount;
    public int coolCount;
    public int prettyCount;
    public String imgUrl;
    public boolean isLikeActive;
    public boolean isEnviousActive;
    public boolean isCoolActive;
    public boolean isPrettyActive;

    /**
     * Starts as false; the other fields take Java defaults until they are assigned.
     */
    public boolean isForTutorial = false;

}

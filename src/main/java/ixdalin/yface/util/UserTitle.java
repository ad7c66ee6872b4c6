/*
 * Maps a user's star count to one of five ranked titles and gives each title a stored integer code
 * and a localized display name. Thresholds live in getMinStarCount. fromStarCount tests them from
 * lowest to highest, so each title covers the range from its own minimum up to the next title's
 * minimum.
 */
package ixdalin.yface.util;

import ixdalin.yface.R;
import ixdalin.yface.YFaceApp;

public enum  UserTitle
{
    NOVICE(1), VETERAN(2), PROFESSIONAL(3), MASTER(4), GRAND_MASTER(5);

    private int rawValue;

    UserTitle(int rawValue)
    {
        this.rawValue = rawValue;
    }

    /**
     * Returns null when no constant has the given code, so callers must handle an unknown value.
     */
    public static UserTitle fromRawValue(int rawValue)
    {
        for (UserTitle title : values())
        {
            if (title.getRawValue() == rawValue)
            {
                return title;
            }
        }
        return null;
    }

    /**
     * A count of 150 fails the tests against 50 and 100, passes the test against 200, and gives
     * PROFESSIONAL. Negative counts give NOVICE, and 300 or more gives GRAND_MASTER.
     */
    public static UserTitle fromStarCount(int starCount)
    {
        if (starCount < VETERAN.getMinStarCount())
        {
            return NOVICE;
        }
        else if (starCount < PROFESSIONAL.getMinStarCount())
        {
            return VETERAN;
        }
        else if (starCount < MASTER.getMinStarCount())
        {
            return PROFESSIONAL;
        }
        else if (starCount < GRAND_MASTER.getMinStarCount())
        {
            return MASTER;
        }
        return GRAND_MASTER;
    }

    public int getMinStarCount()
    {
        switch (this)
        {
            case VETERAN:
                return 50;
            case PROFESSIONAL:
                return 100;
            case MASTER:
                return 200;
            case GRAND_MASTER:
                return 300;
            default:
                // Only NOVICE reaches this branch, so the lowest title starts at zero stars.
                return 0;
        }
    }

    public int getRawValue()
    {
        return rawValue;
    }

    /**
     * Reads string resources through the application's global context, so that context must exist
     * before this is called.
     */
    public String getName()
    {
        switch (this)
        {
            case NOVICE:
                return YFaceApp.getGlobalContext().getString(R.string.user_title_novice);
            case VETERAN:
                return YFaceApp.getGlobalContext().getString(R.string.user_title_veteran);
            case PROFESSIONAL:
                return YFaceApp.getGlobalContext().getString(R.string.user_title_professional);
            case MASTER:
                return YFaceApp.getGlobalContext().getString(R.string.user_title_master);
            case GRAND_MASTER:
                return YFaceApp.getGlobalContext().getString(R.string.user_title_grand_master);
            default:
                return "";
        }
    }
}

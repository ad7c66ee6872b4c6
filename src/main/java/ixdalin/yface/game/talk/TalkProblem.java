/*
 * Groups one talk round's image, held as a bitmap or a resource id, with its example and problem
 * talk lists.
 */
package ixdalin.yface.game.talk;

import android.graphics.Bitmap;

import java.util.List;

public class TalkProblem {

    public Bitmap imageBitmap;
    public int imageResourceId;

    public List<Talk> exampleList;
    public List<Talk> problemList;
}

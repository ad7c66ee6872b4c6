// Stand-in for MPAndroidChart (com.github.mikephil.charting), written for this app: the row of data set labels under the chart.
package com.github.mikephil.charting.components;

/**
 * One entry per labelled data set: a small form in the set's colour, then the label. The row sits
 * under the chart, or inside its bottom edge when drawn inside.
 */
public class Legend extends ComponentBase {

    public enum LegendDirection { LEFT_TO_RIGHT, RIGHT_TO_LEFT }

    public enum LegendForm { NONE, EMPTY, DEFAULT, SQUARE, CIRCLE, LINE }

    private LegendDirection direction = LegendDirection.LEFT_TO_RIGHT;
    private boolean drawInside = false;
    private LegendForm form = LegendForm.SQUARE;

    public void setDirection(LegendDirection direction) {
        this.direction = direction;
    }

    public LegendDirection getDirection() {
        return direction;
    }

    public void setDrawInside(boolean drawInside) {
        this.drawInside = drawInside;
    }

    public boolean isDrawInsideEnabled() {
        return drawInside;
    }

    public void setForm(LegendForm form) {
        this.form = form;
    }

    public LegendForm getForm() {
        return form;
    }
}

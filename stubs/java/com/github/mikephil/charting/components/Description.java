// Stand-in for MPAndroidChart (com.github.mikephil.charting), written for this app: the chart's description label.
package com.github.mikephil.charting.components;

/**
 * The chart carries no description text, so only the switch is kept.
 */
public class Description extends ComponentBase {
}

package me.lc;

import android.widget.ViewAnimator;

import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowViewGroup;

/**
 * Host correction: Robolectric's own ViewAnimator shadow does not wrap the displayed child when the
 * first page is added, so the flipper would start on page 2. This empty shadow lets Android's real
 * ViewAnimator run. Registered in robolectric.properties.
 */
@Implements(ViewAnimator.class)
public class RealViewAnimator extends ShadowViewGroup {
}

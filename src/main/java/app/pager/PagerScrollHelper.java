package app.pager;

/** A page change callback created for a [PageScrollTracker]; it keeps no reference to the tracker. */
public final class PagerScrollHelper extends androidx.viewpager2.widget.ViewPager2.OnPageChangeCallback {

  /**
   * The tracker argument is not stored, so nothing here reports to it.
   */
  public PagerScrollHelper(PageScrollTracker pageScrollTracker) {
  }

}

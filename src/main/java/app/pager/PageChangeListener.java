/*
 * Adapts a ViewPager's callbacks to a PageScrollTracker. Only scroll events are passed on, with
 * the pixel offset dropped; page selection and scroll state changes are ignored.
 */
package app.pager;

import androidx.viewpager.widget.ViewPager;

/** A [ViewPager.OnPageChangeListener] that forwards scroll changes to a [PageScrollTracker]. */
public final class PageChangeListener implements ViewPager.OnPageChangeListener {

  public final PageScrollTracker tracker;

  public PageChangeListener(PageScrollTracker tracker) {
    this.tracker = tracker;
  }

  @Override
  public void onPageScrolled(int position, float offset, int offsetPixels) {
      // The tracker takes the page index plus the fractional offset, so position 2 with offset 0.5
      // becomes scroll position 2.5.
      this.tracker.onPageScrolled(position, offset);
  }

  @Override
  public void onPageSelected(int position) {
  }

  @Override
  public void onPageScrollStateChanged(int state) {
  }

}

package app.pager;

/**
 * Tracks the two pages around the scroll position of a pager.
 *
 * It reports the offset between those two pages and the pages that are no longer next to the scroll position.
 */
public abstract class PageScrollTracker {

  /** The lower page of the last reported scroll position, or -1 before the first one. */
  public int lowerPage = -1;

  /** The upper page of the last reported scroll position, or -1 before the first one. */
  public int upperPage = -1;

  /**
   * Get a count of pages.
   *
   * @return the actual number of pages
   */
  abstract public int getPageCount();

  /**
   * Called with the two pages around the scroll position and the fraction of the way from one to the other.
   *
   * @param position the lower of the two pages
   * @param nextPosition the upper of the two pages
   * @param offset the fraction between the two pages
   */
  abstract public void onPageOffset(int position, int nextPosition, float offset);

  /**
   * Called for a page that is no longer next to the scroll position.
   *
   * @param page the position of the page
   */
  abstract public void onPageReleased(int page);

  /**
   * Called by the [PageChangeListener] with the active [position] and [offset].
   *
   * @param position the position of the active page
   * @param offset the offset of the active page
   */
  final public void onPageScrolled(int position, float offset) {
    // Example: position 2 with offset 0.25 gives 2.25, so lower page 2, upper page 3, offset 0.25.
    float calculatedPosition = position + offset;
    // This holds the index of the last page. With 5 pages it is 4. With no pages it is -1, and
    // every call returns below.
    float pageCount = getPageCount() - 1;

    // On the last page, step back slightly so the last two pages are still reported.
    if (calculatedPosition == pageCount) {
      // This matches only when the offset is exactly 0 at the last index. With 5 pages, 4.0
      // becomes 3.9999, so pages 3 and 4 are reported with an offset near 1.
      calculatedPosition = pageCount - 0.0001f;
    }

    // The cast truncates toward zero, so any position above -1, even a negative one, gives lower
    // page 0.
    int lower = (int) (calculatedPosition);
    int upper = lower + 1;

    // Nothing to report when the upper page is past the last page.
    if (upper > pageCount) return;

    // Nothing to report before the first page.
    if (lower == -1) return;

    // Report the offset between the two pages.
    onPageOffset(lower, upper, calculatedPosition % 1);

    // On the first report nothing is released, because no earlier pages are stored.
    if (lowerPage != -1) {
      // Release the pages below the new lower page.
      if (lower > lowerPage) {
        // Example: moving from pages 1/2 to pages 3/4 releases pages 1 and 2.
        for (int page = lowerPage; page <= lower - 1; page++) {
          onPageReleased(page);
        }
      }

      // Release the old upper page and the pages above the new upper page.
      if (upper < upperPage) {
        onPageReleased(upperPage);

        for (int page = upper + 1; page < upperPage; page++) {
          onPageReleased(page);
        }
      }
    }

    // Remember the pages for the next call.
    lowerPage = lower;
    upperPage = upper;
  }

}

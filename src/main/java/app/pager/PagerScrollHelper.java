package app.pager;

/** A page change callback created for a [PageScrollTracker]; it keeps no reference to the tracker. */
public final class PagerScrollHelper extends b.d0.b.a_2.a_3 {

  /**
   * The tracker argument is not stored, so nothing here reports to it.
   */
  public PagerScrollHelper(PageScrollTracker pageScrollTracker) {
  }

}

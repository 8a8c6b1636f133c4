/*
 * Holds three constant int tables and no logic. Several values appear in more than one table, and
 * each table lists its values in ascending order.
 */
package app.pager;

public final class AttrIds {

  public static final int[] defaultAttrs = {
    2130903349,
    2130903350,
    2130903351,
    2130903352,
    2130903355,

    2130903841,

    2130903888,
  };

  public static final int[] basicAttrs = {
    2130903329,
    2130903349,
    2130903350,
    2130903351,
    2130903352,
    2130903353,
    2130903354,
    2130903945,
  };

  public static final int[] extendedAttrs = {
    2130903349,
    2130903350,
    2130903351,
    2130903352,
    2130903353,
    2130903354,
  };

}

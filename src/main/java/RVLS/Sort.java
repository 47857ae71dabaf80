package RVLS;

import java.util.Arrays;

public class Sort {
  /**
   * Sorts x ascending, in place.
   */
  public static void sort(double[] x) {
    // NaN values sort last and -0.0 before 0.0, as Arrays.sort orders doubles.
    Arrays.sort(x);
  }
}

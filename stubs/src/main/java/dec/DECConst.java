// Stand-in for the DEC validation framework, written from this project's callers.
package dec;

public class DECConst {
  public static final long LONG_0 = 0L;
  public static final long LONG_15 = 999999999999999L;
  public static final long M_LONG_15 = -999999999999999L;
}
